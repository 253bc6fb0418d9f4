// Plain stand-in for Minecraft's Squid, not the real class.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Squid extends LivingEntity {
    public Squid(EntityType<? extends Squid> type, Level level) {
        super(type, level);
    }
}
