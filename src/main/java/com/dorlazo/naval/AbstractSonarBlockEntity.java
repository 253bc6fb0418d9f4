/*
 * Server-side sonar logic: every ten ticks, while the multiblock check passes, it gathers fish,
 * squid and other ships inside a cube around the block and keeps those within a sphere of
 * getRange(). The nearest one drives the block's POWER property and the distance and heading
 * fields. Headings are measured in the frame of the ship carrying the block, relative to its
 * FACING and minus a player-set calibration offset. Up to MAX_TARGETS nearest candidates fill blip
 * slots, but a slot is only rewritten when the rotating sweep angle passes its target. A ping
 * sound plays at most once per sweep period. Subclasses supply the range and may override the
 * multiblock check, and the menu reads results through the getters.
 */
package com.dorlazo.naval;

import com.dorlazo.naval.registry.NavalSoundEvents;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.joml.primitives.AABBd;
import org.joml.primitives.AABBdc;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

public abstract class AbstractSonarBlockEntity extends BlockEntity implements MenuProvider {
    
    private static final int SCAN_INTERVAL_TICKS = 10;

    /**
     * The cooldown starts at 0, so the first formed tick scans at once.
     */
    private int scanCooldown = 0;
    /**
     * Starts at -1, which differs from any power written, so the first updatePower call on a block
     * with POWER always writes the state.
     */
    private int lastPower = -1;
    private int lastTargetDistance = 0;
    private int lastTargetAngle = 0;
    private boolean hasTarget = false;
    private int lastNorthAngle = 0;
    private int calibrationOffset = 0;
    /**
     * Index of the sweep period that last played a ping; Long.MIN_VALUE means none yet.
     */
    private long lastPingSweep = Long.MIN_VALUE;
    /**
     * Blip slots indexed by rank in the sorted candidate list; the four arrays share an index, and
     * targetSeenTicks uses Long.MIN_VALUE for a slot never written.
     */
    private final int[] targetDistances = new int[SonarConstants.MAX_TARGETS];
    private final int[] targetAngles = new int[SonarConstants.MAX_TARGETS];
    private final int[] targetDepths = new int[SonarConstants.MAX_TARGETS];
    private final long[] targetSeenTicks = new long[SonarConstants.MAX_TARGETS];

    protected AbstractSonarBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        // Marks every slot as never seen, so getTargetAge and isBlipActive treat it as empty.
        for (int i = 0; i < targetSeenTicks.length; i++) {
            targetSeenTicks[i] = Long.MIN_VALUE;
        }
    }

    public void tick() {
        // Only continues when f_58857_ is set and f_58857_.f_46443_ is false; the scan below casts
        // f_58857_ to ServerLevel.
        if (f_58857_ == null || f_58857_.f_46443_) {
            return;
        }

        // An unformed structure drops power to 0 and clears the summary fields, but leaves the
        // blip arrays and the cooldown untouched.
        if (!isMultiblockFormed()) {
            updatePower(0);
            hasTarget = false;
            lastTargetDistance = 0;
            lastTargetAngle = 0;
            lastNorthAngle = 0;
            return;
        }

        if (scanCooldown > 0) {
            scanCooldown--;
        }

        // The cooldown counts 10 down to 0, so while formed a scan runs every tenth tick.
        if (scanCooldown == 0) {
            scanCooldown = SCAN_INTERVAL_TICKS;
            ScanResult result = scanTargets((ServerLevel) f_58857_);
            updatePower(result.power);
            lastTargetDistance = result.distanceBlocks;
            lastTargetAngle = result.angleDegrees;
            hasTarget = result.hasTarget;
            lastNorthAngle = result.northAngleDegrees;

            // Both the scan's sweep hit and the per-period gate must agree; because of the
            // short-circuit, lastPingSweep only advances when a sound actually plays.
            if (result.shouldPing && shouldPing(f_58857_.m_46467_())) {
                f_58857_.m_5594_(null, f_58858_, NavalSoundEvents.SONAR_PING.get(), SoundSource.BLOCKS, 0.6f, 1.0f);
            }
        }
    }

    /**
     * Scan radius in blocks, used for the cubic query box, the squared-distance cut-off and the
     * power scale.
     */
    protected abstract double getRange();

    public int getRangeBlocks() {
        return (int) Math.round(getRange());
    }

    /**
     * Check if the multiblock structure is properly formed.
     */
    protected boolean isMultiblockFormed() {
        return true;
    }

    /**
     * Writes POWER into the block state only when it changed, and skips states without that
     * property; flag 3 is passed to m_7731_.
     */
    private void updatePower(int power) {
        if (f_58857_ == null) {
            return;
        }

        BlockState state = m_58900_();
        if (!state.m_61138_(AbstractSonarBlock.POWER)) {
            return;
        }

        if (power == lastPower) {
            return;
        }

        lastPower = power;
        f_58857_.m_7731_(f_58858_, state.m_61124_(AbstractSonarBlock.POWER, power), 3);
    }

    private ScanResult scanTargets(ServerLevel serverLevel) {
        double range = getRange();
        double rangeSq = range * range;
        ServerShip hostShip = VSGameUtilsKt.getShipObjectManagingPos(serverLevel, f_58858_);
        // On a ship the block position is in the ship's storage space, so the scan starts from
        // the block centre moved into the world.
        Vector3d sonarWorld = new Vector3d(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5);
        if (hostShip != null) {
            hostShip.getShipToWorld().transformPosition(sonarWorld);
        }
        Vec3 sonarPos = new Vec3(sonarWorld.x, sonarWorld.y, sonarWorld.z);

        AABB scanBox = new AABB(
            sonarPos.f_82479_ - range, sonarPos.f_82480_ - range, sonarPos.f_82481_ - range,
            sonarPos.f_82479_ + range, sonarPos.f_82480_ + range, sonarPos.f_82481_ + range
        );

        // bestPos tracks the single nearest target of any kind for power and the summary heading,
        // while candidates collects every target in range for the blips.
        double bestDistSq = Double.POSITIVE_INFINITY;
        Vec3 bestPos = null;

        // Falls back to NORTH, angle 0, when the state lacks FACING.
        Direction facing = Direction.NORTH;
        BlockState state = m_58900_();
        if (state.m_61138_(AbstractSonarBlock.FACING)) {
            facing = state.m_61143_(AbstractSonarBlock.FACING);
        }
        int facingAngle = getFacingAngle(facing);
        
        List<TargetData> candidates = new ArrayList<>();
        
        // Entity targets
        for (AbstractFish fish : serverLevel.m_6443_(AbstractFish.class, scanBox, Entity::m_20069_)) {
            // The query box is a cube whose corners reach past range, so the distSq <= rangeSq
            // test trims targets to a sphere.
            double distSq = fish.m_20238_(sonarPos);
            if (distSq < bestDistSq && distSq <= rangeSq) {
                bestDistSq = distSq;
                bestPos = fish.m_20182_();
            }
            if (distSq <= rangeSq) {
                candidates.add(createTargetData(sonarPos, fish.m_20182_(), distSq, hostShip, facingAngle));
            }
        }

        for (Squid squid : serverLevel.m_6443_(Squid.class, scanBox, Entity::m_20069_)) {
            double distSq = squid.m_20238_(sonarPos);
            if (distSq < bestDistSq && distSq <= rangeSq) {
                bestDistSq = distSq;
                bestPos = squid.m_20182_();
            }
            if (distSq <= rangeSq) {
                candidates.add(createTargetData(sonarPos, squid.m_20182_(), distSq, hostShip, facingAngle));
            }
        }

        // Ship targets (VS2)
        AABBd shipQuery = new AABBd(
            scanBox.f_82288_, scanBox.f_82289_, scanBox.f_82290_,
            scanBox.f_82291_, scanBox.f_82292_, scanBox.f_82293_
        );
        Iterable<ServerShip> ships = VSGameUtilsKt.getShipObjectWorld(serverLevel).getAllShips().getIntersecting(shipQuery);
        for (ServerShip ship : ships) {
            // The ship carrying the sonar always lies in the scan box and is not a target.
            if (hostShip != null && ship.getId() == hostShip.getId()) {
                continue;
            }
            // A ship counts as one target at the centre of its world bounding box, and only when
            // the fluid at that centre's block matches FluidTags.f_13131_.
            AABBdc shipAabb = ship.getWorldAABB();
            double centerX = (shipAabb.minX() + shipAabb.maxX()) * 0.5;
            double centerY = (shipAabb.minY() + shipAabb.maxY()) * 0.5;
            double centerZ = (shipAabb.minZ() + shipAabb.maxZ()) * 0.5;
            
            if (!isPositionUnderwater(serverLevel, centerX, centerY, centerZ)) {
                continue;
            }
            double distSq = sonarPos.m_82531_(centerX, centerY, centerZ);
            if (distSq < bestDistSq && distSq <= rangeSq) {
                bestDistSq = distSq;
                bestPos = new Vec3(centerX, centerY, centerZ);
            }
            if (distSq <= rangeSq) {
                candidates.add(createTargetData(sonarPos, new Vec3(centerX, centerY, centerZ), distSq, hostShip, facingAngle));
            }
        }

        // The north marker is computed on every scan, even with no target.
        int northAngle = computeWorldNorthHeading(hostShip, facingAngle);
        northAngle = applyCalibration(northAngle);

        // Every in-range candidate also sets bestPos, so here candidates is empty and updateBlips
        // returns false; hasTarget can still be true while a blip from the last sweep period stays
        // active.
        if (!Double.isFinite(bestDistSq) || bestDistSq > rangeSq || bestPos == null) {
            updateBlips(candidates, serverLevel.m_46467_());
            return new ScanResult(0, 0, 0, northAngle, hasAnyActiveTarget(serverLevel.m_46467_()), false);
        }

        double distance = Math.sqrt(bestDistSq);
        // Power falls linearly with distance: range 64 and distance 16 give ceil(0.75 × 15) = 12.
        // At distance 0 it is 15, and at the edge it is 0, which the clamp below lifts to 1.
        int power = (int) Math.ceil((1.0 - (distance / range)) * 15.0);
        int distanceBlocks = Mth.m_14045_((int) Math.round(distance), 0, Short.MAX_VALUE);
        int angleDeg = computeHeadingFromPositions(sonarPos, bestPos, hostShip, facingAngle);
        angleDeg = applyCalibration(angleDeg);
        boolean shouldPing = updateBlips(candidates, serverLevel.m_46467_());
        return new ScanResult(
            Mth.m_14045_(power, 1, 15),
            distanceBlocks,
            angleDeg,
            northAngle,
            hasAnyActiveTarget(serverLevel.m_46467_()),
            shouldPing
        );
    }

    private boolean isPositionUnderwater(ServerLevel level, double x, double y, double z) {
        return level.m_6425_(BlockPos.m_274561_(x, y, z)).m_205070_(FluidTags.f_13131_);
    }

    public int getLastTargetDistance() {
        return lastTargetDistance;
    }

    public int getLastTargetAngle() {
        return lastTargetAngle;
    }

    public boolean hasTarget() {
        return hasTarget;
    }

    public int getLastNorthAngle() {
        return lastNorthAngle;
    }

    public int getTargetDistance(int index) {
        if (index < 0 || index >= targetDistances.length) {
            return 0;
        }
        return targetDistances[index];
    }

    public int getTargetAngle(int index) {
        if (index < 0 || index >= targetAngles.length) {
            return 0;
        }
        return targetAngles[index];
    }

    public int getTargetDepth(int index) {
        if (index < 0 || index >= targetDepths.length) {
            return 0;
        }
        return targetDepths[index];
    }

    /**
     * Ticks since the slot was last written. Returns Integer.MAX_VALUE for a bad index, a missing
     * f_58857_ or a never-seen slot, and larger ages are capped to it.
     */
    public int getTargetAge(int index) {
        if (index < 0 || index >= targetSeenTicks.length || f_58857_ == null) {
            return Integer.MAX_VALUE;
        }
        long seen = targetSeenTicks[index];
        if (seen == Long.MIN_VALUE) {
            return Integer.MAX_VALUE;
        }
        long age = f_58857_.m_46467_() - seen;
        return age > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) age;
    }

    public int getCalibrationOffset() {
        return calibrationOffset;
    }

    public void calibrateToPlayer(Player player) {
        // Stores the player's rounded yaw plus 180, wrapped to 0..359, so yaw -90 gives 90;
        // applyCalibration later subtracts it from every angle.
        calibrationOffset = Math.floorMod(Math.round(player.m_146908_()) + 180, 360);
        m_6596_();
    }

    /**
     * Both world points go into the host ship's frame so the heading turns with the ship, then
     * become relative to the block's facing. Facing EAST (90) with a target due +X (heading 90)
     * gives 0.
     */
    private int computeHeadingFromPositions(Vec3 fromPos, Vec3 toPos, ServerShip hostShip, int facingAngle) {
        Vector3d localFrom = new Vector3d(fromPos.f_82479_, fromPos.f_82480_, fromPos.f_82481_);
        Vector3d localTo = new Vector3d(toPos.f_82479_, toPos.f_82480_, toPos.f_82481_);
        if (hostShip != null) {
            hostShip.getWorldToShip().transformPosition(localFrom, localFrom);
            hostShip.getWorldToShip().transformPosition(localTo, localTo);
        }

        double dx = localTo.x - localFrom.x;
        double dz = localTo.z - localFrom.z;
        return Math.floorMod(headingFromVector(dx, dz) - facingAngle, 360);
    }

    /**
     * Heading of world north (-Z) as seen from the block. Off a ship it is just the negated
     * facing, wrapped: EAST gives 270. On a ship, the origin and a point one block north both go
     * through world-to-ship, and subtracting them removes the translation and leaves the
     * direction.
     */
    private int computeWorldNorthHeading(ServerShip hostShip, int facingAngle) {
        if (hostShip == null) {
            return Math.floorMod(0 - facingAngle, 360);
        }
        Vector3d origin = new Vector3d();
        Vector3d north = new Vector3d(0.0, 0.0, -1.0);
        hostShip.getWorldToShip().transformPosition(origin, origin);
        hostShip.getWorldToShip().transformPosition(north, north);
        north.sub(origin);
        return Math.floorMod(headingFromVector(north.x, north.z) - facingAngle, 360);
    }

    /**
     * Heading 0 points to -Z, 90 to +X and 180 to +Z. For example, (dx 0, dz -1) gives atan2 = -90,
     * wrapped to 270, plus 90 gives 0. A vector of near zero length returns 0.
     */
    private int headingFromVector(double dx, double dz) {
        if (Math.abs(dx) < 1.0e-6 && Math.abs(dz) < 1.0e-6) {
            return 0;
        }
        double angleRad = Math.atan2(dz, dx);
        int angleDeg = (int) Math.round(Math.toDegrees(angleRad));
        if (angleDeg < 0) {
            angleDeg += 360;
        }
        angleDeg %= 360;
        return (angleDeg + 90) % 360;
    }

    /**
     * Splits game time into sweep periods and allows one ping per period: all times from 0 to
     * SWEEP_PERIOD_TICKS - 1 share index 0, so only the first call in that span returns true.
     */
    private boolean shouldPing(long gameTime) {
        long sweepIndex = gameTime / SonarConstants.SWEEP_PERIOD_TICKS;
        if (sweepIndex == lastPingSweep) {
            return false;
        }
        lastPingSweep = sweepIndex;
        return true;
    }

    /**
     * Subtracts the calibration offset and wraps the result into 0..359: angle 10 with offset 30
     * gives 340.
     */
    private int applyCalibration(int angleDeg) {
        return Math.floorMod(angleDeg - calibrationOffset, 360);
    }

    private int getFacingAngle(Direction facing) {
        return switch (facing) {
            case NORTH -> 0;
            case EAST -> 90;
            case SOUTH -> 180;
            case WEST -> 270;
            // UP and DOWN fall back to 0.
            default -> 0;
        };
    }

    /**
     * Sorts candidates nearest first and maps the closest MAX_TARGETS onto slots 0..count-1. A
     * slot is rewritten only when the sweep lies within tolerance of that candidate's angle, so it
     * may keep an older target's data after ranks shift, and slots beyond count are not cleared.
     * Returns whether any slot was written, which drives the ping.
     */
    private boolean updateBlips(List<TargetData> candidates, long gameTime) {
        if (candidates.isEmpty()) {
            return false;
        }
        candidates.sort(Comparator.comparingDouble(TargetData::distSq));
        int count = Math.min(SonarConstants.MAX_TARGETS, candidates.size());

        float sweepAngle = SonarConstants.getSweepAngle(gameTime);
        // The sweep is shifted by the same offset as the target angles, so both are compared in
        // calibrated degrees.
        float calibratedSweep = sweepAngle - calibrationOffset;
        if (calibratedSweep < 0f) {
            calibratedSweep += 360f;
        }

        // Update targets only when the sweep line crosses them
        boolean sweepHit = false;
        for (int i = 0; i < count; i++) {
            TargetData target = candidates.get(i);
            if (isSweepOnAngle(target.angleDeg, calibratedSweep)) {
                targetDistances[i] = target.distanceBlocks;
                targetAngles[i] = target.angleDeg;
                targetDepths[i] = target.depthBlocks;
                targetSeenTicks[i] = gameTime;
                sweepHit = true;
            }
        }
        return sweepHit;
    }

    private boolean isSweepOnAngle(int targetAngle, float sweepAngle) {
        // Compares the absolute value of Mth.m_14177_ applied to the difference against
        // PING_SWEEP_TOLERANCE_DEG.
        float delta = Mth.m_14154_(Mth.m_14177_(sweepAngle - targetAngle));
        return delta <= SonarConstants.PING_SWEEP_TOLERANCE_DEG;
    }

    private boolean hasAnyActiveTarget(long gameTime) {
        for (int i = 0; i < targetSeenTicks.length; i++) {
            if (isBlipActive(i, gameTime)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A slot stays active for one sweep period after it was last written.
     */
    private boolean isBlipActive(int index, long gameTime) {
        long seen = targetSeenTicks[index];
        return seen != Long.MIN_VALUE && (gameTime - seen) <= SonarConstants.SWEEP_PERIOD_TICKS;
    }

    private TargetData createTargetData(Vec3 sonarPos, Vec3 targetPos, double distSq, ServerShip hostShip, int facingAngle) {
        double distance = Math.sqrt(distSq);
        int distanceBlocks = Mth.m_14045_((int) Math.round(distance), 0, Short.MAX_VALUE);
        // Depth is positive when the target lies below the sonar centre; it is rounded and clamped
        // to the short range.
        int depthBlocks = (int) Math.round(sonarPos.f_82480_ - targetPos.f_82480_);
        depthBlocks = Mth.m_14045_(depthBlocks, Short.MIN_VALUE, Short.MAX_VALUE);
        int angleDeg = computeHeadingFromPositions(sonarPos, targetPos, hostShip, facingAngle);
        angleDeg = applyCalibration(angleDeg);
        return new TargetData(distSq, distanceBlocks, angleDeg, depthBlocks);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // Only the calibration offset is saved; blips, the cached power and the cooldown start
        // fresh after loading.
        tag.m_128405_("CalibrationOffset", calibrationOffset);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128441_("CalibrationOffset")) {
            // Wraps the stored value into 0..359, so -90 becomes 270; a tag without the key leaves
            // the current offset.
            calibrationOffset = Math.floorMod(tag.m_128451_("CalibrationOffset"), 360);
        }
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_(m_58900_().m_60734_().m_7705_());
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new SonarMenu(containerId, inventory, this);
    }

    /**
     * One scan's summary for tick(): power is clamped to 1..15 when a target is in range and is 0
     * otherwise.
     */
    private record ScanResult(int power, int distanceBlocks, int angleDegrees, int northAngleDegrees, boolean hasTarget, boolean shouldPing) {}
    private record TargetData(double distSq, int distanceBlocks, int angleDeg, int depthBlocks) {}
}
