/*
 * Draws a fixed-size settings window for the depth charge launcher menu and turns each button
 * press into a numbered click, sent with the menu's container id. The button rows and the value
 * labels both start at 30 and step down by 22 pixels, so each value sits beside its own button
 * pair; changing the pitch in one method but not the other misaligns them. The screen keeps no
 * copy of the settings: every value shown is read from the menu's getters when the labels are
 * drawn.
 */
package com.dorlazo.naval.client;

import com.dorlazo.naval.DepthChargeLauncherMenu;
import com.dorlazo.naval.DepthChargeMode;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class DepthChargeLauncherScreen extends AbstractContainerScreen<DepthChargeLauncherMenu> {
    private static final int COLOR_BG = -15788782;
    private static final int COLOR_PANEL = -14931166;
    private static final int COLOR_TEXT = -5834826;
    private static final int COLOR_MUTED = -9528199;

    private Button depthMinus;
    private Button depthPlus;
    private Button countMinus;
    private Button countPlus;
    private Button timeMinus;
    private Button timePlus;
    private Button delayMinus;
    private Button delayPlus;
    private Button modeToggle;
    private Button typeToggle;
    private Button launchButton;

    public DepthChargeLauncherScreen(DepthChargeLauncherMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Window size of 232 by 256; the background fills span this size, and the button column at
        // +150 and the labels at x 10 are placed inside it.
        this.f_97726_ = 232;
        this.f_97727_ = 256;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int labelX = this.f_97735_ + 12;
        int buttonX = this.f_97735_ + 150;
        int y = this.f_97736_ + 30;

        // Each button carries a fixed id that is the only thing sent on click. Minus comes before
        // plus in each row, so depth uses 0 and 1, charges 2 and 3, timer 4 and 5, delay 6 and 7,
        // then mode 8, type 9 and Launch 10. The y - 2 shift lines each 16-pixel button up with
        // the label drawn at y.
        depthMinus = m_142416_(makeButton(buttonX, y - 2, 16, 16, "-", 0));
        depthPlus = m_142416_(makeButton(buttonX + 20, y - 2, 16, 16, "+", 1));
        y += 22;
        countMinus = m_142416_(makeButton(buttonX, y - 2, 16, 16, "-", 2));
        countPlus = m_142416_(makeButton(buttonX + 20, y - 2, 16, 16, "+", 3));
        y += 22;
        timeMinus = m_142416_(makeButton(buttonX, y - 2, 16, 16, "-", 4));
        timePlus = m_142416_(makeButton(buttonX + 20, y - 2, 16, 16, "+", 5));
        y += 22;
        delayMinus = m_142416_(makeButton(buttonX, y - 2, 16, 16, "-", 6));
        delayPlus = m_142416_(makeButton(buttonX + 20, y - 2, 16, 16, "+", 7));
        y += 22;
        // The two wide toggles start 6 pixels left of the pair column so their 72-pixel width fits
        // within the window.
        modeToggle = m_142416_(makeButton(buttonX - 6, y - 2, 72, 16, "Switch", 8));
        y += 22;
        typeToggle = m_142416_(makeButton(buttonX - 6, y - 2, 72, 16, "Switch", 9));
        // With y at 140 after five steps, Launch sits at 160 relative to the window top, below the
        // Type row and beside the Ammo text drawn at 154.
        launchButton = m_142416_(makeButton(buttonX - 6, y + 20, 72, 18, "Launch", 10));
    }

    private Button makeButton(int x, int y, int w, int h, String text, int id) {
        // The click handler captures id; it sends only when both the client and its game-mode
        // object are non-null, so a click without them does nothing.
        return Button.m_253074_(Component.m_237113_(text), button -> {
            if (f_96541_ != null && f_96541_.f_91072_ != null) {
                f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id);
            }
        }).m_252987_(x, y, w, h).m_253136_();
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, COLOR_BG);
        guiGraphics.m_280509_(f_97735_ + 4, f_97736_ + 4, f_97735_ + f_97726_ - 4, f_97736_ + f_97727_ - 4, COLOR_PANEL);
        // The 1-pixel separators at 110 and 132 fall between the rows at 96, 118 and 140, framing
        // the Mode row.
        guiGraphics.m_280509_(f_97735_ + 8, f_97736_ + 110, f_97735_ + f_97726_ - 8, f_97736_ + 111, COLOR_BG);
        guiGraphics.m_280509_(f_97735_ + 8, f_97736_ + 132, f_97735_ + f_97726_ - 8, f_97736_ + 133, COLOR_BG);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // These coordinates leave out the f_97735_/f_97736_ offsets that the background method
        // adds, so they are measured from the window's corner.
        guiGraphics.m_280614_(f_96547_, f_96539_, 8, 6, COLOR_TEXT, false);
        guiGraphics.m_280614_(f_96547_, Component.m_237113_("Launcher Settings"), 8, 18, COLOR_MUTED, false);

        int x = 10;
        int y = 30;
        guiGraphics.m_280614_(f_96547_, Component.m_237113_("Target depth: " + f_97732_.getTargetDepth() + " m"), x, y, COLOR_TEXT, false);
        y += 22;
        guiGraphics.m_280614_(f_96547_, Component.m_237113_("Charges: " + f_97732_.getLaunchCount()), x, y, COLOR_TEXT, false);
        y += 22;
        guiGraphics.m_280614_(f_96547_, Component.m_237113_("Timer: " + f_97732_.getDetonationTimeSeconds() + " s"), x, y, COLOR_TEXT, false);
        y += 22;
        guiGraphics.m_280614_(f_96547_, Component.m_237113_("Delay: " + f_97732_.getBurstDelayTicks() + " t"), x, y, COLOR_TEXT, false);
        y += 22;
        DepthChargeMode mode = f_97732_.getMode();
        // Only CONTACT shows as Contact; any other mode value is shown as Timed.
        guiGraphics.m_280614_(f_96547_, Component.m_237113_("Mode: " + (mode == DepthChargeMode.CONTACT ? "Contact" : "Timed")), x, y, COLOR_TEXT, false);
        y += 22;
        guiGraphics.m_280614_(f_96547_, Component.m_237113_("Type: " + f_97732_.getChargeType().getDisplayName()), x, y, COLOR_TEXT, false);

        // The caption and the hint go under the charge slot, left of the Launch button, clear of
        // the Mode and Type rows.
        guiGraphics.m_280614_(f_96547_, Component.m_237113_("Ammo"), x, 154, COLOR_TEXT, false);
        guiGraphics.m_280614_(f_96547_, Component.m_237113_("Depth is below"), x + 30, 154, COLOR_MUTED, false);
        guiGraphics.m_280614_(f_96547_, Component.m_237113_("water surface."), x + 30, 163, COLOR_MUTED, false);
    }

}
