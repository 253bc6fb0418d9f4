/*
 * Draws a radar display for the sonar menu: a framed square dish with range rings and a crosshair,
 * a rotating sweep line, a north marker, a fixed heading marker at the top, and fading blips for
 * target slots. Below it, a text list shows live targets, range and heading. The sweep angle is
 * the only state the screen keeps: m_181908_ derives it from the world's game time through
 * SonarConstants when a level exists, then shifts it by the menu's calibration offset. Targets are
 * read from the menu by slot index, and both the blip loop and the text list skip a slot once its
 * age reaches SWEEP_PERIOD_TICKS. The Calibrate button sends click id 0.
 */
package com.dorlazo.naval.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.dorlazo.naval.SonarConstants;
import com.dorlazo.naval.SonarMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

public class SonarScreen extends AbstractContainerScreen<SonarMenu> implements MenuAccess<SonarMenu> {
    private static final int RADAR_SIZE = 240;
    private static final int RADAR_PADDING = 18;
    private static final int RADAR_TOP = 28;
    private static final int RING_COUNT = 4;

    private static final int COLOR_FRAME = -16248565;
    private static final int COLOR_FRAME_INNER = -15852782;
    private static final int COLOR_RADAR_DARK = -16378868;
    private static final int COLOR_RADAR_LIGHT = -15981802;
    private static final int COLOR_GRID = -14783941;
    private static final int COLOR_RING = -15316181;
    private static final int COLOR_BLIP = -8585366;
    private static final int COLOR_TEXT = -5834826;
    private static final int COLOR_TEXT_MUTED = -9528199;
    private static final int COLOR_NORTH = -3342410;

    private static final int SWEEP_RGB = 0x50FF95;

    private float sweepAngle = 0.0F;
    private Button calibrateButton;

    public SonarScreen(SonarMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Window size of 300 by 304; the 240-pixel radar centred in it leaves a 30-pixel margin on
        // each side.
        this.f_97726_ = 300;
        this.f_97727_ = 304;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // These two fields are the title's draw position in the label method, set to 10 and 6
        // after the inherited setup.
        this.f_97728_ = 10;
        this.f_97729_ = 6;
        calibrateButton = Button.m_253074_(Component.m_237113_("Calibrate"), button -> {
            if (f_96541_ != null && f_96541_.f_91072_ != null) {
                f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, 0);
            }
        }).m_252987_(f_97735_ + f_97726_ - 80, f_97736_ + f_97727_ - 24, 70, 18).m_253136_();
        m_142416_(calibrateButton);
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        if (f_96541_ != null && f_96541_.f_91073_ != null) {
            sweepAngle = SonarConstants.getSweepAngle(f_96541_.f_91073_.m_46467_());
        } else {
            // Without a level, the angle advances by SWEEP_DEGREES_PER_TICK per call and wraps at
            // 360.
            sweepAngle = (sweepAngle + SonarConstants.SWEEP_DEGREES_PER_TICK) % 360.0F;
        }
        // The calibration offset rotates the sweep backwards, and one wrap is added if the result
        // drops below zero. Example: an angle of 10 with an offset of 30 gives -20, which becomes
        // 340.
        sweepAngle -= f_97732_.getCalibrationOffset();
        if (sweepAngle < 0.0F) {
            sweepAngle += 360.0F;
        }
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_;
        int y = f_97736_;
        guiGraphics.m_280509_(x, y, x + f_97726_, y + f_97727_, COLOR_FRAME);
        guiGraphics.m_280509_(x + 2, y + 2, x + f_97726_ - 2, y + f_97727_ - 2, COLOR_FRAME_INNER);

        // The dish is centred horizontally: x + 30, with its centre 120 pixels in and a drawing
        // radius of 118.
        int radarX = x + (f_97726_ - RADAR_SIZE) / 2;
        int radarY = y + RADAR_TOP;

        guiGraphics.m_280509_(radarX, radarY, radarX + RADAR_SIZE, radarY + RADAR_SIZE, COLOR_RADAR_DARK);
        guiGraphics.m_280509_(radarX + 1, radarY + 1, radarX + RADAR_SIZE - 1, radarY + RADAR_SIZE - 1, COLOR_RADAR_LIGHT);

        int centerX = radarX + RADAR_SIZE / 2;
        int centerY = radarY + RADAR_SIZE / 2;
        int radius = (RADAR_SIZE / 2) - 2;

        drawRings(guiGraphics, centerX, centerY, radius);

        // The crosshair lines are 1 pixel wide and sit just left of and just above the centre
        // point.
        guiGraphics.m_280509_(centerX - 1, radarY, centerX, radarY + RADAR_SIZE, COLOR_GRID);
        guiGraphics.m_280509_(radarX, centerY - 1, radarX + RADAR_SIZE, centerY, COLOR_GRID);

        drawSweep(guiGraphics, centerX, centerY, radius, sweepAngle);
        drawNorthMarker(guiGraphics, centerX, centerY, radius, f_97732_.getNorthAngleDegrees());
        drawHeadingMarker(guiGraphics, centerX, centerY, radius, 0);

        // Floored at 1 so the distance scaling below never divides by zero.
        int range = Math.max(f_97732_.getRangeBlocks(), 1);
        for (int i = 0; i < SonarConstants.MAX_TARGETS; i++) {
            int age = f_97732_.getTargetAge(i);
            if (age >= SonarConstants.SWEEP_PERIOD_TICKS) {
                continue;
            }

            // Slots still inside the sweep period are also dropped once the fade has taken their
            // alpha to zero or below.
            float alpha = getBlipAlpha(age);
            if (alpha <= 0.0F) {
                continue;
            }

            float dist = f_97732_.getTargetDistance(i);
            // Distance is scaled to radius - 2 so blips stay inside the rim. Example: 50 m at a
            // range of 100 with a radius of 118 lands 58 pixels from the centre.
            float scaledDistance = (dist / range) * (radius - 2);
            // Subtracting 90 degrees makes angle 0 point up, because screen y grows downward:
            // cos(-90) is 0 and sin(-90) is -1.
            float blipAngle = (float) Math.toRadians(f_97732_.getTargetAngle(i) - 90.0F);

            int tx = centerX + Math.round(Mth.m_14089_(blipAngle) * scaledDistance);
            int ty = centerY + Math.round(Mth.m_14031_(blipAngle) * scaledDistance);

            int alphaInt = Math.min(255, Math.max(0, Math.round(alpha * 255.0F)));
            // The computed alpha replaces the top byte of COLOR_BLIP while the colour bytes are
            // kept.
            int blipColor = (alphaInt << 24) | (COLOR_BLIP & 0x00FFFFFF);
            // Each blip is a 5 by 5 square centred on the target point.
            guiGraphics.m_280509_(tx - 2, ty - 2, tx + 3, ty + 3, blipColor);
        }
    }

    private void drawRings(GuiGraphics guiGraphics, int centerX, int centerY, int maxRadius) {
        // With a radius of 118, the step is 29 and rings fall at 29, 58, 87 and 116; the r <
        // maxRadius test leaves out the rim itself.
        int step = Math.max(1, maxRadius / RING_COUNT);
        for (int r = step; r < maxRadius; r += step) {
            drawCircle(guiGraphics, centerX, centerY, r, COLOR_RING);
        }
    }

    private void drawCircle(GuiGraphics guiGraphics, int centerX, int centerY, int radius, int color) {
        // Each circle is 90 single-pixel dots spaced 4 degrees apart, not a continuous line.
        for (int deg = 0; deg < 360; deg += 4) {
            float rad = (float) Math.toRadians(deg);
            int px = centerX + Math.round(Mth.m_14089_(rad) * radius);
            int py = centerY + Math.round(Mth.m_14031_(rad) * radius);
            guiGraphics.m_280509_(px, py, px + 1, py + 1, color);
        }
    }

    private void drawSweep(GuiGraphics guiGraphics, int centerX, int centerY, int radius, float angleDeg) {
        // Uses the same minus-90 rotation as the blips, so the sweep and the targets share a frame
        // where 0 is straight up.
        float rad = (float) Math.toRadians(angleDeg - 90.0F);
        float cos = Mth.m_14089_(rad);
        float sin = Mth.m_14031_(rad);
        for (int i = 0; i < radius; i++) {
            int px = centerX + Math.round(cos * i);
            int py = centerY + Math.round(sin * i);
            // Alpha rises from 40 at the centre to just under 200 at the rim; halfway out, 59 of
            // 118 gives 40 + 80 = 120.
            int alpha = 40 + Math.round((i / (float) radius) * 160);
            int color = (alpha << 24) | SWEEP_RGB;
            guiGraphics.m_280509_(px, py, px + 1, py + 1, color);
        }
    }

    private void drawNorthMarker(GuiGraphics guiGraphics, int centerX, int centerY, int radius, int angleDeg) {
        float rad = (float) Math.toRadians(angleDeg - 90.0F);
        int mx = centerX + Math.round(Mth.m_14089_(rad) * radius);
        int my = centerY + Math.round(Mth.m_14031_(rad) * radius);
        guiGraphics.m_280509_(mx - 1, my - 1, mx + 2, my + 2, COLOR_NORTH);
        // The N letter is drawn 3 pixels right of the 3 by 3 marker and raised 4 pixels.
        guiGraphics.m_280614_(f_96547_, Component.m_237113_("N"), mx + 3, my - 4, COLOR_NORTH, false);
    }

    private void drawHeadingMarker(GuiGraphics guiGraphics, int centerX, int centerY, int radius, int angleDeg) {
        float rad = (float) Math.toRadians(angleDeg - 90.0F);
        int mx = centerX + Math.round(Mth.m_14089_(rad) * radius);
        int my = centerY + Math.round(Mth.m_14031_(rad) * radius);
        // Called with angle 0, so this 5 by 5 marker always sits at the top of the dish.
        guiGraphics.m_280509_(mx - 2, my - 2, mx + 3, my + 3, COLOR_TEXT);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.m_280614_(f_96547_, f_96539_, this.f_97728_, this.f_97729_, COLOR_TEXT, false);

        // The text starts 6 pixels below the dish: 28 + 240 + 6 = 274 from the window top.
        int textY = RADAR_TOP + RADAR_SIZE + 6;
        int line = 0;
        for (int i = 0; i < SonarConstants.MAX_TARGETS; i++) {
            int age = f_97732_.getTargetAge(i);
            if (age >= SonarConstants.SWEEP_PERIOD_TICKS) {
                continue;
            }

            int distance = f_97732_.getTargetDistance(i);
            int depth = f_97732_.getTargetDepth(i);
            int angle = f_97732_.getTargetAngle(i);
            // Targets are numbered by slot, counting from 1, so a skipped slot leaves a gap in the
            // numbering.
            String targetText = "T" + (i + 1) + ": " + distance + "m, depth " + depth + "m, " + angle + " deg";
            guiGraphics.m_280614_(f_96547_, Component.m_237113_(targetText), 10, textY + line * 10, COLOR_TEXT, false);
            line++;
        }

        // With no live targets, No contact still counts as one line, so the heading line below
        // always has a row above it.
        if (line == 0) {
            guiGraphics.m_280614_(f_96547_, Component.m_237113_("No contact"), 10, textY, COLOR_TEXT_MUTED, false);
            line = 1;
        }

        String rangeText = "Range: " + f_97732_.getRangeBlocks() + " m";
        // The range text is right-aligned 10 pixels from the window's right edge, using its
        // measured width.
        int rangeX = f_97726_ - 10 - f_96547_.m_92895_(rangeText);
        guiGraphics.m_280614_(f_96547_, Component.m_237113_(rangeText), rangeX, textY, COLOR_TEXT_MUTED, false);

        int headingOffset = f_97732_.getNorthAngleDegrees() + f_97732_.getCalibrationOffset();
        headingOffset = Math.floorMod(headingOffset, 360);
        // floorMod keeps the sum in 0 to 359, and the final % 360 turns a result of 360 back into
        // 0. Example: north 30 plus calibration 20 gives 50, shown as heading 310.
        int headingText = (360 - headingOffset) % 360;
        guiGraphics.m_280614_(f_96547_, Component.m_237113_("Heading: " + headingText + " deg"), 10, textY + line * 10 + 4, COLOR_TEXT_MUTED, false);
    }

    /**
     * Ages 0 to 75 are fully opaque, after which the alpha drops linearly to zero over
     * BLIP_FADE_TICKS. A negative age returns 0 so the caller hides the blip.
     */
    private float getBlipAlpha(int age) {
        if (age < 0) {
            return 0.0F;
        }
        if (age <= 75) {
            return 1.0F;
        }
        int fadeAge = age - 75;
        return 1.0F - (fadeAge / (float) SonarConstants.BLIP_FADE_TICKS);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Depth testing is turned off before the inherited render runs and is not turned back on
        // here; m_280072_ then runs with the mouse position.
        RenderSystem.disableDepthTest();
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
