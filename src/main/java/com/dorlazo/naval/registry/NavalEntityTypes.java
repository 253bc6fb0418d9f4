package com.dorlazo.naval.registry;

import com.dorlazo.naval.DepthChargeEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class NavalEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "dorlazo_naval");

    /**
     * The string passed to the builder's build call equals the registry name; keep the two
     * identical. Renaming changes the id stored with entities already in saved worlds.
     */
    public static final RegistryObject<EntityType<DepthChargeEntity>> DEPTH_CHARGE =
            ENTITY_TYPES.register("depth_charge", () -> EntityType.Builder
                    .<DepthChargeEntity>m_20704_(DepthChargeEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20702_(64)
                    .m_20717_(2)
                    .m_20712_("depth_charge"));

    private NavalEntityTypes() {}
}
