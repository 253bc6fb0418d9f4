// Plain stand-in for Minecraft's ServerLevel, not the real class.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(String dimension, long seed) {
        super(false, dimension, seed);
    }

    /** A server tick, then each open menu's data sent to the client, which ticks too. */
    @Override
    public void tick() {
        super.tick();
        for (Entity entity : getEntities()) {
            if (entity instanceof ServerPlayer player && player.f_36096_ != null) {
                player.f_36096_.m_38946_();
            }
        }
        Minecraft client = Minecraft.m_91087_();
        if (client != null && client.getServerPlayer() != null && client.getServerPlayer().m_9236_() == this) {
            client.tick();
        }
    }
}
