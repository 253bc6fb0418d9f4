/*
 * Container menu for a redstone physics bearing. It holds one item slot backed by the bearing, the
 * player's 36 inventory slots, two synced integers and numbered buttons that the server handles.
 * The client constructor reads a block position from the open packet and looks up the block entity
 * in the player's level, then hands it to the main constructor, which builds the slots and data.
 * On the server the data getter reads the bearing live. On the client the sync writes land in two
 * fields, which the screen reads through the two getters at the end.
 */
package com.dorlazo.naval;

import com.dorlazo.naval.registry.NavalMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.util.FakePlayer;

import org.jetbrains.annotations.Nullable;

public class RedstonePhysicsBearingMenu extends AbstractContainerMenu {
	private static final int BE_SLOT_COUNT = 1;
	private static final int BE_SLOT_INDEX = 0;
	/**
	 * Slot layout: 0 is the bearing slot, 1..27 the main inventory and 28..36 the hotbar. The END
	 * values are exclusive, so HOTBAR_END is 37.
	 */
	private static final int PLAYER_INV_START = BE_SLOT_COUNT;
	private static final int PLAYER_INV_END = PLAYER_INV_START + 27;
	private static final int HOTBAR_START = PLAYER_INV_END;
	private static final int HOTBAR_END = HOTBAR_START + 9;
	/**
	 * Button ids from SPEED_BUTTON_BASE to SPEED_BUTTON_BASE + SPEED_MAX carry a speed, so id 175
	 * sets 75 percent and id 400 sets 300.
	 */
	private static final int SPEED_BUTTON_BASE = 100;
	private static final int SPEED_MAX = 300;

	private final Level level;
	private final BlockPos pos;
	@Nullable
	private final RedstonePhysicsBearingBlockEntity bearing;
	private final ContainerData data;
	/**
	 * Filled by the data set calls when server values sync down, and read back on the client or
	 * when there is no bearing.
	 */
	private int clientSideMask;
	private int clientSpeedPercent;

	public RedstonePhysicsBearingMenu(int containerId, Inventory inventory, FriendlyByteBuf buf) {
		// If the position holds no block entity the lookup gives null, and the menu then uses its
		// detached slot and fallback position.
		this(containerId, inventory, inventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()));
	}

	public RedstonePhysicsBearingMenu(int containerId, Inventory inventory,
			@Nullable BlockEntity blockEntity) {
		super(NavalMenus.REDSTONE_PHYSICS_BEARING.get(), containerId);
		this.level = inventory.f_35978_.m_9236_();
		// Without a block entity the menu is tied to the origin position, and stillValid measures
		// distance to it.
		this.pos = blockEntity != null ? blockEntity.m_58899_() : BlockPos.f_121853_;
		this.bearing = blockEntity instanceof RedstonePhysicsBearingBlockEntity be ? be : null;

		data = new ContainerData() {
			@Override
			public int m_6413_(int index) {
				// On the client, or with no bearing, values come from the fields that the set calls
				// fill during sync.
				if (level.f_46443_ || bearing == null) {
					return switch (index) {
						case 0 -> clientSideMask;
						case 1 -> clientSpeedPercent;
						default -> 0;
					};
				}
				return switch (index) {
					case 0 -> bearing.getRedstoneSideMask();
					case 1 -> bearing.getSpeedPercent();
					default -> 0;
				};
			}

			@Override
			public void m_8050_(int index, int value) {
				switch (index) {
					case 0 -> clientSideMask = value;
					case 1 -> clientSpeedPercent = value;
					default -> {}
				}
			}

			@Override
			public int m_6499_() {
				return 2;
			}
		};
		// Registers both values for syncing to the client; since the server getter reads the
		// bearing, changes made to it reach the screen.
		m_38884_(data);

		// When the bearing is missing, a separate one-slot container keeps slot 0 in place so the
		// player slots still sit at 1..36.
		if (bearing != null) {
			m_38897_(new Slot(bearing, BE_SLOT_INDEX, 80, 35) {
				@Override
				public boolean m_5857_(ItemStack stack) {
					// Only block items may be put into the bearing slot.
					return stack.m_41720_() instanceof BlockItem;
				}
			});
		} else {
			m_38897_(new Slot(new SimpleContainer(BE_SLOT_COUNT), BE_SLOT_INDEX, 80, 35));
		}

		addPlayerInventory(inventory, 8, 84 + 96);
	}

	private void addPlayerInventory(Inventory inventory, int leftCol, int topRow) {
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				// Main inventory indices run 9..35 in rows of nine, 18 pixels apart; for example
				// row 1, column 2 is index 20 at x = 8 + 36 = 44, y = 180 + 18 = 198.
				int index = col + row * 9 + 9;
				m_38897_(new Slot(inventory, index, leftCol + col * 18, topRow + row * 18));
			}
		}
		// Hotbar indices 0..8 go in their own row, 58 pixels below the top row.
		for (int col = 0; col < 9; col++) {
			m_38897_(new Slot(inventory, col, leftCol + col * 18, topRow + 58));
		}
	}

	@Override
	public boolean m_6875_(Player player) {
		// Fake players can never keep the menu open, and real players must stay within 8 blocks of
		// the block centre, since 64 is a squared distance.
		if (player instanceof FakePlayer) return false;
		return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0;
	}

	@Override
	public boolean m_6366_(Player player, int id) {
		// Buttons act only on the server and only with a real bearing. Id 0 on a level that is not
		// a server level finds no return in its case and ends as false below.
		if (level.f_46443_ || bearing == null) {
			return false;
		}
		switch (id) {
			case 0 -> {
				if (level instanceof ServerLevel serverLevel) {
					bearing.assemble(serverLevel, false);
					return true;
				}
			}
			case 1 -> {
				bearing.toggleAxis();
				return true;
			}
		}
		if (id >= SPEED_BUTTON_BASE && id <= SPEED_BUTTON_BASE + SPEED_MAX) {
			bearing.setSpeedPercent(id - SPEED_BUTTON_BASE);
			return true;
		}
		return false;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		// On shift-click, items leave the bearing slot for the player slots, trying from the last
		// hotbar slot backwards, and player items may only go to slot 0. A failed move returns
		// empty so the caller stops repeating.
		Slot slot = this.f_38839_.get(index);
		if (slot == null || !slot.m_6657_()) {
			return ItemStack.f_41583_;
		}
		ItemStack slotStack = slot.m_7993_();
		ItemStack result = slotStack.m_41777_();

		if (index == BE_SLOT_INDEX) {
			if (!this.m_38903_(slotStack, PLAYER_INV_START, HOTBAR_END, true)) {
				return ItemStack.f_41583_;
			}
		} else {
			if (!this.m_38903_(slotStack, BE_SLOT_INDEX, BE_SLOT_COUNT, false)) {
				return ItemStack.f_41583_;
			}
		}

		// The move shrinks slotStack in place, so an emptied slot is cleared and a partly moved
		// one is marked changed. The copy taken before the move is returned.
		if (slotStack.m_41619_()) {
			slot.m_5852_(ItemStack.f_41583_);
		} else {
			slot.m_6654_();
		}
		return result;
	}

	/**
	 * Reads through data so the client screen sees the synced value rather than the bearing.
	 */
	public int getSpeedPercent() {
		return data.m_6413_(1);
	}

	public boolean isAxisEastWest() {
		return data.m_6413_(0) == RedstonePhysicsBearingBlockEntity.REDSTONE_AXIS_EW;
	}
}
