// Plain stand-in for Minecraft's ClientLevel, not the real class.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

/** The client's copy of a level: no blocks are sent to it here, only the game time. */
public class ClientLevel extends Level {
    public ClientLevel(String dimension) {
        super(true, dimension, 0L);
    }
}
