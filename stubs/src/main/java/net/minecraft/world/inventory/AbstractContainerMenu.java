// Plain stand-in for Minecraft's AbstractContainerMenu, not the real class.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    /** containerId. */
    public final int f_38840_;
    /** slots. */
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** getType. */
    public MenuType<?> m_6772_() {
        return menuType;
    }

    /** addSlot. */
    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    /** addDataSlots. */
    protected void m_38884_(ContainerData data) {
        dataSlots.add(data);
    }

    /** clickMenuButton. */
    public boolean m_6366_(Player player, int id) {
        return false;
    }

    /** stillValid. */
    public abstract boolean m_6875_(Player player);

    /** quickMoveStack. */
    public abstract ItemStack m_7648_(Player player, int index);

    /** The client's copy of this menu, which broadcastChanges fills. */
    public void setRemote(AbstractContainerMenu remote) {
        this.remote = remote;
    }

    /** broadcastChanges: every data value is copied into the client's menu, as the game's sync does. */
    public void m_38946_() {
        if (remote == null) {
            return;
        }
        for (int i = 0; i < dataSlots.size() && i < remote.dataSlots.size(); i++) {
            for (int index = 0; index < dataSlots.get(i).m_6499_(); index++) {
                remote.dataSlots.get(i).m_8050_(index, dataSlots.get(i).m_6413_(index));
            }
        }
    }

    /**
     * moveItemStackTo: merges into matching stacks of the slot range first, then fills the first
     * empty slot that takes it; reverse walks the range from its end.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            ItemStack target = slot.m_7993_();
            int max = slot.m_5866_(stack);
            if (!target.m_41619_() && ItemStack.m_150942_(stack, target) && target.m_41613_() < max) {
                int taken = Math.min(max - target.m_41613_(), stack.m_41613_());
                target.m_41764_(target.m_41613_() + taken);
                stack.m_41774_(taken);
                slot.m_6654_();
                moved = true;
            }
        }
        for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            if (!slot.m_6657_() && slot.m_5857_(stack)) {
                slot.m_5852_(stack.m_41620_(slot.m_5866_(stack)));
                moved = true;
                break;
            }
        }
        return moved;
    }
}
