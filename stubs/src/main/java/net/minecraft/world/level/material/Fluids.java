// Plain stand-in for Minecraft's Fluids: only empty and water.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;

public final class Fluids {
    /** EMPTY. */
    public static final Fluid f_76191_ = new Fluid(0);
    /** WATER. */
    public static final FlowingFluid f_76193_ = new FlowingFluid(5);

    static {
        FluidTags.f_13131_.add(f_76193_);
    }

    private Fluids() {}
}
