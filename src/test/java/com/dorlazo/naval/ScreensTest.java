/*
 * Tests that the sonar, depth charge launcher and redstone physics bearing screens open when the
 * player uses their block, draw the expected text, and send button and slider input back to the
 * block entity on the server. Each test builds a fresh level flooded around POS, spawns a player
 * there and starts a 427 by 320 client for that player. Using a placed block puts its screen in
 * client.f_91080_. Widgets are then found by their message text and pressed or dragged. render
 * clears the font's list of drawn strings before drawing, so the list it returns holds only that
 * frame; it also writes a PNG under target/screens to look at.
 */
package com.dorlazo.naval;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorlazo.naval.client.DepthChargeLauncherScreen;
import com.dorlazo.naval.client.RedstonePhysicsBearingScreen;
import com.dorlazo.naval.client.SonarScreen;
import com.dorlazo.naval.registry.NavalItems;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;

class ScreensTest {
    private static final BlockPos POS = new BlockPos(0, 50, 0);

    /** A client playing as a player who stands north of POS, looking south, in water. */
    private static Minecraft client(ServerLevel level, ServerPlayer[] player) {
        // Water from y 40 to 55 covers POS, so the sonar has water to scan and the squid can swim.
        TestWorld.fill(level, -12, 40, -12, 12, 55, 12, TestWorld.water());
        player[0] = TestWorld.player(level, 0.5, 50, -2.5, 0);
        // These 427 by 320 match the canvas assertNoTextOverlaps draws on and the blip pixel sums
        // in the second test.
        return Minecraft.start(player[0], 427, 320);
    }

    private static AbstractWidget widget(Minecraft client, String message) {
        // Throws NoSuchElementException when no widget's message matches exactly. Messages change
        // with input, so a slider is only found as "Throttle: 100%" before it is moved.
        return client.f_91080_.getWidgets().stream().filter(w -> w.m_6035_().getString().equals(message)).findFirst().orElseThrow();
    }

    /** Draws the open screen, saves it under target/screens, and gives what was written on it. */
    private static List<String> render(Minecraft client, String name) throws IOException {
        // Cleared first, or strings from earlier frames would make the containsAll checks pass on
        // stale text.
        client.f_91062_.drawn.clear();
        GuiGraphics graphics = client.render();
        Files.createDirectories(Path.of("target", "screens"));
        graphics.save(Path.of("target", "screens", name + ".png"));
        // Copied because the font's list keeps growing on later draws.
        return List.copyOf(client.f_91062_.drawn);
    }

    /** Fails when two strings written on the open screen, each a line (9 px) high, overlap. */
    private static void assertNoTextOverlaps(Minecraft client) {
        List<Rectangle> boxes = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        // The override tracks translate because the x and y handed to drawString are local to the
        // offset. Adding the offset turns each box into window coordinates, so labels inside and
        // outside a translated block are compared on the same grid.
        client.f_91080_.m_88315_(new GuiGraphics(427, 320) {
            private final Point offset = new Point();

            @Override
            public void translate(int x, int y) {
                super.translate(x, y);
                offset.translate(x, y);
            }

            @Override
            public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
                int end = super.m_280614_(font, text, x, y, color, shadow);
                // The width runs from x to the returned end x. The height is fixed at one 9 px
                // line.
                boxes.add(new Rectangle(x + offset.x, y + offset.y, end - x, 9));
                texts.add(text.getString());
                return end;
            }
        }, -1, -1, 0.0F);
        // Every pair is checked once. Rectangle.intersects is false for boxes that only share an
        // edge, so labels that touch still pass.
        for (int i = 0; i < boxes.size(); i++) {
            for (int j = i + 1; j < boxes.size(); j++) {
                assertFalse(boxes.get(i).intersects(boxes.get(j)), texts.get(i) + " overlaps " + texts.get(j));
            }
        }
    }

    @Test
    void eachScreenOpensFromItsBlockDrawsItsMenuAndReachesTheServer() throws IOException {
        ServerPlayer[] player = new ServerPlayer[1];
        ServerLevel level = TestWorld.level();
        Minecraft client = client(level, player);

        player[0].place(TestWorld.stack(NavalItems.SONAR, 1), POS);
        Entity squid = EntityType.SQUID.m_20615_(level);
        squid.m_6034_(8.5, 50.5, 0.5);
        level.m_7967_(squid);
        // The yaw is turned to 90 only after placing, so Calibrate has a new yaw to read. The
        // expected 270 is that yaw plus 180, as in SonarTest, where yaw 0 gives 180.
        player[0].m_146922_(90);
        player[0].use(POS);
        assertInstanceOf(SonarScreen.class, client.f_91080_);
        ((Button) widget(client, "Calibrate")).m_5691_();
        assertEquals(270, ((AbstractSonarBlockEntity) level.m_7702_(POS)).getCalibrationOffset());
        // 21 ticks, as in SonarTest, let the sweep pass the squid so the T1 line is drawn.
        TestWorld.tick(level, 21);
        List<String> sonar = render(client, "sonar");
        // The supplier prints everything drawn when the check fails.
        assertTrue(sonar.containsAll(List.of("Sonar", "T1: 8m, depth 0m, 180 deg", "Range: 64 m")), sonar::toString);

        // The block is removed so the next one can be placed on the same POS.
        level.m_7471_(POS, false);
        player[0].place(TestWorld.stack(NavalItems.DEPTH_CHARGE_LAUNCHER, 1), POS);
        player[0].use(POS);
        assertInstanceOf(DepthChargeLauncherScreen.class, client.f_91080_);
        ((Button) client.f_91080_.getWidgets().get(1)).m_5691_();
        assertEquals(16, ((DepthChargeLauncherBlockEntity) level.m_7702_(POS)).getTargetDepth());
        assertTrue(render(client, "launcher").containsAll(List.of("Depth Charge Launcher", "Target depth: 16 m", "Mode: Contact")));
        assertNoTextOverlaps(client);

        level.m_7471_(POS, false);
        player[0].place(TestWorld.stack(NavalItems.REDSTONE_PHYSICS_BEARING, 1), POS);
        player[0].use(POS);
        assertInstanceOf(RedstonePhysicsBearingScreen.class, client.f_91080_);
        ((AbstractSliderButton) widget(client, "Throttle: 100%")).setValue(0.5);
        ((Button) widget(client, "Axis: East/West")).m_5691_();
        RedstonePhysicsBearingBlockEntity bearing = (RedstonePhysicsBearingBlockEntity) level.m_7702_(POS);
        assertEquals(150, bearing.getSpeedPercent());
        assertFalse(bearing.isAxisEastWest());
        TestWorld.tick(level, 1);
        // "Throttle:" is a separate label from the slider's own "Throttle: 150%".
        assertTrue(render(client, "bearing").containsAll(List.of("Throttle: 150%", "Axis: North/South", "Throttle:")));
    }

    @Test
    void blipsFadeAfter75TicksAndGoAt90AndTheHeadingFollowsTheFacing() throws IOException {
        ServerPlayer[] player = new ServerPlayer[1];
        ServerLevel level = TestWorld.level();
        Minecraft client = client(level, player);
        // The yaw is set before placing, so the sonar takes its heading from it and the screen
        // shows "Heading: 90 deg".
        player[0].m_146922_(90);
        player[0].place(TestWorld.stack(NavalItems.SONAR, 1), POS);
        player[0].use(POS);
        // Facing east, the squid 8 blocks south is 90 degrees off the sonar's heading: swept at tick 21.
        Entity squid = EntityType.SQUID.m_20615_(level);
        squid.m_6034_(0.5, 50.5, 8.5);
        level.m_7967_(squid);
        TestWorld.tick(level, 41);
        // With the squid gone, only the stored reading keeps the blip on the screen.
        squid.m_146870_();
        assertTrue(render(client, "sonar-heading").contains("Heading: 90 deg"));

        // The blip sits 8/64 of 116 px right of the radar centre at (leftPos + 150, topPos + 148).
        int x = (427 - 300) / 2 + 150 + 15;
        // The sums come to x 228 and y 156. The squid's 8/64 of 116 px is 14.5, taken as 15.
        int y = (320 - 304) / 2 + 148;
        // 41 plus 55 is tick 96, 75 ticks after the sweep at tick 21, and the blip still has its
        // full colour.
        TestWorld.tick(level, 55);
        assertEquals(0xFF7CFF6A, client.render().image().getRGB(x, y));
        // At age 81 the colour has faded, but it still differs from the background 10 px down and
        // right.
        TestWorld.tick(level, 6);
        int faded = client.render().image().getRGB(x, y);
        assertNotEquals(0xFF7CFF6A, faded);
        assertNotEquals(client.render().image().getRGB(x + 10, y + 10), faded);
        assertTrue(render(client, "sonar-fading").contains("T1: 8m, depth 0m, 90 deg"));
        // At age 90 the slot is empty and "No contact" is drawn.
        TestWorld.tick(level, 9);
        List<String> gone = render(client, "sonar-gone");
        assertTrue(gone.contains("No contact") && gone.stream().noneMatch(s -> s.startsWith("T1")), gone::toString);
    }

    @Test
    void throttleSliderSendsTheRoundedPercentAsButtonId() {
        ServerPlayer[] player = new ServerPlayer[1];
        ServerLevel level = TestWorld.level();
        Minecraft client = client(level, player);
        player[0].place(TestWorld.stack(NavalItems.REDSTONE_PHYSICS_BEARING, 1), POS);
        player[0].use(POS);
        AbstractSliderButton slider = (AbstractSliderButton) widget(client, "Throttle: 100%");
        // 0.505 times 300 is 151.5, which rounds up to 152. The slider label and the block entity
        // agree on it.
        slider.setValue(0.505);
        assertEquals("Throttle: 152%", slider.m_6035_().getString());
        assertEquals(152, ((RedstonePhysicsBearingBlockEntity) level.m_7702_(POS)).getSpeedPercent());
        // The top of the slider gives 300 percent.
        slider.setValue(1.0);
        assertEquals(300, ((RedstonePhysicsBearingBlockEntity) level.m_7702_(POS)).getSpeedPercent());
    }
}
