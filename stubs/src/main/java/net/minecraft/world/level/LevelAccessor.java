// Plain stand-in for Minecraft's LevelAccessor, not the real interface.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

public interface LevelAccessor extends LevelReader {
    /** setBlock. */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    /** scheduleTick. */
    void m_186469_(BlockPos pos, Fluid fluid, int delay);
}
