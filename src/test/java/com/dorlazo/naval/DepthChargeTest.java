/*
 * Tests for the depth charge launcher and its charges, in a harbour level with a stone shelf north
 * of the launcher and deep water to the south. Button presses in the open menu set the launcher's
 * ranges, mode and charge type. Firing comes from the launch button or a rising redstone edge.
 * Charges sink to a target depth and explode on contact, on a timer or on landing. Sounds,
 * explosions and drops are read from lists that the test level records.
 */
package com.dorlazo.naval;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorlazo.naval.registry.NavalEntityTypes;
import com.dorlazo.naval.registry.NavalItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.valkyrienskies.mod.common.assembly.ShipAssembler;

class DepthChargeTest {
    /**
     * The launcher sits on the shelf edge at y 63, with stone beneath it and water starting one
     * block south.
     */
    private static final BlockPos LAUNCHER = new BlockPos(0, 63, 0);

    /** Stone at y 62 north of the launcher, deep water to its south from y 30 to 62. */
    private static ServerLevel harbour() {
        ServerLevel level = TestWorld.level();
        TestWorld.fill(level, -6, 62, -6, 6, 62, 0, TestWorld.state(Blocks.f_50069_));
        // The water top at y 62 puts the surface at y 63, which depths are measured from.
        TestWorld.fill(level, -6, 30, 1, 6, 62, 14, TestWorld.water());
        return level;
    }

    /** The player stands north of the launcher, looking south, and opens its menu. */
    private static DepthChargeLauncherBlockEntity launcher(ServerLevel level, ServerPlayer player) {
        // Every test here places it from (0.5, 63, -2.5), so the launcher ends up facing north,
        // towards the player.
        player.place(TestWorld.stack(NavalItems.DEPTH_CHARGE_LAUNCHER, 1), LAUNCHER);
        player.use(LAUNCHER);
        assertInstanceOf(DepthChargeLauncherMenu.class, player.f_36096_);
        return (DepthChargeLauncherBlockEntity) level.m_7702_(LAUNCHER);
    }

    private static void press(ServerPlayer player, int id, int times) {
        for (int i = 0; i < times; i++) {
            // Each call is one click of that button id in the open menu.
            player.f_36096_.m_6366_(player, id);
        }
    }

    private static List<Integer> settings(DepthChargeLauncherBlockEntity launcher) {
        // The order is target depth, launch count, detonation time in seconds, then burst delay in
        // ticks.
        return List.of(launcher.getTargetDepth(), launcher.getLaunchCount(), launcher.getDetonationTimeSeconds(),
                launcher.getBurstDelayTicks());
    }

    private static long launchSounds(ServerLevel level) {
        // Counts only launch sounds, one for each charge fired.
        return level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_12312_).count();
    }

    private static List<DepthChargeEntity> charges(ServerLevel level) {
        return level.getEntities().stream().filter(DepthChargeEntity.class::isInstance).map(DepthChargeEntity.class::cast).toList();
    }

    private static DepthChargeEntity drop(ServerLevel level, double y, DepthChargeMode mode, DepthChargeType type) {
        // The charge starts at rest at x 0.5, z 5.5 above the water, with depth 15 and the given
        // mode and type.
        DepthChargeEntity charge = new DepthChargeEntity(level, new Vec3(0.5, y, 5.5), Vec3.f_82478_, 15, mode, 2, type);
        level.m_7967_(charge);
        return charge;
    }

    @Test
    void menuButtonsSlotAndShiftClickSetTheLauncherAndItSurvivesSaveAndLoad() {
        ServerLevel level = harbour();
        ServerPlayer player = TestWorld.player(level, 0.5, 63, -2.5, 0);
        DepthChargeLauncherBlockEntity launcher = launcher(level, player);
        // These presses go far past each range and show the clamps: depth stops at 128, launch
        // count at 1, time at 120 seconds and delay at 1 tick.
        press(player, 1, 200);
        press(player, 2, 3);
        press(player, 5, 200);
        press(player, 6, 20);
        assertEquals(List.of(128, 1, 120, 1), settings(launcher));
        // The opposite buttons stop at depth 1, count 8, time 1 second and delay 40 ticks. One
        // press each of buttons 8 and 9 switches the mode to TIMED and the type to HEAVY.
        press(player, 0, 200);
        press(player, 3, 20);
        press(player, 4, 200);
        press(player, 7, 50);
        press(player, 8, 1);
        press(player, 9, 1);
        assertEquals(List.of(1, 8, 1, 40), settings(launcher));
        assertEquals(DepthChargeMode.TIMED, launcher.getMode());
        assertEquals(DepthChargeType.HEAVY, launcher.getChargeType());

        AbstractContainerMenu menu = player.f_36096_;
        // The launcher slot refuses an item that is not a charge.
        assertFalse(menu.f_38839_.get(0).m_5857_(TestWorld.stack(NavalItems.SONAR, 1)));
        player.m_150109_().m_6836_(9, TestWorld.stack(NavalItems.SONAR, 1));
        player.m_150109_().m_6836_(10, TestWorld.stack(NavalItems.DEPTH_CHARGE_HEAVY, 5));
        // Menu slots 1 and 2 hold inventory slots 9 and 10. Shift-clicking the sonar moves nothing
        // into the launcher; shift-clicking the charges moves all five.
        menu.m_7648_(player, 1);
        assertTrue(launcher.m_7983_());
        menu.m_7648_(player, 2);
        assertEquals(5, launcher.m_8020_(0).m_41613_());
        // Shift-clicking slot 0 empties the launcher into inventory slot 8. Menu slot 36, which
        // holds that inventory slot, then moves the charges back.
        menu.m_7648_(player, 0);
        assertTrue(launcher.m_7983_());
        assertEquals(5, player.m_150109_().m_8020_(8).m_41613_());
        menu.m_7648_(player, 36);

        DepthChargeLauncherBlockEntity loaded = new DepthChargeLauncherBlockEntity(LAUNCHER, level.m_8055_(LAUNCHER));
        // The reload keeps every setting, plus the slot's item and count.
        loaded.m_142466_(launcher.m_187480_());
        assertEquals(List.of(1, 8, 1, 40), settings(loaded));
        assertEquals(DepthChargeMode.TIMED, loaded.getMode());
        assertEquals(DepthChargeType.HEAVY, loaded.getChargeType());
        assertEquals(NavalItems.DEPTH_CHARGE_HEAVY.get(), loaded.m_8020_(0).m_41720_());
        assertEquals(5, loaded.m_8020_(0).m_41613_());
    }

    @Test
    void launchButtonFiresAVolleyAwayFromThePlayerOneChargeEachDelayPlusOneTicksApart() {
        ServerLevel level = harbour();
        ServerPlayer player = TestWorld.player(level, 0.5, 63, -2.5, 0);
        DepthChargeLauncherBlockEntity launcher = launcher(level, player);
        launcher.m_6836_(0, TestWorld.stack(NavalItems.DEPTH_CHARGE, 3));
        // Four presses raise the launch count to at least 5, so the volley is limited by the three
        // charges in the slot; button 10 fires.
        press(player, 3, 4);
        press(player, 10, 1);
        for (int tick = 1; tick <= 40; tick++) {
            TestWorld.tick(level, 1);
            // Charges appear on ticks 1, 12 and 23: one on the first tick, then 11 ticks between
            // each.
            int expected = tick >= 23 ? 3 : tick >= 12 ? 2 : 1;
            assertEquals(expected, charges(level).size(), "tick " + tick);
        }
        assertTrue(launcher.m_7983_());
        assertEquals(3, launchSounds(level));
        // The launcher faces north, towards the player; the volley still flies south, away from them.
        for (DepthChargeEntity charge : charges(level)) {
            // Every charge lands south of z 1.0 and within 0.2 of the launcher's x centre, so it
            // was fired away from the player.
            assertTrue(charge.m_20189_() > 1.0 && Math.abs(charge.m_20185_() - 0.5) < 0.2);
            assertEquals(DepthChargeType.STANDARD, charge.getChargeType());
        }
    }

    @Test
    void risingRedstoneEdgeFiresOnceAndTheItemFiredDecidesTheType() {
        ServerLevel level = harbour();
        ServerPlayer player = TestWorld.player(level, 0.5, 63, -2.5, 0);
        DepthChargeLauncherBlockEntity launcher = launcher(level, player);
        launcher.m_6836_(0, TestWorld.stack(NavalItems.DEPTH_CHARGE_HEAVY, 3));
        BlockPos east = LAUNCHER.m_7918_(1, 0, 0);
        // Powering the east side is the rising edge that fires one charge.
        level.m_7731_(east, TestWorld.state(Blocks.f_50330_), 3);
        TestWorld.tick(level, 5);
        // A second neighbour change while still powered must not fire again.
        level.m_7731_(LAUNCHER.m_7918_(-1, 0, 0), TestWorld.state(Blocks.f_50069_), 3);
        TestWorld.tick(level, 5);
        // Fired along the facing (north), the heavy charge lands on the stone there at once.
        assertEquals(1, launchSounds(level));
        // Power 12 is the heavy charge's blast, chosen by the item in the slot rather than by the
        // launcher's type setting.
        assertEquals(List.of(12.0F), level.explosions.stream().map(e -> e.power()).toList());

        level.m_7471_(east, false);
        // Removing and restoring the power makes a new rising edge: a second launch, leaving one
        // of the three charges.
        level.m_7731_(east, TestWorld.state(Blocks.f_50330_), 3);
        TestWorld.tick(level, 5);
        assertEquals(2, launchSounds(level));
        assertEquals(1, launcher.m_8020_(0).m_41613_());
    }

    @Test
    void contactChargeSinksToItsDepthHoldsAndExplodesOnAPlayer() {
        ServerLevel level = harbour();
        DepthChargeEntity charge = drop(level, 66, DepthChargeMode.CONTACT, DepthChargeType.STANDARD);
        DepthChargeEntity heavy = drop(level, 66, DepthChargeMode.CONTACT, DepthChargeType.HEAVY);
        // The heavy charge sinks apart from the standard one, at x 4.5, z 10.5.
        heavy.m_6034_(4.5, 66, 10.5);
        TestWorld.tick(level, 400);
        // Surface at 63, depth 15.
        assertEquals(48.0, charge.m_20186_(), 0.2);
        // While holding at depth, the charge neither explodes nor is removed.
        assertTrue(level.explosions.isEmpty() && !charge.m_213877_());

        CompoundTag saved = new CompoundTag();
        charge.m_7380_(saved);
        DepthChargeEntity loaded = new DepthChargeEntity(NavalEntityTypes.DEPTH_CHARGE.get(), level);
        loaded.m_7378_(saved);
        CompoundTag resaved = new CompoundTag();
        loaded.m_7380_(resaved);
        // Writing, loading and writing again gives an equal tag, so every saved field is read
        // back.
        assertEquals(saved, resaved);
        assertEquals(48.0, saved.m_128459_("TargetY"), 0.2);

        // A player placed at each charge's position sets off both charges on the next tick.
        TestWorld.player(level, charge.m_20185_(), charge.m_20186_(), charge.m_20189_(), 0);
        TestWorld.player(level, heavy.m_20185_(), heavy.m_20186_(), heavy.m_20189_(), 0);
        TestWorld.tick(level, 1);
        // Once sorted, the standard charge gives power 8 and the heavy one 12, and both charges
        // are removed.
        assertEquals(List.of(8.0F, 12.0F), level.explosions.stream().map(e -> e.power()).sorted().toList());
        assertTrue(charge.m_213877_() && heavy.m_213877_());
    }

    @Test
    void contactChargeIgnoresTheShipItStartsInButNotAShipThatReachesIt() {
        ServerLevel level = harbour();
        List<BlockPos> deck = List.of(new BlockPos(-1, 66, 5), new BlockPos(2, 66, 6));
        deck.forEach(pos -> level.m_7731_(pos, TestWorld.state(Blocks.f_50069_), 3));
        // The deck's two blocks span the drop point, so the charge starts inside that ship.
        ShipAssembler.INSTANCE.assembleToShip(level, deck, true, 1.0, false);
        DepthChargeEntity charge = drop(level, 66, DepthChargeMode.CONTACT, DepthChargeType.STANDARD);
        TestWorld.tick(level, 400);
        assertEquals(48.0, charge.m_20186_(), 0.2);
        assertTrue(level.explosions.isEmpty());

        // A new ship assembled at the charge's resting depth, in the next block east, sets it off
        // on the next tick.
        BlockPos hull = new BlockPos(1, 48, 5);
        level.m_7731_(hull, TestWorld.state(Blocks.f_50069_), 3);
        ShipAssembler.INSTANCE.assembleToShip(level, List.of(hull), true, 1.0, false);
        TestWorld.tick(level, 1);
        assertEquals(1, level.explosions.size());
    }

    @Test
    void timedChargeExplodesAfterItsTimerAndOneOverLandOnLanding() {
        ServerLevel level = harbour();
        drop(level, 50, DepthChargeMode.TIMED, DepthChargeType.STANDARD);
        // The timed charge has not exploded after 39 ticks and does explode on the 40th.
        TestWorld.tick(level, 39);
        assertTrue(level.explosions.isEmpty());
        TestWorld.tick(level, 1);
        assertEquals(1, level.explosions.size());

        DepthChargeEntity landing = drop(level, 65, DepthChargeMode.CONTACT, DepthChargeType.STANDARD);
        // Moved over the stone shelf at z -3.5, where there is no water to sink in.
        landing.m_6034_(0.5, 65, -3.5);
        TestWorld.tick(level, 40);
        assertEquals(2, level.explosions.size());
        // It explodes where it lands, on top of the stone at y 62, which puts the blast at y 63.
        assertEquals(63.0, level.explosions.get(1).y(), 1.0E-6);
    }

    @Test
    void breakingTheLauncherDropsItsCharges() {
        ServerLevel level = harbour();
        ServerPlayer player = TestWorld.player(level, 0.5, 63, -2.5, 0);
        DepthChargeLauncherBlockEntity launcher = launcher(level, player);
        launcher.m_6836_(0, TestWorld.stack(NavalItems.DEPTH_CHARGE, 4));
        level.m_7471_(LAUNCHER, false);
        // All four charges drop as a single stack.
        assertEquals(1, level.dropped.size());
        assertEquals(NavalItems.DEPTH_CHARGE.get(), level.dropped.get(0).m_41720_());
        assertEquals(4, level.dropped.get(0).m_41613_());
    }
}
