// Plain stand-in for Minecraft's IntegerProperty, not the real class.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty extends Property<Integer> {
    /** The stand-in keeps no list of values, so only the lowest, the first, is given. */
    public IntegerProperty(String name, int min) {
        super(name, min);
    }
}
