// Plain stand-in for Minecraft's ThrowableItemProjectile, not the real class.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's, extends Entity directly, without projectile physics.
 */
public abstract class ThrowableItemProjectile extends Entity {
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    /** getDefaultItem. */
    protected abstract Item m_7881_();
}
