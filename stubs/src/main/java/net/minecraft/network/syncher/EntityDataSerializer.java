// Plain stand-in for Minecraft's EntityDataSerializer, not the real interface.
package net.minecraft.network.syncher;

/** Names a value type; the stand-in sends no packets, so there is nothing to write. */
public interface EntityDataSerializer<T> {
}
