/*
 * Stores a depth charge launcher's settings and its one ammunition stack, and fires charges in
 * volleys on the server. Menu buttons call the adjust and toggle methods, which keep each setting
 * within its bounds and mark the block changed. triggerLaunch arms a volley by setting
 * pendingShots. serverTick then fires one charge per tick through launchOne, with burstDelayTicks
 * of waiting between shots. Settings and the stack go to NBT, but the volley counters and aim
 * override are kept only in memory. The Container methods expose the stack as slot 0.
 */
package com.dorlazo.naval;

import com.dorlazo.naval.registry.NavalBlockEntities;
import com.dorlazo.naval.registry.NavalItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class DepthChargeLauncherBlockEntity extends BlockEntity implements MenuProvider, Container {
    public static final int MIN_DEPTH = 1;
    public static final int MAX_DEPTH = 128;
    public static final int MIN_COUNT = 1;
    public static final int MAX_COUNT = 8;
    public static final int MIN_TIME = 1;
    public static final int MAX_TIME = 120;
    public static final int MIN_DELAY_TICKS = 1;
    public static final int MAX_DELAY_TICKS = 40;

    /**
     * Defaults used until saved data is loaded; each lies inside its MIN/MAX pair above.
     */
    private int targetDepth = 15;
    private int launchCount = 1;
    private int detonationTimeSeconds = 8;
    private int burstDelayTicks = 10;
    private DepthChargeMode mode = DepthChargeMode.CONTACT;
    private DepthChargeType type = DepthChargeType.STANDARD;

    /**
     * The only ammunition slot, exposed as container slot 0; it is replaced with the shared empty
     * stack whenever it runs out.
     */
    private ItemStack chargeStack = ItemStack.f_41583_;
    /**
     * Shots still to fire in the current volley; zero means idle, and triggerLaunch refuses to
     * start a new volley while this is positive.
     */
    private int pendingShots = 0;
    /**
     * Ticks to wait before the next shot of a volley; serverTick counts it down one per tick.
     */
    private int cooldownTicks = 0;
    /**
     * Horizontal unit direction that points away from the player who triggered the volley; it
     * overrides the block's facing until the volley ends or is aborted.
     */
    @Nullable
    private Vec3 launchForwardOverride = null;

    public DepthChargeLauncherBlockEntity(BlockPos pos, BlockState state) {
        super(NavalBlockEntities.DEPTH_CHARGE_LAUNCHER.get(), pos, state);
    }

    public int getTargetDepth() {
        return targetDepth;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public int getDetonationTimeSeconds() {
        return detonationTimeSeconds;
    }

    public int getBurstDelayTicks() {
        return burstDelayTicks;
    }

    public DepthChargeMode getMode() {
        return mode;
    }

    public DepthChargeType getChargeType() {
        return type;
    }

    public void adjustDepth(int delta) {
        // Clamped, so stepping past a bound leaves the value at that bound: at depth 128,
        // adjustDepth(1) still gives 128.
        targetDepth = Mth.m_14045_(targetDepth + delta, MIN_DEPTH, MAX_DEPTH);
        m_6596_();
    }

    public void adjustCount(int delta) {
        launchCount = Mth.m_14045_(launchCount + delta, MIN_COUNT, MAX_COUNT);
        m_6596_();
    }

    public void adjustTime(int delta) {
        detonationTimeSeconds = Mth.m_14045_(detonationTimeSeconds + delta, MIN_TIME, MAX_TIME);
        m_6596_();
    }

    public void adjustDelayTicks(int delta) {
        burstDelayTicks = Mth.m_14045_(burstDelayTicks + delta, MIN_DELAY_TICKS, MAX_DELAY_TICKS);
        m_6596_();
    }

    public void toggleMode() {
        mode = mode.next();
        m_6596_();
    }

    public void toggleChargeType() {
        type = type.next();
        m_6596_();
    }

    /**
     * Starts a brief volley (1..8 shots).
     */
    public void triggerLaunch(@Nullable Player player) {
        // A volley already in progress cannot be restarted or extended.
        if (pendingShots > 0) {
            return;
        }
        // Nothing is armed without a valid charge, so serverTick never starts a volley on an empty
        // slot.
        if (chargeStack.m_41619_() || !isChargeItem(chargeStack)) {
            return;
        }

        // The aim is captured once here so every shot of the volley goes the same way, even if the
        // player moves.
        launchForwardOverride = computeAwayFromPlayer(player);
        // The volley is capped by the charges on hand: with launchCount 8 and 3 charges loaded,
        // only 3 shots are queued.
        pendingShots = Math.min(launchCount, chargeStack.m_41613_());
        // Zero cooldown makes the first shot fire on the next server tick.
        cooldownTicks = 0;
        m_6596_();
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, DepthChargeLauncherBlockEntity blockEntity) {
        // Firing spawns entities and consumes items, so it only happens on the server level.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        if (blockEntity.pendingShots <= 0) {
            return;
        }

        // With a delay of 10, a shot at tick t sets cooldown 10, ticks t+1 to t+10 count it down,
        // and the next shot fires at t+11.
        if (blockEntity.cooldownTicks > 0) {
            blockEntity.cooldownTicks--;
            return;
        }

        // If the slot was emptied or swapped mid-volley, the shot fails and the whole volley is
        // cancelled rather than retried.
        boolean launched = blockEntity.launchOne(serverLevel);
        if (!launched) {
            blockEntity.pendingShots = 0;
            blockEntity.cooldownTicks = 0;
            blockEntity.launchForwardOverride = null;
            blockEntity.m_6596_();
            return;
        }

        blockEntity.pendingShots--;
        blockEntity.cooldownTicks = blockEntity.burstDelayTicks;
        // The aim override is dropped after the last shot so a later volley without a player falls
        // back to the block's facing.
        if (blockEntity.pendingShots <= 0) {
            blockEntity.launchForwardOverride = null;
        }
        blockEntity.m_6596_();
    }

    private boolean launchOne(ServerLevel level) {
        if (chargeStack.m_41619_() || !isChargeItem(chargeStack)) {
            return false;
        }

        // The charge type comes from the loaded item, not from the type setting, and it is read
        // before consuming in case the stack is emptied.
        DepthChargeType launchType = getTypeForStack(chargeStack.m_41720_());
        consumeCharge();

        BlockState state = m_58900_();
        Direction facing = state.m_61143_(DepthChargeLauncherBlock.FACING);
        Vec3 forward = getLaunchForward(facing);
        // Spawns 0.7 blocks out horizontally from the block centre and 0.2 up; facing north, with
        // forward (0,0,-1), that is centre + (0, 0.2, -0.7).
        Vec3 spawnPos = Vec3.m_82512_(f_58858_).m_82520_(forward.f_82479_ * 0.7, 0.2, forward.f_82481_ * 0.7);
        // A horizontal vector perpendicular to forward, a 90-degree turn: forward (0,0,-1) gives
        // side (1,0,0).
        Vec3 side = new Vec3(-forward.f_82481_, 0.0, forward.f_82479_);
        // A random sideways offset in the range -0.06 to +0.06 spreads charges in a volley.
        double jitter = (level.f_46441_.m_188500_() - 0.5) * 0.12;
        spawnPos = spawnPos.m_82549_(side.m_82490_(jitter));
        // Speed is 0.35 forward and 0.25 upward, plus at most ±0.025 sideways.
        Vec3 launchVelocity = forward.m_82490_(0.35)
            .m_82520_(0.0, 0.25, 0.0)
            .m_82549_(side.m_82490_((level.f_46441_.m_188500_() - 0.5) * 0.05));

        DepthChargeEntity charge = new DepthChargeEntity(
            level,
            spawnPos,
            launchVelocity,
            targetDepth,
            mode,
            detonationTimeSeconds,
            launchType
        );
        level.m_7967_(charge);
        // The sound plays at the block with a pitch between 0.8 and 1.0.
        level.m_5594_(null, f_58858_, SoundEvents.f_12312_, SoundSource.BLOCKS, 0.6f, 0.8f + level.f_46441_.m_188501_() * 0.2f);
        return true;
    }

    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inv, Player player) {
        return new DepthChargeLauncherMenu(containerId, inv, this);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_(m_58900_().m_60734_().m_7705_());
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("TargetDepth", targetDepth);
        tag.m_128405_("LaunchCount", launchCount);
        tag.m_128405_("DetonationTime", detonationTimeSeconds);
        tag.m_128405_("BurstDelayTicks", burstDelayTicks);
        tag.m_128405_("Mode", mode.getId());
        tag.m_128405_("Type", type.getId());
        // The stack is written only when non-empty, and load treats a missing tag as an empty
        // slot.
        if (!chargeStack.m_41619_()) {
            CompoundTag stack = new CompoundTag();
            chargeStack.m_41739_(stack);
            tag.m_128365_("ChargeStack", stack);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Missing keys read as 0, so the clamps turn old or absent data into minimums (depth 1,
        // count 1), and mode and type fall back to CONTACT and STANDARD.
        targetDepth = Mth.m_14045_(tag.m_128451_("TargetDepth"), MIN_DEPTH, MAX_DEPTH);
        launchCount = Mth.m_14045_(tag.m_128451_("LaunchCount"), MIN_COUNT, MAX_COUNT);
        detonationTimeSeconds = Mth.m_14045_(tag.m_128451_("DetonationTime"), MIN_TIME, MAX_TIME);
        burstDelayTicks = Mth.m_14045_(tag.m_128451_("BurstDelayTicks"), MIN_DELAY_TICKS, MAX_DELAY_TICKS);
        mode = DepthChargeMode.fromId(tag.m_128451_("Mode"));
        type = DepthChargeType.fromId(tag.m_128451_("Type"));
        if (tag.m_128441_("ChargeStack")) {
            chargeStack = ItemStack.m_41712_(tag.m_128469_("ChargeStack"));
        } else {
            chargeStack = ItemStack.f_41583_;
        }
        // Runtime-only volley state should not survive unloads.
        pendingShots = 0;
        cooldownTicks = 0;
        launchForwardOverride = null;
    }

    @Nullable
    private Vec3 computeAwayFromPlayer(@Nullable Player player) {
        if (player == null) {
            return null;
        }
        Vec3 launcherPos = Vec3.m_82512_(f_58858_);
        // Horizontal vector from the player to the launcher; the vertical part is dropped, so aim
        // stays level.
        Vec3 away = new Vec3(launcherPos.f_82479_ - player.m_20185_(), 0.0, launcherPos.f_82481_ - player.m_20189_());
        // A player standing at the block centre gives no usable direction; null makes the launch
        // fall back to facing.
        if (away.m_82556_() < 1.0E-6) {
            return null;
        }
        return away.m_82541_();
    }

    private Vec3 getLaunchForward(Direction facing) {
        // Uses the player-based aim when present, otherwise the unit vector of the block's
        // horizontal facing.
        if (launchForwardOverride != null && launchForwardOverride.m_82556_() > 1.0E-6) {
            return launchForwardOverride;
        }
        return new Vec3(facing.m_122429_(), 0.0, facing.m_122431_()).m_82541_();
    }

    public static boolean isChargeItem(ItemStack stack) {
        Item item = stack.m_41720_();
        return item == NavalItems.DEPTH_CHARGE.get() || item == NavalItems.DEPTH_CHARGE_HEAVY.get();
    }

    private DepthChargeType getTypeForStack(Item item) {
        if (item == NavalItems.DEPTH_CHARGE_HEAVY.get()) {
            return DepthChargeType.HEAVY;
        }
        if (item == NavalItems.DEPTH_CHARGE.get()) {
            return DepthChargeType.STANDARD;
        }
        return type;
    }

    private void consumeCharge() {
        // One charge is used per shot, and the shared empty stack replaces an exhausted one.
        chargeStack.m_41774_(1);
        if (chargeStack.m_41619_()) {
            chargeStack = ItemStack.f_41583_;
        }
        m_6596_();
    }

    @Override
    public int m_6643_() {
        return 1;
    }

    @Override
    public boolean m_7983_() {
        return chargeStack.m_41619_();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        // Any slot other than 0 reads as empty.
        return slot == 0 ? chargeStack : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        // An empty slot, a wrong index or a non-positive amount takes nothing.
        if (slot != 0 || chargeStack.m_41619_() || amount <= 0) {
            return ItemStack.f_41583_;
        }
        // Splits at most the requested amount off the stack, leaving the rest in the slot.
        ItemStack removed = chargeStack.m_41620_(amount);
        if (chargeStack.m_41619_()) {
            chargeStack = ItemStack.f_41583_;
        }
        m_6596_();
        return removed;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        if (slot != 0) {
            return ItemStack.f_41583_;
        }
        // Hands over the stack itself without marking the block changed.
        ItemStack stack = chargeStack;
        chargeStack = ItemStack.f_41583_;
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot != 0) {
            return;
        }
        // Non-charge items are silently ignored, while an empty stack is accepted to clear the
        // slot.
        if (!stack.m_41619_() && !isChargeItem(stack)) {
            return;
        }
        chargeStack = stack;
        // Oversized stacks are cut down to the container's maximum stack size.
        if (chargeStack.m_41613_() > m_6893_()) {
            chargeStack.m_41764_(m_6893_());
        }
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        if (f_58857_ == null) {
            return false;
        }

        // A player may use the container only within 8 blocks of the block centre (64 is 8
        // squared), and only once the block is in a level.
        return player.m_20275_(
            f_58858_.m_123341_() + 0.5D,
            f_58858_.m_123342_() + 0.5D,
            f_58858_.m_123343_() + 0.5D
        ) <= 64.0D;
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        return slot == 0 && isChargeItem(stack);
    }

    @Override
    public void m_6211_() {
        chargeStack = ItemStack.f_41583_;
    }
}
