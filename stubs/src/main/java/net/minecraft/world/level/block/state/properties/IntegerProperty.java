// Plain stand-in for Minecraft's IntegerProperty, not the real class.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty extends Property<Integer> {
    private final int max;

    public IntegerProperty(String name, int min, int max) {
        super(name, min);
        this.max = max;
    }

    public int getMax() {
        return max;
    }
}
