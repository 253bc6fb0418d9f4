/*
 * Server and client menu for the launcher: slot 0 is the ammunition slot, followed by 27 main
 * inventory slots and 9 hotbar slots. Six settings are synced through a ContainerData. On the
 * server it reads them live from the launcher; on the client it returns the cached client fields
 * that the sync writes into. Numbered button clicks reach the launcher only on the server, where
 * they change settings or trigger a volley. The getters decode the synced values for the screen.
 */
package com.dorlazo.naval;

import com.dorlazo.naval.registry.NavalMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.util.FakePlayer;

import org.jetbrains.annotations.Nullable;

public class DepthChargeLauncherMenu extends AbstractContainerMenu {
    private static final int BE_SLOT_COUNT = 1;
    private static final int BE_SLOT_INDEX = 0;
    private static final int PLAYER_INV_START = BE_SLOT_COUNT;
    /**
     * Slot indices: 0 is the launcher slot, 1-27 are main inventory and 28-36 are hotbar; the END
     * values are exclusive.
     */
    private static final int PLAYER_INV_END = PLAYER_INV_START + 27;
    private static final int HOTBAR_START = PLAYER_INV_END;
    private static final int HOTBAR_END = HOTBAR_START + 9;

    private final Level level;
    private final BlockPos pos;
    @Nullable
    private final DepthChargeLauncherBlockEntity launcher;
    private final ContainerData data;

    /**
     * Client-side copies of the synced settings; only written through the ContainerData set method
     * during sync.
     */
    private int clientDepth;
    private int clientCount;
    private int clientTime;
    private int clientMode;
    private int clientType;
    private int clientDelay;

    public DepthChargeLauncherMenu(int containerId, Inventory inventory, FriendlyByteBuf buf) {
        // The client constructor reads the block position from the buffer and looks up the block
        // entity in the player's level.
        this(containerId, inventory, buf == null ? null : inventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
    }

    public DepthChargeLauncherMenu(int containerId, Inventory inventory, @Nullable BlockEntity blockEntity) {
        super(NavalMenus.DEPTH_CHARGE_LAUNCHER.get(), containerId);
        this.level = inventory.f_35978_.m_9236_();
        // Without a block entity, the origin position is used, so the distance check in stillValid
        // normally fails.
        this.pos = blockEntity != null ? blockEntity.m_58899_() : BlockPos.f_121853_;
        this.launcher = blockEntity instanceof DepthChargeLauncherBlockEntity be ? be : null;

        this.data = new ContainerData() {
            @Override
            public int m_6413_(int index) {
                // The client, or a menu without a launcher, has no live state and serves the last
                // synced values; indices follow the order 0 depth, 1 count, 2 time, 3 mode, 4
                // type, 5 delay.
                if (level.f_46443_ || launcher == null) {
                    return switch (index) {
                        case 0 -> clientDepth;
                        case 1 -> clientCount;
                        case 2 -> clientTime;
                        case 3 -> clientMode;
                        case 4 -> clientType;
                        case 5 -> clientDelay;
                        default -> 0;
                    };
                }
                return switch (index) {
                    case 0 -> launcher.getTargetDepth();
                    case 1 -> launcher.getLaunchCount();
                    case 2 -> launcher.getDetonationTimeSeconds();
                    case 3 -> launcher.getMode().getId();
                    case 4 -> launcher.getChargeType().getId();
                    case 5 -> launcher.getBurstDelayTicks();
                    default -> 0;
                };
            }

            @Override
            public void m_8050_(int index, int value) {
                switch (index) {
                    case 0 -> clientDepth = value;
                    case 1 -> clientCount = value;
                    case 2 -> clientTime = value;
                    case 3 -> clientMode = value;
                    case 4 -> clientType = value;
                    case 5 -> clientDelay = value;
                    default -> {
                    }
                }
            }

            @Override
            public int m_6499_() {
                return 6;
            }
        };

        m_38884_(this.data);

        if (launcher != null) {
            this.m_38897_(new Slot(launcher, BE_SLOT_INDEX, 16, 136) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return DepthChargeLauncherBlockEntity.isChargeItem(stack);
                }
            });
        } else {
            // A throwaway one-slot container keeps the slot layout identical when no launcher was
            // found.
            this.m_38897_(new Slot(new SimpleContainer(BE_SLOT_COUNT), BE_SLOT_INDEX, 16, 136));
        }

        this.addPlayerInventory(inventory, 8, 176);
    }

    private void addPlayerInventory(Inventory inventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory uses player inventory indices 9-35, drawn as three rows of
                // 18-pixel slots; the hotbar, indices 0-8, sits 58 pixels below.
                int slotIndex = col + row * 9 + 9;
                this.m_38897_(new Slot(inventory, slotIndex, left + col * 18, top + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inventory, col, left + col * 18, top + 58));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        // Fake players are always refused; real players must be within 8 blocks of the block
        // centre.
        if (player instanceof FakePlayer) {
            return false;
        }
        return player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D;
    }

    public int getTargetDepth() {
        return data.m_6413_(0);
    }

    public int getLaunchCount() {
        return data.m_6413_(1);
    }

    public int getDetonationTimeSeconds() {
        return data.m_6413_(2);
    }

    public DepthChargeMode getMode() {
        return DepthChargeMode.fromId(data.m_6413_(3));
    }

    public DepthChargeType getChargeType() {
        return DepthChargeType.fromId(data.m_6413_(4));
    }

    public int getBurstDelayTicks() {
        return data.m_6413_(5);
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // Settings change only on the server launcher, and the results reach the client through
        // the data sync.
        if (level.f_46443_ || launcher == null) {
            return false;
        }

        // Even ids lower a setting and odd ids raise it, in pairs 0-7 for depth, count, time and
        // delay; 8 and 9 toggle, 10 fires, and any other id is rejected.
        switch (id) {
            case 0 -> launcher.adjustDepth(-1);
            case 1 -> launcher.adjustDepth(1);
            case 2 -> launcher.adjustCount(-1);
            case 3 -> launcher.adjustCount(1);
            case 4 -> launcher.adjustTime(-1);
            case 5 -> launcher.adjustTime(1);
            case 6 -> launcher.adjustDelayTicks(-1);
            case 7 -> launcher.adjustDelayTicks(1);
            case 8 -> launcher.toggleMode();
            case 9 -> launcher.toggleChargeType();
            case 10 -> launcher.triggerLaunch(player);
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack stackInSlot = slot.m_7993_();
        ItemStack original = stackInSlot.m_41777_();

        // Shift-clicking the launcher slot sends charges to the player slots, filled from the
        // hotbar end back; shift-clicking from the inventory tries only slot 0.
        if (index == BE_SLOT_INDEX) {
            if (!this.m_38903_(stackInSlot, PLAYER_INV_START, HOTBAR_END, true)) {
                return ItemStack.f_41583_;
            }
        } else if (!this.m_38903_(stackInSlot, BE_SLOT_INDEX, BE_SLOT_COUNT, false)) {
            return ItemStack.f_41583_;
        }

        // An emptied source slot is cleared; otherwise it is just marked changed. The returned
        // copy of the original lets the caller tell that something moved.
        if (stackInSlot.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return original;
    }
}
