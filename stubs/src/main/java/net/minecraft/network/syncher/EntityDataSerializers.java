// Plain stand-in for Minecraft's EntityDataSerializers, not the real class.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    /** INT. */
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {};

    private EntityDataSerializers() {}
}
