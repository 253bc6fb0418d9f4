/*
 * Tests for the redstone physics bearing and the trailer bearing in fresh TestWorld levels, with a
 * physics adapter for each dimension. They check assembly into a jointed ship, the 4096-block
 * limit, redstone torque and braking, opposite torque on a base ship, and save and load of the
 * settings. They also check that the trailer joint attaches and releases. Torque is read back from
 * the adapter after one tick.
 */
package com.dorlazo.naval;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorlazo.naval.registry.NavalBlocks;
import com.dorlazo.naval.registry.NavalItems;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.internal.joints.VSRevoluteJoint;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.ValkyrienSkiesMod;
import org.valkyrienskies.mod.common.assembly.ShipAssembler;
import org.valkyrienskies.mod.common.util.GameToPhysicsAdapter;

class BearingTest {
    /**
     * The bearing sits at y 60, so both structure cells at y 61 are directly above it.
     */
    private static final BlockPos BEARING = new BlockPos(0, 60, 0);
    private static final List<BlockPos> STRUCTURE = List.of(new BlockPos(0, 61, 0), new BlockPos(1, 61, 0));

    /**
     * Joints and the last applied torques are read from the adapter for the level's dimension id.
     */
    private static GameToPhysicsAdapter physics(ServerLevel level) {
        return ValkyrienSkiesMod.getOrCreateGTPA(VSGameUtilsKt.getDimensionId(level));
    }

    private static List<ServerShip> ships(ServerLevel level) {
        // The box of ±1000 covers every position these tests use, so this lists every ship in the
        // level.
        return VSGameUtilsKt.getShipObjectWorld(level).getAllShips().getIntersecting(
                new org.joml.primitives.AABBd(-1000, -1000, -1000, 1000, 1000, 1000));
    }

    /** A bearing placed under a two-block structure; the player stands by it. */
    private static ServerPlayer bearingUnderStructure(ServerLevel level) {
        // The structure exists before the bearing, so placing the bearing is what assembles it.
        STRUCTURE.forEach(pos -> level.m_7731_(pos, TestWorld.state(Blocks.f_50069_), 3));
        // The player stands two and a half blocks north of the bearing's centre.
        ServerPlayer player = TestWorld.player(level, 0.5, 60, -2.5, 0);
        player.place(TestWorld.stack(NavalItems.REDSTONE_PHYSICS_BEARING, 1), BEARING);
        return player;
    }

    private static Vector3dc torqueAfterTick(ServerLevel level, ServerShip ship) {
        TestWorld.tick(level, 1);
        // Returns the torque applied to this ship during the tick just run.
        return physics(level).getLastTorque(ship.getId());
    }

    private static void assertTorqueY(double expected, Vector3dc torque) {
        // Only the Y component may be nonzero; any tilt of the drive would show up in x or z.
        assertEquals(0.0, torque.x(), 1.0E-9);
        assertEquals(expected, torque.y(), 1.0E-9);
        assertEquals(0.0, torque.z(), 1.0E-9);
    }

    private static void power(ServerLevel level, Direction side, boolean on) {
        // Sets one horizontal neighbour to f_50330_ when on and to f_50016_ when off. Other sides
        // are left alone, so each test clears the previous side before powering the next.
        level.m_7731_(BEARING.m_121945_(side), TestWorld.state(on ? Blocks.f_50330_ : Blocks.f_50016_), 3);
    }

    @Test
    void placingUnderAStructureOrPressingAssembleMakesAJointedShip() {
        ServerLevel level = TestWorld.level();
        bearingUnderStructure(level);
        ServerShip ship = ships(level).get(0);
        // The ship holds exactly the two structure blocks; the bearing's own cell stays out.
        assertEquals(Set.copyOf(STRUCTURE), ship.getBlocks());
        CompoundTag saved = level.m_7702_(BEARING).m_187480_();
        // The joint id and the ship id are read from the saved tag, so this also checks that they
        // are written under JointId and ContraptionShipId.
        VSRevoluteJoint joint = assertInstanceOf(VSRevoluteJoint.class, physics(level).getJointById(saved.m_128451_("JointId")));
        assertEquals(ship.getId(), joint.getShipId0());
        // On plain ground, only shipId0 is set and shipId1 stays null.
        assertNull(joint.getShipId1());
        assertEquals(ship.getId(), saved.m_128454_("ContraptionShipId"));

        ServerLevel empty = TestWorld.level();
        ServerPlayer player = TestWorld.player(empty, 0.5, 60, -2.5, 0);
        player.place(TestWorld.stack(NavalItems.REDSTONE_PHYSICS_BEARING, 1), BEARING);
        // Nothing is above the bearing: using it opens the menu, and button 0 with an empty slot
        // assembles nothing.
        player.use(BEARING);
        player.f_36096_.m_6366_(player, 0);
        assertTrue(ships(empty).isEmpty() && physics(empty).getJoints().isEmpty());

        player.m_150109_().m_6836_(0, TestWorld.stack(NavalItems.SONAR, 2));
        // Menu slot 28 holds inventory slot 0 here, so this shift-clicks the two sonars into the
        // bearing's slot.
        player.f_36096_.m_7648_(player, 28);
        // Button 0 now places one sonar above the bearing and turns it into a jointed ship,
        // leaving one sonar in the slot.
        player.f_36096_.m_6366_(player, 0);
        assertEquals(NavalBlocks.SONAR.get(), empty.m_8055_(BEARING.m_7494_()).m_60734_());
        assertEquals(1, ((RedstonePhysicsBearingBlockEntity) empty.m_7702_(BEARING)).m_8020_(0).m_41613_());
        assertEquals(Set.of(BEARING.m_7494_()), ships(empty).get(0).getBlocks());
        assertEquals(1, physics(empty).getJoints().size());
    }

    @Test
    void structureOver4096BlocksIsRefused() {
        ServerLevel level = TestWorld.level();
        // A 16 by 16 by 16 cube is 4096 blocks, and the extra block at y 77 makes 4097, one over
        // the limit.
        TestWorld.fill(level, 0, 61, 0, 15, 76, 15, TestWorld.state(Blocks.f_50069_));
        level.m_7731_(new BlockPos(0, 77, 0), TestWorld.state(Blocks.f_50069_), 2);
        TestWorld.player(level, 0.5, 60, -2.5, 0).place(TestWorld.stack(NavalItems.REDSTONE_PHYSICS_BEARING, 1), BEARING);
        assertTrue(ships(level).isEmpty() && physics(level).getJoints().isEmpty());
    }

    @Test
    void redstoneSidesDriveTheShipByTorqueAndNoPowerBrakesIt() {
        ServerLevel level = TestWorld.level();
        ServerPlayer player = bearingUnderStructure(level);
        ServerShip ship = ships(level).get(0);
        // Inertia about the anchor (0.5, 59.5, 0.5) around +Y: 0.5 from the two blocks about their
        // centre of mass plus 2 * 0.5^2 for its offset = 1.0; torque = 0.12 * 1.0 * 50.
        power(level, Direction.EAST, true);
        // While the axis is east-west, east power gives +6 and west power gives -6.
        assertTorqueY(6, torqueAfterTick(level, ship));
        power(level, Direction.EAST, false);
        power(level, Direction.WEST, true);
        assertTorqueY(-6, torqueAfterTick(level, ship));

        player.use(BEARING);
        // Button 1 switches the driven sides to north and south, as the reload check at the end
        // confirms.
        player.f_36096_.m_6366_(player, 1);
        // After button 250 the saved speed is 150 percent, so the same drive gives 6 * 1.5 = 9.
        player.f_36096_.m_6366_(player, 250);
        power(level, Direction.WEST, false);
        power(level, Direction.SOUTH, true);
        assertTorqueY(9, torqueAfterTick(level, ship));
        power(level, Direction.SOUTH, false);
        power(level, Direction.NORTH, true);
        assertTorqueY(-9, torqueAfterTick(level, ship));

        power(level, Direction.NORTH, false);
        // With no side powered, a spin of 0.5 about +Y draws a torque of -17.5, which opposes the
        // spin.
        ship.setAngularVelocity(0, 0.5, 0);
        assertTorqueY(-17.5, torqueAfterTick(level, ship));

        RedstonePhysicsBearingBlockEntity bearing = (RedstonePhysicsBearingBlockEntity) level.m_7702_(BEARING);
        // A fresh entity that loads the saved tag must keep the north-south axis, the enabled
        // south side and the 150 percent speed.
        RedstonePhysicsBearingBlockEntity loaded = new RedstonePhysicsBearingBlockEntity(BEARING, level.m_8055_(BEARING));
        loaded.m_142466_(bearing.m_187480_());
        assertTrue(!loaded.isAxisEastWest() && loaded.isSideEnabled(Direction.SOUTH));
        assertEquals(150, loaded.getSpeedPercent());
    }

    @Test
    void dynamicBaseShipTakesTheOppositeTorque() {
        ServerLevel level = TestWorld.level();
        level.m_7731_(BEARING.m_7495_(), TestWorld.state(Blocks.f_50069_), 3);
        // The base ship contains the block below the bearing and the bearing's own cell, so the
        // bearing sits on a dynamic ship.
        ServerShip base = ShipAssembler.INSTANCE.assembleToShip(level, List.of(BEARING.m_7495_(), BEARING), true, 1.0, false);
        bearingUnderStructure(level);
        // The contraption is whichever ship is not the base.
        ServerShip ship = ships(level).stream().filter(s -> s != base).findFirst().orElseThrow();
        power(level, Direction.EAST, true);
        Vector3dc torque = torqueAfterTick(level, ship);
        assertTrue(torque.y() > 0);
        // The base gets exactly the negated torque, so the pair adds no net torque.
        assertEquals(torque.negate(new Vector3d()), physics(level).getLastTorque(base.getId()));
    }

    @Test
    void trailerBearingJoinsTheBlockOnItsFacingSideAndLetsGo() {
        ServerLevel level = TestWorld.level();
        // Setting ground body id 777 lets the joint's first body be checked by value.
        VSGameUtilsKt.getShipObjectWorld(level).setGroundBodyId(VSGameUtilsKt.getDimensionId(level), 777L);
        ServerPlayer player = TestWorld.player(level, 0.5, 62, -1.5, 0);
        // With m_146926_(90) and the player above the bearing, the placed trailer bearing faces
        // UP.
        player.m_146926_(90);
        player.place(TestWorld.stack(NavalItems.TRAILER_BEARING, 1), BEARING);
        assertEquals(Direction.UP, level.m_8055_(BEARING).m_61143_(TrailerBearingBlock.FACING));

        player.use(BEARING);
        // Using it places Config.spawnedBlock on the facing side and makes that single block a
        // ship.
        assertEquals(Config.spawnedBlock, level.m_8055_(BEARING.m_7494_()).m_60734_());
        ServerShip ship = ships(level).get(0);
        assertEquals(Set.of(BEARING.m_7494_()), ship.getBlocks());
        VSRevoluteJoint joint = (VSRevoluteJoint) physics(level).getJoints().values().iterator().next();
        // The joint runs from the ground body to the new ship, in that order.
        assertEquals(List.of(777L, ship.getId()), List.of(joint.getShipId0(), joint.getShipId1()));

        player.m_20260_(true);
        // Using it while m_20260_(true) is set releases the joint but keeps the ship.
        player.use(BEARING);
        assertTrue(physics(level).getJoints().isEmpty());
        player.m_20260_(false);
        // Using it again rejoins the same ship instead of making a second one.
        player.use(BEARING);
        assertEquals(1, physics(level).getJoints().size());
        assertEquals(1, ships(level).size());
        // Removing the bearing block also removes its joint.
        level.m_7471_(BEARING, false);
        assertTrue(physics(level).getJoints().isEmpty());
    }
}
