// Plain stand-in for Minecraft's SimpleWaterloggedBlock, not the real interface.
package net.minecraft.world.level.block;

/** A marker here: the blocks that implement it keep their own WATERLOGGED property. */
public interface SimpleWaterloggedBlock {
}
