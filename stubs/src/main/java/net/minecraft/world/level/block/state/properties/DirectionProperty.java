// Plain stand-in for Minecraft's DirectionProperty, not the real class.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    public DirectionProperty(String name, Direction firstValue) {
        super(name, firstValue);
    }
}
