/*
 * Block entity for a bearing that turns a cluster of blocks above it into a separate physics ship,
 * hinged to the bearing by a revolute joint. Assembly gathers the blocks above, makes them a ship,
 * and requests the joint. Each server tick then checks that the joint still exists, reads redstone
 * from one horizontal axis, and applies a torque along the joint axis to reach a target spin or to
 * brake it. The torque is scaled by the rotational inertia of both bodies. The block also holds
 * one item slot, used to place a block above when that spot is empty, and saves the joint, ship,
 * slot, axis and speed.
 */
package com.dorlazo.naval;

import com.dorlazo.naval.registry.NavalBlockEntities;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.AxisAngle4d;
import org.joml.Matrix3dc;
import org.joml.Matrix4dc;
import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;
import org.valkyrienskies.core.internal.joints.VSJoint;
import org.valkyrienskies.core.internal.joints.VSJointAndId;
import org.valkyrienskies.core.internal.joints.VSJointPose;
import org.valkyrienskies.core.internal.joints.VSRevoluteJoint;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.ValkyrienSkiesMod;
import org.valkyrienskies.mod.common.assembly.ShipAssembler;
import org.valkyrienskies.mod.common.util.GameToPhysicsAdapter;

public class RedstonePhysicsBearingBlockEntity extends BlockEntity implements MenuProvider, Container {
    /**
     * Per-thread flag, false by default, read only through isSpawningChain.
     */
    private static final ThreadLocal<Boolean> SPAWNING_CHAIN = ThreadLocal.withInitial(() -> false);

    /**
     * Largest block count collectShipBlocks accepts; at 4097 blocks it gives up and returns null.
     */
    private static final int MAX_SHIP_BLOCKS = 4096;
    /**
     * One bit per horizontal side. The axis masks join opposite sides, so EW is 2|8 = 10 and NS is
     * 1|4 = 5.
     */
    private static final int REDSTONE_SIDE_MASK_NORTH = 1 << 0;
    private static final int REDSTONE_SIDE_MASK_EAST = 1 << 1;
    private static final int REDSTONE_SIDE_MASK_SOUTH = 1 << 2;
    private static final int REDSTONE_SIDE_MASK_WEST = 1 << 3;
    private static final int REDSTONE_AXIS_NS = REDSTONE_SIDE_MASK_NORTH | REDSTONE_SIDE_MASK_SOUTH;
    static final int REDSTONE_AXIS_EW = REDSTONE_SIDE_MASK_EAST | REDSTONE_SIDE_MASK_WEST;
    private static final int REDSTONE_SIDE_MASK_DEFAULT = REDSTONE_AXIS_EW;
    private static final int MAX_SPEED_PERCENT = 300;
    private static final double BASE_DRIVE_SPEED = 0.12; // at 100% speed
    /**
     * Distance the joint anchor sits from the bearing centre, against the axis. With the axis
     * pointing up, the anchor is at the centre of the block below the bearing.
     */
    private static final double JOINT_ANCHOR_OFFSET = 1.0;
    /**
     * Gain on (target minus current spin) times inertia when driving; BRAKE_ERROR_MULTIPLIER is
     * the matching gain when slowing to a stop.
     */
    private static final double OMEGA_ERROR_MULTIPLIER = 50.0;
    private static final double BRAKE_ERROR_MULTIPLIER = 35.0;
    /**
     * Absolute cap on any torque applied. FALLBACK_TORQUE_PER_SPEED is used instead of inertia
     * when neither body is dynamic.
     */
    private static final double MAX_DRIVE_TORQUE = 5.0e7;
    private static final double FALLBACK_TORQUE_PER_SPEED = 2.0e7;

    /**
     * Joint id handed back by the physics adapter's callback; null until that callback runs or
     * after the joint is removed.
     */
    private Integer jointId = null;
    /**
     * Set while a joint has been added and its id has not come back yet, so no second joint is
     * added meanwhile.
     */
    private boolean jointRequested = false;
    /**
     * Id of the assembled ship. While it is null, tick does nothing.
     */
    private Long contraptionShipId = null;
    /**
     * Drive speed last pushed to the joint. NaN means none yet, so the first tick always calls
     * updateJointDrive.
     */
    private double lastDriveVelocity = Double.NaN;
    /**
     * True only while clearExistingShip runs, so a nested call returns at once and tick skips its
     * work.
     */
    private boolean isCleaningUp = false;
    /**
     * Contents of the single container slot. Consumed one at a time by tryBuildAbove.
     */
    private ItemStack buildStack = ItemStack.f_41583_;
    /**
     * Always EW or NS once loaded, because loading goes through normalizeAxisMask and toggleAxis
     * switches between the two.
     */
    private int redstoneSideMask = REDSTONE_SIDE_MASK_DEFAULT;
    /**
     * Kept in 0..300 by clampSpeedPercent on every set and load.
     */
    private int speedPercent = 100;

    public RedstonePhysicsBearingBlockEntity(final BlockPos pos, final BlockState state) {
        super(NavalBlockEntities.REDSTONE_PHYSICS_BEARING.get(), pos, state);
    }

    /**
     * Runs only on a server level with an assembled ship, and not during cleanup. It works in this
     * order: make sure the joint exists, refresh the joint drive if the target speed changed, then
     * drive or brake. A zero target (no power, or both sides powered) takes the brake path.
     */
    public void tick() {
        if (!(f_58857_ instanceof ServerLevel level)) {
            return;
        }
        if (f_58857_.f_46443_) {
            return;
        }
        if (contraptionShipId == null) {
            return;
        }
        if (isCleaningUp) {
            return;
        }
        // When the joint was just requested, ensureJoint returns true while jointId is still null,
        // so the torque methods below return early until the id arrives.
        if (!ensureJoint(level)) {
            return;
        }

        final double rotationSpeed = calculateDriveVelocity();
        // The 1e-6 tolerance avoids rebuilding the joint over floating-point noise. NaN on the
        // first tick forces one update.
        if (Double.isNaN(lastDriveVelocity) || Math.abs(rotationSpeed - lastDriveVelocity) > 1.0e-6) {
            updateJointDrive(rotationSpeed);
            lastDriveVelocity = rotationSpeed;
            m_6596_();
        }

        if (Math.abs(rotationSpeed) > 1.0e-6) {
            applyDriveTorque(level, rotationSpeed);
        } else {
            applyBrakeTorque(level);
        }
    }

    public void updateRedstonePower() {
        // Redstone drive is evaluated each tick in tick().
    }

    /**
     * Looks up the current joint and, when it still has a drive velocity or its free-spin flag is
     * not TRUE, replaces it with a copy that has those drive fields nulled and free spin set to
     * true. Poses, force limit, compliance and angular limits are copied unchanged. Rotation
     * itself comes from the torques applied in tick.
     */
    private void updateJointDrive(final double rotationSpeed) {
        if (f_58857_ == null || f_58857_.f_46443_ || jointId == null) {
            return;
        }

        final GameToPhysicsAdapter adapter =
            ValkyrienSkiesMod.getOrCreateGTPA(VSGameUtilsKt.getDimensionId(f_58857_));
        final VSJoint existingJoint = adapter.getJointById(jointId);
        if (existingJoint instanceof VSRevoluteJoint revolute) {
            if (revolute.getDriveVelocity() != null || !Boolean.TRUE.equals(revolute.getDriveFreeSpin())) {
                final VSRevoluteJoint updated = revolute.copy(
                    revolute.getShipId0(),
                    revolute.getPose0(),
                    revolute.getShipId1(),
                    revolute.getPose1(),
                    revolute.getMaxForceTorque(),
                    revolute.getCompliance(),
                    revolute.getAngularLimitPair(),
                    null,
                    null,
                    null,
                    true);
                adapter.updateJoint(new VSJointAndId(jointId, updated));
            }
        }
    }

    /**
     * Builds the ship above the bearing and hinges it to the bearing. With a ship already present,
     * it does nothing unless forcePlace is set, in which case the old ship and joint are removed
     * first. The sequence is: point FACING up, fill the block above if it is empty, gather the
     * connected blocks, make them a ship, then request a joint built the same way as in
     * ensureJoint. Keep the two joint constructions in step when changing either one.
     */
    public void assemble(final ServerLevel level, final boolean forcePlace) {
        if (contraptionShipId != null) {
            if (!forcePlace) {
                return;
            }
            clearExistingShip(level);
        }

        final BlockState state = m_58900_();
        // The block is turned to face UP if it has the property, and the axis below is always UP
        // whatever the block state says.
        if (state.m_61138_(RedstonePhysicsBearingBlock.FACING)
            && state.m_61143_(RedstonePhysicsBearingBlock.FACING) != Direction.UP) {
            level.m_7731_(f_58858_, state.m_61124_(RedstonePhysicsBearingBlock.FACING, Direction.UP), 3);
        }

        final Direction facing = Direction.UP;
        final BlockPos assemblyPos = f_58858_.m_7494_();

        // Stops when the spot above is empty and the slot cannot fill it, so a ship is never built
        // from nothing.
        if (!tryBuildAbove(level, assemblyPos)) {
            return;
        }

        final List<BlockPos> blocks = collectShipBlocks(level, assemblyPos);
        if (blocks == null || blocks.isEmpty()) {
            return;
        }
        final ServerShip newShip;
        try {
            newShip = ShipAssembler.INSTANCE.assembleToShip(level, blocks, true, 1.0, false);
        } catch (IllegalArgumentException ex) {
            DorlazoNaval.LOGGER.warn(
                "Failed to shipify bearing structure at {}: {}", f_58858_, ex.getMessage());
            return;
        }
        if (newShip == null) {
            return;
        }

        // The new ship is held static while the joint is set up and released at the end of this
        // method.
        newShip.setStatic(true);
        contraptionShipId = newShip.getId();

        // The ship carrying the bearing, or null when the bearing stands in the world. A null id
        // makes the joint attach to the world frame.
        final ServerShip baseShip = VSGameUtilsKt.getShipObjectManagingPos(level, f_58858_);
        final Long baseShipId = baseShip != null ? baseShip.getId() : null;
        final long subShipId = newShip.getId();

        final Vector3d axisWorld = getAxisWorld(baseShip, facing);
        final Vector3d bearingCenterWorld = getBearingCenterWorld(baseShip);
        // Example: a bearing at (10,64,10) on no ship has its centre at (10.5,64.5,10.5). The
        // anchor one unit down the up axis is (10.5,63.5,10.5).
        final Vector3d anchorWorld = new Vector3d(bearingCenterWorld)
            .fma(-JOINT_ANCHOR_OFFSET, axisWorld, new Vector3d());

        // The same world anchor is expressed in each body's local frame. If a transform is
        // missing, the world coordinates are used as they are.
        final Vector3d localPos0 = new Vector3d(anchorWorld);
        final Matrix4dc worldToSubShip = newShip.getWorldToShip();
        if (worldToSubShip != null) {
            worldToSubShip.transformPosition(anchorWorld, localPos0);
        }

        final Vector3d localPos1 = new Vector3d(anchorWorld);
        if (baseShip != null) {
            final Matrix4dc worldToBaseShip = baseShip.getWorldToShip();
            if (worldToBaseShip != null) {
                worldToBaseShip.transformPosition(anchorWorld, localPos1);
            }
        }

        // Both poses share one rotation, so the joint's local X axis matches on both sides.
        // getJointAxisWorld reads the spin axis from this X axis.
        final Quaterniond rotation0 = getFacingRotation(facing);

        final VSJointPose pose0 = new VSJointPose(localPos0, rotation0);
        final VSJointPose pose1 = new VSJointPose(localPos1, rotation0);

        final VSRevoluteJoint joint = new VSRevoluteJoint(
            subShipId,
            pose0,
            baseShipId,
            pose1,
            null,
            1.0e-100,
            null,
            null,
            null,
            null,
            true);

        final GameToPhysicsAdapter adapter = ValkyrienSkiesMod.getOrCreateGTPA(VSGameUtilsKt.getDimensionId(level));
        requestJoint(adapter, joint);
        adapter.setStatic(subShipId, false);
        // The last speed is set to the current target, so the next tick does not rebuild the joint
        // unless the redstone input changes.
        lastDriveVelocity = calculateDriveVelocity();
        newShip.setStatic(false);
        m_6596_();
    }

    /**
     * Returns true when the position already holds a block for which m_60795_ is false. Otherwise
     * it places the default state of the slot's BlockItem there and takes one item from the slot.
     * It fails when the slot is empty or not a block item, when the state cannot survive there, or
     * when the spot still reads as empty after placing.
     */
    private boolean tryBuildAbove(final ServerLevel level, final BlockPos assemblyPos) {
        final BlockState currentState = level.m_8055_(assemblyPos);
        if (!currentState.m_60795_()) {
            return true;
        }
        if (buildStack.m_41619_() || !(buildStack.m_41720_() instanceof BlockItem blockItem)) {
            return false;
        }

        final BlockState placeState = blockItem.m_40614_().m_49966_();
        if (!placeState.m_60710_(level, assemblyPos)) {
            return false;
        }

        level.m_7731_(assemblyPos, placeState, 3);
        if (level.m_8055_(assemblyPos).m_60795_()) {
            return false;
        }

        buildStack.m_41774_(1);
        // A stack emptied to zero is replaced by ItemStack.f_41583_, so the slot never holds a
        // spent stack object.
        if (buildStack.m_41619_()) {
            buildStack = ItemStack.f_41583_;
        }
        m_6596_();
        return true;
    }

    /**
     * Breadth-first search over the six face neighbours from start. Positions are marked visited
     * when queued, so each one is checked at most once. The bearing's own position and any block
     * that is empty or rejected by isValidShipBlock are skipped without queuing their neighbours,
     * so they act as walls. The result is null when the count passes MAX_SHIP_BLOCKS. It is empty
     * when start itself is skipped.
     */
    private List<BlockPos> collectShipBlocks(final ServerLevel level, final BlockPos start) {
        final ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        final LongOpenHashSet visited = new LongOpenHashSet();
        final List<BlockPos> blocks = new ArrayList<>();

        queue.add(start);
        visited.add(start.m_121878_());

        while (!queue.isEmpty()) {
            final BlockPos pos = queue.removeFirst();
            // Skipping the bearing keeps it out of the ship and stops the search from spreading
            // through it into blocks on the other side.
            if (pos.equals(f_58858_)) {
                continue;
            }
            final BlockState state = level.m_8055_(pos);
            if (state.m_60795_() || !ShipAssembler.INSTANCE.isValidShipBlock(state)) {
                continue;
            }

            blocks.add(pos.m_7949_());
            if (blocks.size() > MAX_SHIP_BLOCKS) {
                DorlazoNaval.LOGGER.warn(
                    "Bearing structure at {} exceeds {} blocks; aborting shipify.",
                    f_58858_,
                    MAX_SHIP_BLOCKS);
                return null;
            }

            for (final Direction direction : Direction.values()) {
                final BlockPos next = pos.m_121945_(direction);
                if (visited.add(next.m_121878_())) {
                    queue.add(next);
                }
            }
        }

        return blocks;
    }

    @Override
    public AbstractContainerMenu m_7208_(final int containerId, final Inventory inventory, final Player player) {
        return new RedstonePhysicsBearingMenu(containerId, inventory, this);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_(m_58900_().m_60734_().m_7705_());
    }

    @Override
    protected void m_183515_(final CompoundTag tag) {
        super.m_183515_(tag);
        if (jointId != null) {
            tag.m_128405_("JointId", jointId);
        }
        if (contraptionShipId != null) {
            tag.m_128356_("ContraptionShipId", contraptionShipId);
        }
        if (!buildStack.m_41619_()) {
            final CompoundTag buildTag = new CompoundTag();
            buildStack.m_41739_(buildTag);
            tag.m_128365_("BuildStack", buildTag);
        }
        tag.m_128405_("RedstoneSideMask", redstoneSideMask);
        tag.m_128405_("SpeedPercent", speedPercent);
    }

    @Override
    public void m_142466_(final CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128441_("JointId")) {
            jointId = tag.m_128451_("JointId");
        }
        if (tag.m_128441_("ContraptionShipId")) {
            contraptionShipId = tag.m_128454_("ContraptionShipId");
        }
        if (tag.m_128441_("BuildStack")) {
            buildStack = ItemStack.m_41712_(tag.m_128469_("BuildStack"));
        } else {
            buildStack = ItemStack.f_41583_;
        }
        if (tag.m_128441_("RedstoneSideMask")) {
            redstoneSideMask = normalizeAxisMask(tag.m_128451_("RedstoneSideMask"));
        } else {
            redstoneSideMask = REDSTONE_SIDE_MASK_DEFAULT;
        }
        if (tag.m_128441_("SpeedPercent")) {
            speedPercent = clampSpeedPercent(tag.m_128451_("SpeedPercent"));
        } else {
            speedPercent = 100;
        }
    }

    /**
     * Base rotation for each facing, followed by a 90° turn about Z. For UP the base is identity,
     * and the Z turn carries (1,0,0) to (0,1,0). The joint's X axis therefore points along the
     * bearing axis.
     */
    private Quaterniond getFacingRotation(final Direction facing) {
        final Quaterniond rotationQuaternion = switch (facing) {
            case DOWN -> new Quaterniond(new AxisAngle4d(Math.PI, 1.0, 0.0, 0.0));
            case UP -> new Quaterniond();
            case NORTH -> new Quaterniond(new AxisAngle4d(Math.PI, 0.0, 1.0, 0.0))
                .mul(new Quaterniond(new AxisAngle4d(Math.PI / 2.0, 1.0, 0.0, 0.0))).normalize();
            case SOUTH -> new Quaterniond(new AxisAngle4d(Math.PI / 2.0, 1.0, 0.0, 0.0)).normalize();
            case WEST -> new Quaterniond(new AxisAngle4d((3 * Math.PI) / 2, 0.0, 1.0, 0.0))
                .mul(new Quaterniond(new AxisAngle4d(Math.PI / 2.0, 1.0, 0.0, 0.0))).normalize();
            case EAST -> new Quaterniond(new AxisAngle4d(Math.PI / 2.0, 0.0, 1.0, 0.0))
                .mul(new Quaterniond(new AxisAngle4d(Math.PI / 2.0, 1.0, 0.0, 0.0))).normalize();
        };
        return rotationQuaternion.mul(new Quaterniond(new AxisAngle4d(Math.toRadians(90.0), 0.0, 0.0, 1.0)), new Quaterniond()).normalize();
    }

    static boolean isSpawningChain() {
        return SPAWNING_CHAIN.get();
    }

    public int getRedstoneSideMask() {
        return redstoneSideMask;
    }

    public boolean isAxisEastWest() {
        // Exact comparison is enough because the mask only ever holds EW or NS.
        return redstoneSideMask == REDSTONE_AXIS_EW;
    }

    public void toggleAxis() {
        // Any value other than EW becomes EW, so with normalized masks this alternates between the
        // two axes.
        redstoneSideMask = redstoneSideMask == REDSTONE_AXIS_EW ? REDSTONE_AXIS_NS : REDSTONE_AXIS_EW;
        m_6596_();
    }

    public int getSpeedPercent() {
        return speedPercent;
    }

    public void setSpeedPercent(int speedPercent) {
        this.speedPercent = clampSpeedPercent(speedPercent);
        m_6596_();
    }

    public boolean isSideEnabled(final Direction direction) {
        // UP and DOWN map to 0 in getMaskForDirection, so they are never reported as enabled.
        return (redstoneSideMask & getMaskForDirection(direction)) != 0;
    }

    @Override
    public int m_6643_() {
        return 1;
    }

    @Override
    public boolean m_7983_() {
        return buildStack.m_41619_();
    }

    @Override
    public ItemStack m_8020_(final int slot) {
        return slot == 0 ? buildStack : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(final int slot, final int amount) {
        if (slot != 0 || buildStack.m_41619_() || amount <= 0) {
            return ItemStack.f_41583_;
        }
        final ItemStack result = buildStack.m_41620_(amount);
        if (buildStack.m_41619_()) {
            buildStack = ItemStack.f_41583_;
        }
        m_6596_();
        return result;
    }

    @Override
    public ItemStack m_8016_(final int slot) {
        if (slot != 0) {
            return ItemStack.f_41583_;
        }
        final ItemStack result = buildStack;
        buildStack = ItemStack.f_41583_;
        return result;
    }

    @Override
    public void m_6836_(final int slot, final ItemStack stack) {
        if (slot != 0) {
            return;
        }
        buildStack = stack;
        if (buildStack.m_41613_() > m_6893_()) {
            buildStack.m_41764_(m_6893_());
        }
        m_6596_();
    }

    @Override
    public boolean m_6542_(final Player player) {
        if (f_58857_ == null) {
            return false;
        }
        return player.m_20275_(
            f_58858_.m_123341_() + 0.5,
            f_58858_.m_123342_() + 0.5,
            f_58858_.m_123343_() + 0.5) <= 64.0;
    }

    @Override
    public void m_6211_() {
        buildStack = ItemStack.f_41583_;
    }

    /**
     * Removes the joint, then deletes the ship if it still exists, clearing both ids either way.
     * The finally block resets isCleaningUp even when a removal throws.
     */
    public void clearExistingShip(final ServerLevel level) {
        if (isCleaningUp) {
            return;
        }
        isCleaningUp = true;
        try {
            if (jointId != null) {
                final GameToPhysicsAdapter adapter =
                    ValkyrienSkiesMod.getOrCreateGTPA(VSGameUtilsKt.getDimensionId(level));
                adapter.removeJoint(jointId);
                jointId = null;
            }
            if (contraptionShipId != null) {
                final ServerShip ship =
                    VSGameUtilsKt.getShipObjectWorld(level).getAllShips().getById(contraptionShipId);
                if (ship != null) {
                    VSGameUtilsKt.getShipObjectWorld(level).deleteShip(ship);
                }
                contraptionShipId = null;
            }
        } finally {
            isCleaningUp = false;
        }
    }

    /**
     * Only the two sides of the selected axis count, and only whether each has a signal, not its
     * strength. East or south gives +1, west or north gives −1, and both give 0. Example: EW axis,
     * east powered, west unpowered, 150 percent gives 1 × 0.12 × 1.5 = 0.18.
     */
    private double calculateDriveVelocity() {
        if (f_58857_ == null) {
            return 0.0;
        }

        final int positivePower;
        final int negativePower;
        if (redstoneSideMask == REDSTONE_AXIS_EW) {
            positivePower = isSideEnabled(Direction.EAST) ? getNeighborSignal(Direction.EAST) : 0;
            negativePower = isSideEnabled(Direction.WEST) ? getNeighborSignal(Direction.WEST) : 0;
        } else {
            positivePower = isSideEnabled(Direction.SOUTH) ? getNeighborSignal(Direction.SOUTH) : 0;
            negativePower = isSideEnabled(Direction.NORTH) ? getNeighborSignal(Direction.NORTH) : 0;
        }

        final int direction = (positivePower > 0 ? 1 : 0) - (negativePower > 0 ? 1 : 0);
        return direction * BASE_DRIVE_SPEED * (speedPercent / 100.0);
    }

    private static int getMaskForDirection(final Direction direction) {
        return switch (direction) {
            case NORTH -> REDSTONE_SIDE_MASK_NORTH;
            case EAST -> REDSTONE_SIDE_MASK_EAST;
            case SOUTH -> REDSTONE_SIDE_MASK_SOUTH;
            case WEST -> REDSTONE_SIDE_MASK_WEST;
            default -> 0;
        };
    }

    /**
     * Keeps whichever axis has any bit set. Example: 4 (south only) gives NS and 15 gives EW. When
     * both or neither axis appear, the result is EW.
     */
    private static int normalizeAxisMask(final int mask) {
        final boolean hasEW = (mask & REDSTONE_AXIS_EW) != 0;
        final boolean hasNS = (mask & REDSTONE_AXIS_NS) != 0;
        if (hasEW && !hasNS) {
            return REDSTONE_AXIS_EW;
        }
        if (hasNS && !hasEW) {
            return REDSTONE_AXIS_NS;
        }
        if (hasEW) {
            return REDSTONE_AXIS_EW;
        }
        return REDSTONE_SIDE_MASK_DEFAULT;
    }

    /**
     * Returns true when a revolute joint with the stored id exists or one is already pending. A
     * stale id is dropped and a new joint is requested. Returns false, clearing the id, when the
     * ship is gone. The joint is rebuilt from the bearing's current position exactly as assemble
     * builds it.
     */
    private boolean ensureJoint(final ServerLevel level) {
        final GameToPhysicsAdapter adapter =
            ValkyrienSkiesMod.getOrCreateGTPA(VSGameUtilsKt.getDimensionId(level));

        if (jointId != null) {
            final VSJoint existingJoint = adapter.getJointById(jointId);
            if (existingJoint instanceof VSRevoluteJoint) {
                return true;
            }
            jointId = null;
        }
        // Prevents a second joint being added each tick while the adapter has not yet answered.
        if (jointRequested) {
            return true;
        }

        if (contraptionShipId == null) {
            return false;
        }

        final ServerShip contraptionShip =
            VSGameUtilsKt.getShipObjectWorld(level).getAllShips().getById(contraptionShipId);
        if (contraptionShip == null) {
            contraptionShipId = null;
            return false;
        }

        final ServerShip baseShip = VSGameUtilsKt.getShipObjectManagingPos(level, f_58858_);
        final Long baseShipId = baseShip != null ? baseShip.getId() : null;
        final long subShipId = contraptionShip.getId();

        final Direction facing = Direction.UP;
        final Vector3d axisWorld = getAxisWorld(baseShip, facing);
        final Vector3d bearingCenterWorld = getBearingCenterWorld(baseShip);
        final Vector3d anchorWorld = new Vector3d(bearingCenterWorld)
            .fma(-JOINT_ANCHOR_OFFSET, axisWorld, new Vector3d());

        final Vector3d localPos0 = new Vector3d(anchorWorld);
        final Matrix4dc worldToSubShip = contraptionShip.getWorldToShip();
        if (worldToSubShip != null) {
            worldToSubShip.transformPosition(anchorWorld, localPos0);
        }

        final Vector3d localPos1 = new Vector3d(anchorWorld);
        if (baseShip != null) {
            final Matrix4dc worldToBaseShip = baseShip.getWorldToShip();
            if (worldToBaseShip != null) {
                worldToBaseShip.transformPosition(anchorWorld, localPos1);
            }
        }

        final Quaterniond rotation0 = getFacingRotation(facing);

        final VSJointPose pose0 = new VSJointPose(localPos0, rotation0);
        final VSJointPose pose1 = new VSJointPose(localPos1, rotation0);

        final VSRevoluteJoint joint = new VSRevoluteJoint(
            subShipId,
            pose0,
            baseShipId,
            pose1,
            null,
            1.0e-100,
            null,
            null,
            null,
            null,
            true);

        // Returns true even though jointId is still null; tick's torque calls return early until
        // the callback fills it.
        requestJoint(adapter, joint);
        adapter.setStatic(subShipId, false);
        lastDriveVelocity = calculateDriveVelocity();
        m_6596_();
        return true;
    }

    /**
     * The pending flag is set before addJoint. It is cleared, and the id stored, only when the
     * adapter invokes the callback.
     */
    private void requestJoint(final GameToPhysicsAdapter adapter, final VSRevoluteJoint joint) {
        jointRequested = true;
        adapter.addJoint(joint, 4, id -> {
            this.jointId = id;
            this.jointRequested = false;
        });
    }

    private int getNeighborSignal(final Direction direction) {
        if (f_58857_ == null) {
            return 0;
        }
        final BlockPos neighborPos = f_58858_.m_121945_(direction);
        // Reads the signal from the neighbour on the given side, measured from the face that looks
        // back at this block.
        return f_58857_.m_277185_(neighborPos, direction.m_122424_());
    }

    /**
     * Unit vector of facing in the bearing's frame, rotated into world space without scale when
     * the bearing sits on a ship. A vector shorter than the 1e-6 squared threshold is returned
     * without normalizing.
     */
    private Vector3d getAxisWorld(final ServerShip baseShip, final Direction facing) {
        final Vector3d axisLocal = new Vector3d(
            facing.m_122429_(),
            facing.m_122430_(),
            facing.m_122431_());
        final Vector3d axisWorld = new Vector3d(axisLocal);
        if (baseShip != null) {
            final ShipTransform transform = baseShip.getTransform();
            if (transform != null) {
                transform.transformDirectionNoScalingFromShipToWorld(axisLocal, axisWorld);
            }
        }
        if (axisWorld.lengthSquared() > 1.0e-6) {
            axisWorld.normalize();
        }
        return axisWorld;
    }

    /**
     * Bearing block centre: block coordinates plus 0.5. These are world coordinates as they stand
     * when no ship carries the bearing, and otherwise are mapped through the ship's shipToWorld
     * matrix.
     */
    private Vector3d getBearingCenterWorld(final ServerShip baseShip) {
        final Vector3d bearingCenterShip = new Vector3d(
            f_58858_.m_123341_() + 0.5,
            f_58858_.m_123342_() + 0.5,
            f_58858_.m_123343_() + 0.5);
        if (baseShip == null) {
            return bearingCenterShip;
        }
        final Vector3d bearingCenterWorld = new Vector3d(bearingCenterShip);
        final Matrix4dc shipToWorld = baseShip.getShipToWorld();
        if (shipToWorld != null) {
            shipToWorld.transformPosition(bearingCenterShip, bearingCenterWorld);
        }
        return bearingCenterWorld;
    }

    /**
     * Rotates (1,0,0) by the base-side pose rotation; for a pose from getFacingRotation(UP) this
     * gives (0,1,0). That local axis is then taken to world space through the base ship. A missing
     * rotation falls back to fallbackFacing. The result is normalized unless nearly zero, and
     * callers reject that case.
     */
    private Vector3d getJointAxisWorld(final VSRevoluteJoint joint, final ServerShip baseShip, final Direction fallbackFacing) {
        final Vector3d axis = new Vector3d(1.0, 0.0, 0.0);
        final Quaterniondc jointRot = joint.getPose1().getRot();
        if (jointRot != null) {
            new Quaterniond(jointRot).transform(axis);
        } else {
            axis.set(
                fallbackFacing.m_122429_(),
                fallbackFacing.m_122430_(),
                fallbackFacing.m_122431_());
        }
        if (baseShip != null) {
            final ShipTransform transform = baseShip.getTransform();
            if (transform != null) {
                final Vector3d axisWorld = new Vector3d();
                transform.transformDirectionNoScalingFromShipToWorld(axis, axisWorld);
                if (axisWorld.lengthSquared() > 1.0e-6) {
                    axisWorld.normalize();
                }
                return axisWorld;
            }
        }
        if (axis.lengthSquared() > 1.0e-6) {
            axis.normalize();
        }
        return axis;
    }

    /**
     * Proportional drive on relative spin. The error is the target minus the projection of (sub
     * angular velocity − base angular velocity) on the axis. Example: target 0.12, current 0.02,
     * inertia 1000 gives 0.1 × 1000 × 50 = 5000. With no dynamic body it uses 0.12 × 2e7 = 2.4e6.
     * Both results are clamped to ±5e7.
     */
    private void applyDriveTorque(final ServerLevel level, final double targetSpeed) {
        if (jointId == null || Math.abs(targetSpeed) < 1.0e-6) {
            return;
        }

        final GameToPhysicsAdapter adapter =
            ValkyrienSkiesMod.getOrCreateGTPA(VSGameUtilsKt.getDimensionId(level));
        final VSJoint joint = adapter.getJointById(jointId);
        if (!(joint instanceof VSRevoluteJoint revolute)) {
            return;
        }

        final ServerShip subShip =
            VSGameUtilsKt.getShipObjectWorld(level).getAllShips().getById(revolute.getShipId0());
        if (subShip == null) {
            return;
        }
        final ServerShip baseShip = revolute.getShipId1() != null
            ? VSGameUtilsKt.getShipObjectWorld(level).getAllShips().getById(revolute.getShipId1())
            : null;

        final Direction facing = m_58900_().m_61143_(RedstonePhysicsBearingBlock.FACING);
        final Vector3d axisWorld = getJointAxisWorld(revolute, baseShip, facing);
        if (axisWorld.lengthSquared() < 1.0e-6) {
            return;
        }

        final Vector3d relativeOmega = new Vector3d(subShip.getAngularVelocity());
        if (baseShip != null) {
            relativeOmega.sub(baseShip.getAngularVelocity());
        }

        final double currentSpeed = axisWorld.dot(relativeOmega);
        final double error = targetSpeed - currentSpeed;
        // Errors below 1e-4 apply no torque, so a shaft already at speed is left alone.
        if (Math.abs(error) < 1.0e-4) {
            return;
        }

        final double torqueMass = getTorqueMassMultiplier(subShip, baseShip, revolute, axisWorld);
        final double torqueMagnitude;
        if (torqueMass <= 0.0) {
            torqueMagnitude = clamp(targetSpeed * FALLBACK_TORQUE_PER_SPEED, -MAX_DRIVE_TORQUE, MAX_DRIVE_TORQUE);
        } else {
            torqueMagnitude = clamp(error * torqueMass * OMEGA_ERROR_MULTIPLIER, -MAX_DRIVE_TORQUE, MAX_DRIVE_TORQUE);
        }

        final Vector3d torque = axisWorld.mul(torqueMagnitude, new Vector3d());

        // The sub ship is released both on the ship object and in the adapter before torque is
        // applied.
        if (subShip.isStatic()) {
            subShip.setStatic(false);
        }
        adapter.setStatic(subShip.getId(), false);
        adapter.applyWorldTorque(subShip.getId(), torque);
        // The base gets the opposite torque so the pair's total angular momentum is kept. A static
        // base or the world takes no reaction.
        if (baseShip != null && !baseShip.isStatic()) {
            adapter.applyWorldTorque(baseShip.getId(), torque.mul(-1.0, new Vector3d()));
        }
    }

    /**
     * Same steps as applyDriveTorque with a target of zero, a gain of 35 and a dead band of 1e-3.
     * Example: current spin 0.5 with inertia 2000 gives −0.5 × 2000 × 35 = −35000.
     */
    private void applyBrakeTorque(final ServerLevel level) {
        if (jointId == null) {
            return;
        }

        final GameToPhysicsAdapter adapter =
            ValkyrienSkiesMod.getOrCreateGTPA(VSGameUtilsKt.getDimensionId(level));
        final VSJoint joint = adapter.getJointById(jointId);
        if (!(joint instanceof VSRevoluteJoint revolute)) {
            return;
        }

        final ServerShip subShip =
            VSGameUtilsKt.getShipObjectWorld(level).getAllShips().getById(revolute.getShipId0());
        if (subShip == null) {
            return;
        }
        final ServerShip baseShip = revolute.getShipId1() != null
            ? VSGameUtilsKt.getShipObjectWorld(level).getAllShips().getById(revolute.getShipId1())
            : null;

        final Direction facing = m_58900_().m_61143_(RedstonePhysicsBearingBlock.FACING);
        final Vector3d axisWorld = getJointAxisWorld(revolute, baseShip, facing);
        if (axisWorld.lengthSquared() < 1.0e-6) {
            return;
        }

        final Vector3d relativeOmega = new Vector3d(subShip.getAngularVelocity());
        if (baseShip != null) {
            relativeOmega.sub(baseShip.getAngularVelocity());
        }

        final double currentSpeed = axisWorld.dot(relativeOmega);
        if (Math.abs(currentSpeed) < 1.0e-3) {
            return;
        }

        final double torqueMass = getTorqueMassMultiplier(subShip, baseShip, revolute, axisWorld);
        final double torqueMagnitude;
        if (torqueMass <= 0.0) {
            torqueMagnitude = clamp(-currentSpeed * FALLBACK_TORQUE_PER_SPEED, -MAX_DRIVE_TORQUE, MAX_DRIVE_TORQUE);
        } else {
            torqueMagnitude = clamp(-currentSpeed * torqueMass * BRAKE_ERROR_MULTIPLIER, -MAX_DRIVE_TORQUE, MAX_DRIVE_TORQUE);
        }

        final Vector3d torque = axisWorld.mul(torqueMagnitude, new Vector3d());

        if (subShip.isStatic()) {
            subShip.setStatic(false);
        }
        adapter.setStatic(subShip.getId(), false);
        adapter.applyWorldTorque(subShip.getId(), torque);
        if (baseShip != null && !baseShip.isStatic()) {
            adapter.applyWorldTorque(baseShip.getId(), torque.mul(-1.0, new Vector3d()));
        }
    }

    /**
     * Effective inertia about the axis for the joint. It is 0 when neither body is dynamic, which
     * sends callers to the fallback torque. With one dynamic body it is that body's inertia, and
     * with two it is their reduced value from parallelOperator.
     */
    private static double getTorqueMassMultiplier(
        final ServerShip subShip,
        final ServerShip baseShip,
        final VSRevoluteJoint joint,
        final Vector3dc axisWorld) {
        final boolean subDynamic = !subShip.isStatic();
        final boolean baseDynamic = baseShip != null && !baseShip.isStatic();
        if (!subDynamic && !baseDynamic) {
            return 0.0;
        }

        // The pose positions are in each ship's local frame; getAngularInertia maps them to world
        // space itself.
        final double subInertia = subDynamic ? getAngularInertia(subShip, joint.getPose0().getPos(), axisWorld) : 0.0;
        final double baseInertia = baseDynamic ? getAngularInertia(baseShip, joint.getPose1().getPos(), axisWorld) : 0.0;
        if (subDynamic && baseDynamic) {
            return parallelOperator(subInertia, baseInertia);
        }
        return subDynamic ? subInertia : baseInertia;
    }

    /**
     * Finds the joint anchor in world space and its offset from the ship's world position, then
     * takes the inertia about the axis through the anchor. With no transform, the mass, at least
     * 1, is used instead.
     */
    private static double getAngularInertia(
        final ServerShip ship, final Vector3dc localPos, final Vector3dc axisWorld) {
        final ShipTransform transform = ship.getTransform();
        if (transform == null) {
            return Math.max(1.0, ship.getInertiaData().getMass());
        }
        final Matrix4dc shipToWorld = transform.getShipToWorld();
        final Vector3d globalPos = new Vector3d(localPos);
        if (shipToWorld != null) {
            shipToWorld.transformPosition(localPos, globalPos);
        }
        final Vector3d offset = globalPos.sub(transform.getPositionInWorld(), new Vector3d());
        return getAngularInertia(
            ship.getInertiaData().getInertiaTensor(),
            transform.getShipToWorldRotation(),
            ship.getInertiaData().getMass(),
            offset,
            axisWorld);
    }

    /**
     * Parallel-axis theorem: a·I·a with the axis rotated into the ship's local frame, plus mass
     * times the squared distance from the axis. Example: mass 10, perpendicular offset of 2, local
     * term 5 gives 5 + 4 × 10 = 45. The axis must be unit length for the perpendicular part to be
     * correct.
     */
    private static double getAngularInertia(
        final Matrix3dc inertiaTensorLocal,
        final Quaterniondc rotation,
        final double mass,
        final Vector3dc offsetGlobal,
        final Vector3dc axisWorld) {
        final Vector3d axis = new Vector3d(axisWorld);
        final Vector3d offsetPerpToAxis = new Vector3d(offsetGlobal)
            .sub(axis.mul(axis.dot(offsetGlobal), new Vector3d()), new Vector3d());
        final Vector3d axisLocal = rotation.transformInverse(axisWorld, new Vector3d());
        return inertiaTensorLocal.transform(axisLocal, new Vector3d()).dot(axisLocal)
            + offsetPerpToAxis.lengthSquared() * mass;
    }

    /**
     * Combines two inertias like resistors in parallel. Example: 100 and 100 give 50, and 100 and
     * 300 give 75.
     */
    private static double parallelOperator(final double left, final double right) {
        return 1.0 / ((1.0 / left) + (1.0 / right));
    }

    /**
     * Bounds value to the range from min to max; callers pass ±MAX_DRIVE_TORQUE.
     */
    private static double clamp(final double value, final double min, final double max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Example: −5 becomes 0 and 400 becomes 300; values in between pass through.
     */
    private static int clampSpeedPercent(final int speedPercent) {
        return Math.max(0, Math.min(MAX_SPEED_PERCENT, speedPercent));
    }

}
