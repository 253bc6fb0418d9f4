// Plain stand-in for Minecraft's VoxelShape: one box or nothing, in block units.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private final AABB box;

    VoxelShape(AABB box) {
        this.box = box;
    }

    /** isEmpty. */
    public boolean m_83281_() {
        return box == null;
    }

    /** bounds, or null when empty. */
    public AABB m_83215_() {
        return box;
    }

    public boolean isFullBlock() {
        return box != null && box.f_82288_ <= 0 && box.f_82289_ <= 0 && box.f_82290_ <= 0
                && box.f_82291_ >= 1 && box.f_82292_ >= 1 && box.f_82293_ >= 1;
    }
}
