// Plain stand-in for Minecraft's Entity, not the real class.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 motion = Vec3.f_82478_;
    private AABB boundingBox;
    private boolean removed;
    private float yRot;
    private float xRot;
    private boolean shiftKeyDown;
    /** entityData. */
    protected final SynchedEntityData f_19804_;
    /** horizontalCollision. */
    public boolean f_19862_;
    /** verticalCollision. */
    public boolean f_19863_;
    /** tickCount. */
    public int f_19797_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData();
        m_8097_();
        m_6034_(0, 0, 0);
    }

    /** defineSynchedData. */
    protected void m_8097_() {
    }

    /** level. */
    public Level m_9236_() {
        return level;
    }

    /** setPos. */
    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        double half = type.m_20678_() / 2.0;
        boundingBox = new AABB(x - half, y, z - half, x + half, y + type.m_20679_(), z + half);
    }

    /** position. */
    public Vec3 m_20182_() {
        return position;
    }

    /** blockPosition. */
    public BlockPos m_20183_() {
        return BlockPos.m_274561_(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    /** getX. */
    public double m_20185_() {
        return position.f_82479_;
    }

    /** getY. */
    public double m_20186_() {
        return position.f_82480_;
    }

    /** getZ. */
    public double m_20189_() {
        return position.f_82481_;
    }

    /** getDeltaMovement. */
    public Vec3 m_20184_() {
        return motion;
    }

    /** setDeltaMovement. */
    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    /** getBoundingBox. */
    public AABB m_20191_() {
        return boundingBox;
    }

    /** distanceToSqr. */
    public double m_20238_(Vec3 point) {
        return position.m_82531_(point.f_82479_, point.f_82480_, point.f_82481_);
    }

    /** distanceToSqr. */
    public double m_20275_(double x, double y, double z) {
        return position.m_82531_(x, y, z);
    }

    /** isInWater: the fluid at its block position is water. */
    public boolean m_20069_() {
        return level.m_6425_(m_20183_()).m_205070_(FluidTags.f_13131_);
    }

    /** getYRot. */
    public float m_146908_() {
        return yRot;
    }

    /** setYRot. */
    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    /** getXRot. */
    public float m_146909_() {
        return xRot;
    }

    /** setXRot. */
    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    /** isShiftKeyDown. */
    public boolean m_6144_() {
        return shiftKeyDown;
    }

    /** setShiftKeyDown. */
    public void m_20260_(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** isSpectator. */
    public boolean m_5833_() {
        return false;
    }

    /** discard. */
    public void m_146870_() {
        removed = true;
    }

    /** isRemoved. */
    public boolean m_213877_() {
        return removed;
    }

    /** tick. */
    public void m_8119_() {
        m_6075_();
    }

    /** baseTick. */
    public void m_6075_() {
        f_19797_++;
    }

    /** addAdditionalSaveData. */
    public void m_7380_(CompoundTag tag) {
    }

    /** readAdditionalSaveData. */
    public void m_7378_(CompoundTag tag) {
    }

    /** move: axis by axis, Y first, stopping at any block whose collision shape is not empty. */
    public void m_6478_(MoverType moverType, Vec3 delta) {
        // The mover type is ignored here, though Minecraft's move uses it for piston pushes; this
        // stub also has no step-up or stuck-speed handling.
        AABB box = m_20191_();
        AABB swept = new AABB(
                Math.min(box.f_82288_, box.f_82288_ + delta.f_82479_), Math.min(box.f_82289_, box.f_82289_ + delta.f_82480_),
                Math.min(box.f_82290_, box.f_82290_ + delta.f_82481_), Math.max(box.f_82291_, box.f_82291_ + delta.f_82479_),
                Math.max(box.f_82292_, box.f_82292_ + delta.f_82480_), Math.max(box.f_82293_, box.f_82293_ + delta.f_82481_));
        List<AABB> colliders = new ArrayList<>();
        for (int x = (int) Math.floor(swept.f_82288_); x < Math.ceil(swept.f_82291_); x++) {
            for (int y = (int) Math.floor(swept.f_82289_); y < Math.ceil(swept.f_82292_); y++) {
                for (int z = (int) Math.floor(swept.f_82290_); z < Math.ceil(swept.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    VoxelShape shape = state.m_60734_().m_5939_(state, level, pos, CollisionContext.m_82749_());
                    if (!shape.m_83281_()) {
                        colliders.add(shape.m_83215_().m_82386_(x, y, z));
                    }
                }
            }
        }
        double dy = clip(colliders, box, 1, delta.f_82480_);
        box = box.m_82386_(0, dy, 0);
        double dx = clip(colliders, box, 0, delta.f_82479_);
        box = box.m_82386_(dx, 0, 0);
        double dz = clip(colliders, box, 2, delta.f_82481_);
        // Unlike Minecraft, no on-ground flag is set from the vertical collision.
        f_19863_ = dy != delta.f_82480_;
        f_19862_ = dx != delta.f_82479_ || dz != delta.f_82481_;
        m_6034_(position.f_82479_ + dx, position.f_82480_ + dy, position.f_82481_ + dz);
    }

    private static double clip(List<AABB> colliders, AABB box, int axis, double distance) {
        double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] hi = {box.f_82291_, box.f_82292_, box.f_82293_};
        for (AABB c : colliders) {
            double[] cLo = {c.f_82288_, c.f_82289_, c.f_82290_};
            double[] cHi = {c.f_82291_, c.f_82292_, c.f_82293_};
            boolean overlaps = true;
            for (int other = 0; other < 3; other++) {
                overlaps &= other == axis || (lo[other] < cHi[other] && hi[other] > cLo[other]);
            }
            if (overlaps && distance > 0 && hi[axis] <= cLo[axis] + 1.0E-7) {
                distance = Math.min(distance, cLo[axis] - hi[axis]);
            } else if (overlaps && distance < 0 && lo[axis] >= cHi[axis] - 1.0E-7) {
                distance = Math.max(distance, cHi[axis] - lo[axis]);
            }
        }
        return distance;
    }
}
