// Plain stand-in for Minecraft's FriendlyByteBuf, not the real class.
package net.minecraft.network;

import java.util.ArrayDeque;

import net.minecraft.core.BlockPos;

/** Values are read back in the order they were written. */
public class FriendlyByteBuf {
    private final ArrayDeque<Object> values = new ArrayDeque<>();

    /** writeBlockPos. */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        values.add(pos.m_7949_());
        return this;
    }

    /** readBlockPos. */
    public BlockPos m_130135_() {
        return (BlockPos) values.poll();
    }
}
