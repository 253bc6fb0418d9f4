/*
 * Shows a settings window for the bearing menu with an Assemble button, a throttle slider and an
 * axis toggle, and sends each action as a numbered click with the menu's container id. The buttons
 * send ids 0 and 1, while the slider sends 100 plus its percent; with a 0 to 300 range that is 100
 * to 400, clear of the button ids. m_181908_ pushes the menu's current speed into the slider and
 * rewrites the axis label, so both follow values held by the menu without rebuilding the widgets.
 */
package com.dorlazo.naval.client;

import com.dorlazo.naval.RedstonePhysicsBearingMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class RedstonePhysicsBearingScreen extends AbstractContainerScreen<RedstonePhysicsBearingMenu> {
    private static final int COLOR_BG = -15788782;
    private static final int COLOR_PANEL = -14931166;
    private static final int COLOR_TEXT = -5834826;

    private Button buildButton;
    private SpeedSlider speedSlider;
    private Button axisToggle;

    private static final int SPEED_BUTTON_BASE = 100;
    private static final int MAX_SPEED_PERCENT = 300;

    public RedstonePhysicsBearingScreen(RedstonePhysicsBearingMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Window size of 176 by 260; the background, the divider at 70 and the text rows at 28,
        // 76, 112 and 148 all fit inside it.
        this.f_97726_ = 176;
        this.f_97727_ = 260;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        buildButton = m_142416_(makeButton(f_97735_ + 12, f_97736_ + 54, 96, 18, "Assemble", 0));
        speedSlider = m_142416_(new SpeedSlider(f_97735_ + 12, f_97736_ + 88, 120, 16, f_97732_));
        axisToggle = m_142416_(makeButton(f_97735_ + 12, f_97736_ + 124, 120, 16, "Axis", 1));
        // Run once at build time; otherwise the toggle would show its plain Axis text until the
        // next refresh.
        updateAxisLabel();
    }

    private Button makeButton(int x, int y, int w, int h, String text, int id) {
        return Button.m_253074_(Component.m_237113_(text), button -> {
            if (f_96541_ != null && f_96541_.f_91072_ != null) {
                // As in the other screens, the click is sent only when the client and its
                // game-mode object both exist.
                f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id);
            }
        }).m_252987_(x, y, w, h).m_253136_();
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, COLOR_BG);
        guiGraphics.m_280509_(f_97735_ + 4, f_97736_ + 4, f_97735_ + f_97726_ - 4, f_97736_ + f_97727_ - 4, COLOR_PANEL);
        guiGraphics.m_280509_(f_97735_ + 8, f_97736_ + 70, f_97735_ + f_97726_ - 8, f_97736_ + 71, COLOR_BG);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(f_96547_, f_96539_, 8, 6, COLOR_TEXT, false);
        // Subtitle and footer hint use the muted colour literal directly rather than a named
        // constant.
        guiGraphics.m_280614_(f_96547_, Component.m_237113_("Turret Settings"), 8, 18, -9528199, false);
        guiGraphics.m_280614_(f_96547_, Component.m_237113_("Block to build above:"), 8, 28, COLOR_TEXT, false);
        guiGraphics.m_280614_(f_96547_, Component.m_237113_("Throttle:"), 8, 76, COLOR_TEXT, false);
        guiGraphics.m_280614_(f_96547_, Component.m_237113_("Turn direction:"), 8, 112, COLOR_TEXT, false);
        guiGraphics.m_280614_(f_96547_, Component.m_237113_("Needs redstone on one side."), 8, 148, -9528199, false);
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        if (speedSlider != null) {
            // The slider is reset from the menu's percent; setFromPercent skips the update when
            // the value already matches.
            speedSlider.setFromPercent(f_97732_.getSpeedPercent());
        }
        updateAxisLabel();
    }

    private void updateAxisLabel() {
        if (axisToggle != null) {
            // The whole label is rebuilt from the boolean each time, so it shows either East/West
            // or North/South.
            axisToggle.m_93666_(Component.m_237113_(f_97732_.isAxisEastWest() ? "Axis: East/West" : "Axis: North/South"));
        }
    }

    /**
     * Slider whose 0 to 1 position maps linearly onto a 0 to 300 percent throttle. It is static,
     * so it reaches the client through the Minecraft singleton rather than the outer screen's
     * fields.
     */
    private static final class SpeedSlider extends AbstractSliderButton {
        private final RedstonePhysicsBearingMenu menu;

        private SpeedSlider(int x, int y, int width, int height, RedstonePhysicsBearingMenu menu) {
            // The start position is derived from the menu's percent and clamped, and the message
            // starts empty until m_5695_ below fills it in.
            super(x, y, width, height, Component.m_237119_(), toSliderValue(menu.getSpeedPercent()));
            this.menu = menu;
            m_5695_();
        }

        @Override
        protected void m_5695_() {
            // Example: a position of 0.5 shows Throttle: 150%.
            int percent = toPercent(f_93577_);
            m_93666_(Component.m_237113_("Throttle: " + percent + "%"));
        }

        @Override
        protected void m_5697_() {
            int percent = toPercent(f_93577_);
            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft.f_91072_ != null) {
                // The percent is encoded into the click id; 150% is sent as 250.
                minecraft.f_91072_.m_105208_(menu.f_38840_, SPEED_BUTTON_BASE + percent);
            }
        }

        private void setFromPercent(int percent) {
            double newValue = toSliderValue(percent);
            // The 1e-6 tolerance avoids rewriting and relabeling the slider when the value only
            // differs by floating-point noise.
            if (Math.abs(newValue - f_93577_) > 1.0E-6D) {
                f_93577_ = newValue;
                m_5695_();
            }
        }

        private static int toPercent(double value) {
            // Rounds rather than truncates: a position of 0.3334 gives 100.02, which becomes 100.
            return (int) Math.round(value * MAX_SPEED_PERCENT);
        }

        private static double toSliderValue(int percent) {
            // Clamped to the slider's range: 450 gives 1.5, which becomes 1.0, and -30 becomes
            // 0.0.
            return Math.max(0.0D, Math.min(1.0D, percent / (double) MAX_SPEED_PERCENT));
        }
    }
}
