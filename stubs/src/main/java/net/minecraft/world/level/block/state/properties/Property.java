// Plain stand-in for Minecraft's Property, not the real class.
package net.minecraft.world.level.block.state.properties;

/**
 * Equality is by identity, unlike Minecraft's.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final T firstValue;

    protected Property(String name, T firstValue) {
        this.name = name;
        this.firstValue = firstValue;
    }

    public T getFirstValue() {
        return firstValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
