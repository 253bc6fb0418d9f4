// Plain stand-in for Minecraft's EntityType, not the real class.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    /**
     * Having no factory, m_20615_ on this type throws NullPointerException here, whereas
     * Minecraft's player type is built to create nothing and returns null.
     */
    public static final EntityType<Player> PLAYER = new EntityType<>(null, 0.6F, 1.8F, "player");
    public static final EntityType<AbstractFish> COD = new EntityType<>(AbstractFish::new, 0.5F, 0.3F, "cod");
    public static final EntityType<Squid> SQUID = new EntityType<>(Squid::new, 0.8F, 0.8F, "squid");

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final String name;

    private EntityType(EntityFactory<T> factory, float width, float height, String name) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    /** create. */
    public T m_20615_(Level level) {
        return factory.m_20721_(this, level);
    }

    /** getWidth. */
    public float m_20678_() {
        return width;
    }

    /** getHeight. */
    public float m_20679_() {
        return height;
    }

    @Override
    public String toString() {
        return name;
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        /** create. */
        T m_20721_(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /** of: the stand-in spawns nothing by category, so the category is not kept. */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        /** sized. */
        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** clientTrackingRange: the stand-in sends no entity to a client, so there is nothing to set. */
        public Builder<T> m_20702_(int trackingRange) {
            return this;
        }

        /** updateInterval: as above. */
        public Builder<T> m_20717_(int updateInterval) {
            return this;
        }

        /** build. */
        public EntityType<T> m_20712_(String name) {
            return new EntityType<>(factory, width, height, name);
        }
    }
}
