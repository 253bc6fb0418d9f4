/*
 * Tests the sonar's block entity and its redstone output: distance and angle to the nearest
 * target, blip slots filled as the sweep passes, the ping, calibration and its saving, the 3 by 3
 * sonar array, and which ships count. Most tests flood the area with sea, place a sonar at SONAR
 * from a player just north of it, spawn mobs or assemble ships, then tick the level. Angles run
 * clockwise from north (east is 90). Distances and angles are measured from the block centre (0.5,
 * 50.5, 0.5). Power is read from the POWER block state property.
 */
package com.dorlazo.naval;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorlazo.naval.registry.NavalBlocks;
import com.dorlazo.naval.registry.NavalItems;
import com.dorlazo.naval.registry.NavalSoundEvents;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.valkyrienskies.mod.common.assembly.ShipAssembler;

class SonarTest {
    private static final BlockPos SONAR = new BlockPos(0, 50, 0);

    /** Water around the sonar's spot, and a player south-facing (yaw 0) just north of it. */
    private static ServerLevel sea() {
        ServerLevel level = TestWorld.level();
        TestWorld.fill(level, -12, 40, -12, 12, 55, 12, TestWorld.water());
        return level;
    }

    private static AbstractSonarBlockEntity placeSonar(ServerLevel level, ServerPlayer player) {
        player.place(TestWorld.stack(NavalItems.SONAR, 1), SONAR);
        // Returns the block entity already cast, so each test can read it directly.
        return assertInstanceOf(AbstractSonarBlockEntity.class, level.m_7702_(SONAR));
    }

    private static Entity spawn(ServerLevel level, EntityType<?> type, double x, double y, double z) {
        Entity entity = type.m_20615_(level);
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }

    private static int power(ServerLevel level, BlockPos pos) {
        return level.m_8055_(pos).m_61143_(AbstractSonarBlock.POWER);
    }

    @Test
    void sonarFindsTheNearestTargetFillsBlipsAsTheSweepPassesAndPingsOnce() {
        ServerLevel level = sea();
        ServerPlayer player = TestWorld.player(level, 0.5, 50, -3, 0);
        AbstractSonarBlockEntity sonar = placeSonar(level, player);
        // The sonar faces NORTH, back toward the player who placed it.
        assertEquals(Direction.NORTH, level.m_8055_(SONAR).m_61143_(AbstractSonarBlock.FACING));
        Entity squid = spawn(level, EntityType.SQUID, 8.5, 50, 0.5);
        // The fish sits (10, -10) from the centre, north-east: sqrt(200) rounds to 14, at 45
        // degrees.
        Entity fish = spawn(level, EntityType.COD, 10.5, 50, -9.5);

        TestWorld.tick(level, 1);
        // 8 blocks east of a 64-block sonar: ceil((1 - 8/64) * 15) = 14.
        assertEquals(14, power(level, SONAR));
        // The same 14 is the signal seen from above, not just the state property.
        assertEquals(14, level.m_277185_(SONAR, Direction.UP));
        assertEquals(8, sonar.getLastTargetDistance());
        assertEquals(90, sonar.getLastTargetAngle());
        assertEquals(0, sonar.getLastNorthAngle());
        // MAX_VALUE marks a slot the sweep has not filled yet.
        assertEquals(Integer.MAX_VALUE, sonar.getTargetAge(0));

        // The sweep reaches 44 degrees (the fish, second nearest) at tick 11 and 84 (the squid) at 21.
        TestWorld.tick(level, 20);
        // Slot 0 holds the nearest target, the squid, swept on the last tick, so its age is 0.
        // Slot 1 holds the fish, swept 10 ticks before.
        assertEquals(List.of(8, 90, 0), List.of(sonar.getTargetDistance(0), sonar.getTargetAngle(0), sonar.getTargetAge(0)));
        assertEquals(List.of(14, 45, 10), List.of(sonar.getTargetDistance(1), sonar.getTargetAngle(1), sonar.getTargetAge(1)));
        // Two contacts give only one ping.
        assertEquals(1, level.sounds.stream().filter(s -> s.sound() == NavalSoundEvents.SONAR_PING.get()).count());

        squid.m_146870_();
        fish.m_146870_();
        TestWorld.tick(level, 10);
        // Ten ticks after both targets are discarded, the output is back to 0.
        assertEquals(0, power(level, SONAR));
        assertEquals(0, level.m_277185_(SONAR, Direction.UP));
    }

    @Test
    void calibrationComesFromTheYawShiftsAnglesAndSurvivesSaveAndLoad() {
        ServerLevel level = sea();
        ServerPlayer player = TestWorld.player(level, 0.5, 50, -3, 0);
        AbstractSonarBlockEntity sonar = placeSonar(level, player);
        spawn(level, EntityType.SQUID, 8.5, 50, 0.5);

        player.m_146922_(90);
        player.m_20260_(true);
        // A sneaking use at yaw 90 sets the offset to 270 and opens no screen.
        player.use(SONAR);
        assertEquals(270, sonar.getCalibrationOffset());
        TestWorld.tick(level, 1);
        // Both readings become the raw angle minus 270, mod 360: the squid's 90 gives 180, and
        // north's 0 gives 90.
        assertEquals(180, sonar.getLastTargetAngle());
        assertEquals(90, sonar.getLastNorthAngle());

        SonarBlockEntity loaded = new SonarBlockEntity(SONAR, level.m_8055_(SONAR));
        // The saved tag is loaded into a fresh block entity, and the offset comes back.
        loaded.m_142466_(sonar.m_187480_());
        assertEquals(270, loaded.getCalibrationOffset());

        player.m_20260_(false);
        player.m_146922_(0);
        player.use(SONAR);
        // Without sneaking, use opens the menu, and its button 0 recalibrates from yaw 0, giving
        // 180.
        assertTrue(player.f_36096_.m_6366_(player, 0));
        assertEquals(180, sonar.getCalibrationOffset());
    }

    @Test
    void sonarArrayScansTo128OnlyAtTheCentreOfAFull3x3() {
        ServerLevel level = TestWorld.level();
        ServerPlayer player = TestWorld.player(level, 0.5, 50, -5, 0);
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                // The nine arrays form a full 3 by 3 around SONAR, whose centre block is the one
                // that scans.
                player.place(TestWorld.stack(NavalItems.SONAR_ARRAY, 1), new BlockPos(x, 50, z));
            }
        }
        // Only the squid's own block is water.
        level.m_7731_(new BlockPos(100, 50, 0), TestWorld.water(), 3);
        spawn(level, EntityType.SQUID, 100.5, 50, 0.5);

        TestWorld.tick(level, 1);
        // 100 blocks away: ceil((1 - 100/128) * 15) = 4.
        assertEquals(4, power(level, SONAR));
        assertEquals(128, ((AbstractSonarBlockEntity) level.m_7702_(SONAR)).getRangeBlocks());
        // An edge block of the array gives no output.
        assertEquals(0, power(level, new BlockPos(1, 50, 0)));

        // Without one corner the array is no longer full, and the centre output drops to 0.
        level.m_7471_(new BlockPos(1, 50, 1), false);
        TestWorld.tick(level, 1);
        assertEquals(0, power(level, SONAR));
    }

    @Test
    void shipsCountOnlyWithTheirBoxCentreUnderWaterAndNotTheSonarsOwn() {
        ServerLevel level = sea();
        ServerPlayer player = TestWorld.player(level, 0.5, 50, -3, 0);
        placeSonar(level, player);
        // The sonar's own ship, its box centre (0.5, 50.5, 1.5) in water, is never a target.
        level.m_7731_(new BlockPos(0, 50, 2), TestWorld.state(Blocks.f_50069_), 3);
        ShipAssembler.INSTANCE.assembleToShip(level, List.of(SONAR, new BlockPos(0, 50, 2)), true, 1.0, false);
        // The ship at y 70 stays in the level during the second pass, but it is still above the
        // water, which ends at 55.
        for (int y : new int[] {70, 45}) {
            List<BlockPos> hull = List.of(new BlockPos(5, y, 0), new BlockPos(7, y, 0));
            hull.forEach(pos -> level.m_7731_(pos, TestWorld.state(Blocks.f_50069_), 3));
            ShipAssembler.INSTANCE.assembleToShip(level, hull, true, 1.0, false);
            TestWorld.tick(level, 10);
            // Above the water (centre at y 70.5) nothing is found; below it the centre (6.5, 45.5, 0.5)
            // is water: sqrt(36 + 25) rounds to 8.
            assertEquals(y == 70 ? 0 : 8, ((AbstractSonarBlockEntity) level.m_7702_(SONAR)).getLastTargetDistance());
        }
    }

    @Test
    void blipSlotKeepsItsReadingUntilTheSweepPassesAgain() {
        ServerLevel level = sea();
        ServerPlayer player = TestWorld.player(level, 0.5, 50, -3, 0);
        AbstractSonarBlockEntity sonar = placeSonar(level, player);
        Entity squid = spawn(level, EntityType.SQUID, 8.5, 50, 0.5);
        // The sweep reaches the squid at 8 blocks on tick 21.
        TestWorld.tick(level, 21);
        squid.m_6034_(11.5, 50, 0.5);
        TestWorld.tick(level, 10);
        // The nearest reading follows the squid's move to 11 at once.
        assertEquals(11, sonar.getLastTargetDistance());
        // Slot 0 keeps 8, aged 10 ticks, because the sweep has not come round to 90 degrees again.
        assertEquals(8, sonar.getTargetDistance(0));
        assertEquals(10, sonar.getTargetAge(0));
        assertEquals(NavalBlocks.SONAR.get(), level.m_8055_(SONAR).m_60734_());
    }
}
