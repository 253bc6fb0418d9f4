// Plain stand-in for Minecraft's Slot, not the real class.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Container container;
    private final int containerSlot;
    public final int x;
    public final int y;

    public Slot(Container container, int containerSlot, int x, int y) {
        this.container = container;
        this.containerSlot = containerSlot;
        this.x = x;
        this.y = y;
    }

    /** mayPlace. */
    public boolean m_5857_(ItemStack stack) {
        // Asks the container's canPlaceItem for this slot, unlike Minecraft's Slot, whose mayPlace
        // returns true unless a subclass overrides it.
        return container.m_7013_(containerSlot, stack);
    }

    /** getItem. */
    public ItemStack m_7993_() {
        return container.m_8020_(containerSlot);
    }

    /** hasItem. */
    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    /** set. */
    public void m_5852_(ItemStack stack) {
        container.m_6836_(containerSlot, stack);
        m_6654_();
    }

    /** setChanged. */
    public void m_6654_() {
        container.m_6596_();
    }

    /** getMaxStackSize. */
    public int m_6641_() {
        return container.m_6893_();
    }

    /** getMaxStackSize for a stack. */
    public int m_5866_(ItemStack stack) {
        return Math.min(m_6641_(), stack.m_41741_());
    }
}
