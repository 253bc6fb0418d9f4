/*
 * A thrown projectile that, once it is in water, steers toward a set depth below the surface and
 * explodes either after a timer or on contact with a player, a block collision or a ship. Its four
 * settings live in synced entity data, so the setters take effect on either side. The plain fields
 * targetY, ticksSinceLaunch and launchShipIds survive only through the NBT save and load methods.
 * Each tick moves the charge with water or air physics. On the server it then counts the tick and
 * asks shouldDetonate, which in contact mode queries the Valkyrien Skies ship world.
 */
package com.dorlazo.naval;

import com.dorlazo.naval.registry.NavalEntityTypes;
import com.dorlazo.naval.registry.NavalItems;

import it.unimi.dsi.fastutil.longs.LongArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.primitives.AABBd;
import org.valkyrienskies.core.api.ships.ServerShip;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

public class DepthChargeEntity extends ThrowableItemProjectile {
    /**
     * These four synced ints are registered with their defaults when the synced data is defined,
     * and saved under the matching NBT keys.
     */
    private static final EntityDataAccessor<Integer> DATA_TARGET_DEPTH = SynchedEntityData.m_135353_(DepthChargeEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_MODE = SynchedEntityData.m_135353_(DepthChargeEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_TIMER = SynchedEntityData.m_135353_(DepthChargeEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_TYPE = SynchedEntityData.m_135353_(DepthChargeEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Per-tick vertical step: gravity in air, the upward speed cap in water, and (doubled) the
     * gain on the depth error.
     */
    private static final double FLOAT_SPEED = 0.04;
    /**
     * Horizontal velocity multiplier per tick in water; vertical motion is damped separately by
     * 0.4.
     */
    private static final double DRAG_WATER = 0.6;
    private static final double DRAG_AIR = 0.98;
    /**
     * Inflates the bounding box by 0.4 on every side for both player and ship contact.
     */
    private static final double CONTACT_RADIUS = 0.4;

    /**
     * NaN means no target yet; it is fixed on the first submerged tick and saved only once set.
     */
    private double targetY = Double.NaN;
    /**
     * Counted only on the server and persisted, so a reloaded timed charge keeps its elapsed time.
     */
    private int ticksSinceLaunch = 0;
    /**
     * Null until the first contact check, which records the ships whose box already holds the
     * charge, such as the one it is launched from. Those never count as contact.
     */
    private long[] launchShipIds = null;

    public DepthChargeEntity(EntityType<? extends DepthChargeEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Defaults the charge type to STANDARD.
     */
    public DepthChargeEntity(Level level, Vec3 pos, Vec3 velocity, int targetDepth, DepthChargeMode mode, int timerSeconds) {
        this(level, pos, velocity, targetDepth, mode, timerSeconds, DepthChargeType.STANDARD);
    }

    /**
     * The setters clamp depth and timer to at least 1, so a 0 or negative argument becomes 1.
     */
    public DepthChargeEntity(Level level, Vec3 pos, Vec3 velocity, int targetDepth, DepthChargeMode mode, int timerSeconds, DepthChargeType type) {
        this(NavalEntityTypes.DEPTH_CHARGE.get(), level);
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        this.m_20256_(velocity);
        this.setTargetDepth(targetDepth);
        this.setMode(mode);
        this.setTimerSeconds(timerSeconds);
        this.setChargeType(type);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // These defaults (depth 10, contact mode, 8 seconds, standard type) hold for entities
        // built by the two-argument constructor and for loaded tags missing a key.
        this.f_19804_.m_135372_(DATA_TARGET_DEPTH, 10);
        this.f_19804_.m_135372_(DATA_MODE, DepthChargeMode.CONTACT.getId());
        this.f_19804_.m_135372_(DATA_TIMER, 8);
        this.f_19804_.m_135372_(DATA_TYPE, DepthChargeType.STANDARD.getId());
    }

    @Override
    public void m_8119_() {
        this.m_6075_();

        Vec3 motion = this.m_20184_();
        if (this.m_20069_()) {
            // The target depth is measured from the water surface the first time the charge is submerged
            if (Double.isNaN(this.targetY)) {
                // Example: surface search returns 63 and depth is 10, so targetY is 53.
                this.targetY = this.findWaterSurfaceY() - this.getTargetDepth();
                // Keeps the target no lower than m_141937_() + 1, whatever depth is set.
                this.targetY = Math.max(this.targetY, this.m_9236_().m_141937_() + 1);
            }
            double dy = this.targetY - this.m_20186_();
            double sinkSpeed = this.getChargeType().getSinkSpeed();
            // Proportional control: dy times 0.08, clamped to [-sinkSpeed, 0.04]. Example: at Y 60
            // with target 53, dy is -7, giving -0.56, which is clamped to -sinkSpeed (say -0.1).
            // At dy -0.5 the result is -0.04.
            double verticalSpeed = Mth.m_14008_(dy * (FLOAT_SPEED * 2.0), -sinkSpeed, FLOAT_SPEED);
            // Old vertical motion is scaled by 0.4 before adding the new step, so it decays
            // instead of piling up.
            motion = motion.m_82542_(DRAG_WATER, 0.4, DRAG_WATER)
                    .m_82520_(0.0, verticalSpeed, 0.0);
            // Within 0.2 blocks of the target, vertical motion is zeroed and horizontal motion
            // halved each tick, holding the charge near its depth.
            if (Math.abs(dy) < 0.2) {
                motion = new Vec3(motion.f_82479_ * 0.5, 0.0, motion.f_82481_ * 0.5);
            }
        } else {
            // In air, gravity is added first and then all three axes are scaled by 0.98.
            motion = motion.m_82520_(0.0, -FLOAT_SPEED, 0.0).m_82490_(DRAG_AIR);
        }

        this.m_20256_(motion);
        // The collision flags f_19862_ and f_19863_ that shouldDetonate reads come from this move.
        this.m_6478_(MoverType.SELF, motion);

        // Detonation is decided only when f_46443_ is false.
        if (!this.m_9236_().f_46443_) {
            this.ticksSinceLaunch++;
            if (this.shouldDetonate()) {
                this.explode();
            }
        }
    }

    /**
     * Timed mode ignores contact entirely. Contact mode checks players, then collision flags, then
     * ships, returning at the first hit.
     */
    private boolean shouldDetonate() {
        DepthChargeMode mode = DepthChargeMode.fromId(this.f_19804_.m_135370_(DATA_MODE));
        if (mode == DepthChargeMode.TIMED) {
            // Seconds become ticks at 20 per second, with a floor of 1 second even if a loaded tag
            // held 0. Example: 8 seconds gives 160 ticks.
            int timerTicks = Math.max(1, this.f_19804_.m_135370_(DATA_TIMER)) * 20;
            return this.ticksSinceLaunch >= timerTicks;
        }
        AABB contactBox = this.m_20191_().m_82400_(CONTACT_RADIUS);
        // Any player inside the inflated box counts, including the one who fired it.
        if (!this.m_9236_().m_6249_(this, contactBox, entity -> entity instanceof Player).isEmpty()) {
            return true;
        }
        if (this.f_19862_ || this.f_19863_) {
            return true;
        }
        // Ships are tested against the same inflated box as players, leaving out the launch ships.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            AABBd query = new AABBd(
                    contactBox.f_82288_, contactBox.f_82289_, contactBox.f_82290_,
                    contactBox.f_82291_, contactBox.f_82292_, contactBox.f_82293_
            );
            LongArrayList touching = new LongArrayList();
            for (ServerShip ship : VSGameUtilsKt.getShipObjectWorld(serverLevel).getAllShips().getIntersecting(query)) {
                touching.add(ship.getId());
            }
            // Captured on the first contact-mode check, or restored from NBT; timed charges never
            // fill it.
            if (this.launchShipIds == null) {
                this.launchShipIds = touching.toLongArray();
            }
            // Example: touching holds ships 5 and 9 and the launch set holds 5, leaving 9, so the
            // charge detonates.
            touching.removeAll(LongArrayList.wrap(this.launchShipIds));
            return !touching.isEmpty();
        }
        return false;
    }

    /**
     * Walks up from the entity's block while it holds water and returns the Y of the first
     * non-water block, or maxY if water reaches it. Example: at Y 55 with water up through 62, it
     * returns 63.
     */
    private double findWaterSurfaceY() {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos()
                .m_122190_(this.m_20183_());
        int maxY = this.m_9236_().m_151558_();
        while (cursor.m_123342_() < maxY && this.m_9236_().m_6425_(cursor).m_205070_(FluidTags.f_13131_)) {
            cursor.m_122173_(Direction.UP);
        }
        return cursor.m_123342_();
    }

    private void explode() {
        // Power comes from the charge type and the interaction mode is BLOCK; the entity is then
        // discarded so it explodes once.
        this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                this.getChargeType().getExplosionPower(), Level.ExplosionInteraction.BLOCK);
        this.m_146870_();
    }

    public int getTargetDepth() {
        return this.f_19804_.m_135370_(DATA_TARGET_DEPTH);
    }

    public void setTargetDepth(int targetDepth) {
        // Clamped to at least 1 block of depth.
        this.f_19804_.m_135381_(DATA_TARGET_DEPTH, Math.max(1, targetDepth));
    }

    public void setMode(DepthChargeMode mode) {
        this.f_19804_.m_135381_(DATA_MODE, mode.getId());
    }

    public void setTimerSeconds(int seconds) {
        this.f_19804_.m_135381_(DATA_TIMER, Math.max(1, seconds));
    }

    public DepthChargeType getChargeType() {
        // Maps the stored id back through DepthChargeType.fromId.
        return DepthChargeType.fromId(this.f_19804_.m_135370_(DATA_TYPE));
    }

    public void setChargeType(DepthChargeType type) {
        this.f_19804_.m_135381_(DATA_TYPE, type.getId());
    }

    @Override
    protected Item m_7881_() {
        // HEAVY uses the heavy item and every other type uses the standard one.
        return this.getChargeType() == DepthChargeType.HEAVY
                ? NavalItems.DEPTH_CHARGE_HEAVY.get()
                : NavalItems.DEPTH_CHARGE.get();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("TargetDepth", this.getTargetDepth());
        tag.m_128405_("Mode", this.f_19804_.m_135370_(DATA_MODE));
        tag.m_128405_("Timer", this.f_19804_.m_135370_(DATA_TIMER));
        tag.m_128405_("Type", this.f_19804_.m_135370_(DATA_TYPE));
        // TargetY and LaunchShipIds are written only once known, so a reload keeps them NaN or
        // null until first computed.
        if (!Double.isNaN(this.targetY)) {
            tag.m_128347_("TargetY", this.targetY);
        }
        tag.m_128405_("TicksSinceLaunch", this.ticksSinceLaunch);
        if (this.launchShipIds != null) {
            tag.m_128388_("LaunchShipIds", this.launchShipIds);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Each key is optional. Depth goes through its clamping setter, while mode, timer and type
        // are stored raw; the timer is clamped later in shouldDetonate.
        if (tag.m_128441_("TargetDepth")) {
            this.setTargetDepth(tag.m_128451_("TargetDepth"));
        }
        if (tag.m_128441_("Mode")) {
            this.f_19804_.m_135381_(DATA_MODE, tag.m_128451_("Mode"));
        }
        if (tag.m_128441_("Timer")) {
            this.f_19804_.m_135381_(DATA_TIMER, tag.m_128451_("Timer"));
        }
        if (tag.m_128441_("Type")) {
            this.f_19804_.m_135381_(DATA_TYPE, tag.m_128451_("Type"));
        }
        if (tag.m_128441_("TargetY")) {
            this.targetY = tag.m_128459_("TargetY");
        }
        if (tag.m_128441_("TicksSinceLaunch")) {
            this.ticksSinceLaunch = tag.m_128451_("TicksSinceLaunch");
        }
        if (tag.m_128441_("LaunchShipIds")) {
            this.launchShipIds = tag.m_128467_("LaunchShipIds");
        }
    }
}
