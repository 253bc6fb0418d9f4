// Plain stand-in for Minecraft's EntityRenderers, not the real class.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    /** register. */
    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /**
     * Minecraft's class has no such method; this one returns the live map, not a copy.
     */
    public static Map<EntityType<?>, EntityRendererProvider<?>> registered() {
        return PROVIDERS;
    }

    private EntityRenderers() {}
}
