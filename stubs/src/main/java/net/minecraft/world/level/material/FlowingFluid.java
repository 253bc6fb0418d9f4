// Plain stand-in for Minecraft's FlowingFluid, not the real class.
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
    public FlowingFluid(int tickDelay) {
        super(tickDelay);
    }

    /** getSource: a source is never falling; the stand-in keeps no falling flag. */
    public FluidState m_76068_(boolean falling) {
        return new FluidState(this);
    }
}
