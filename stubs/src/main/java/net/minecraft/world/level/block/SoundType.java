// Plain stand-in for Minecraft's SoundType, not the real class.
package net.minecraft.world.level.block;

public class SoundType {
    /** METAL. */
    public static final SoundType f_56743_ = new SoundType("metal");
    /** EMPTY. */
    public static final SoundType f_56736_ = new SoundType("empty");

    private final String name;

    public SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
