// Plain stand-in for Minecraft's Containers, not the real class.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class Containers {
    /** dropContents: the level records each stack dropped, and the container is emptied. */
    public static void m_19002_(Level level, BlockPos pos, Container container) {
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            if (!container.m_8020_(slot).m_41619_()) {
                level.dropped.add(container.m_8016_(slot));
            }
        }
    }

    private Containers() {}
}
