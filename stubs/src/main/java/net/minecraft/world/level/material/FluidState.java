// Plain stand-in for Minecraft's FluidState, not the real class.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public final class FluidState {
    private final Fluid fluid;
    private final boolean source;

    public FluidState(Fluid fluid, boolean source) {
        this.fluid = fluid;
        this.source = source;
    }

    /** getType. */
    public Fluid m_76152_() {
        return fluid;
    }

    /** isSource. */
    public boolean m_76170_() {
        return source && fluid != Fluids.f_76191_;
    }

    /** is(tag). */
    public boolean m_205070_(TagKey<Fluid> tag) {
        return tag.contains(fluid);
    }
}
