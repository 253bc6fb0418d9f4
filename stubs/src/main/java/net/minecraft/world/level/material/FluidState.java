// Plain stand-in for Minecraft's FluidState, not the real class.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public final class FluidState {
    private final Fluid fluid;
    public FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    /** is(tag). */
    public boolean m_205070_(TagKey<Fluid> tag) {
        return tag.contains(fluid);
    }
}
