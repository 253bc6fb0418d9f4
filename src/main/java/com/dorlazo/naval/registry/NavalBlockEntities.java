/*
 * Declares the block entity types for the mod's blocks, in the dorlazo_naval namespace. Each entry
 * is a supplier that Forge runs only when the block entity type registry fires, so the NavalBlocks
 * lookups inside it resolve at that moment and not when the class loads. Forge fills the block
 * registry before block entity types, which is what lets those get calls succeed.
 */
package com.dorlazo.naval.registry;

import com.dorlazo.naval.DepthChargeLauncherBlockEntity;
import com.dorlazo.naval.RedstonePhysicsBearingBlockEntity;
import com.dorlazo.naval.SeaMineBlockEntity;
import com.dorlazo.naval.SonarArrayBlockEntity;
import com.dorlazo.naval.SonarBlockEntity;
import com.dorlazo.naval.TrailerBearingBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class NavalBlockEntities {
    /**
     * Nothing here exists in the game until this register is attached to the mod event bus. A
     * RegistryObject whose register was never attached throws when get is called.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "dorlazo_naval");

    /**
     * The builder receives exactly one block for each type. A block that should carry the same
     * block entity has to be added to that builder call, or the type will not accept it.
     */
    public static final RegistryObject<BlockEntityType<RedstonePhysicsBearingBlockEntity>> REDSTONE_PHYSICS_BEARING =
            BLOCK_ENTITIES.register("redstone_physics_bearing", () -> BlockEntityType.Builder.m_155273_(
                    RedstonePhysicsBearingBlockEntity::new, NavalBlocks.REDSTONE_PHYSICS_BEARING.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<TrailerBearingBlockEntity>> TRAILER_BEARING =
            BLOCK_ENTITIES.register("trailer_bearing", () -> BlockEntityType.Builder.m_155273_(
                    TrailerBearingBlockEntity::new, NavalBlocks.TRAILER_BEARING.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<SonarBlockEntity>> SONAR =
            BLOCK_ENTITIES.register("sonar", () -> BlockEntityType.Builder.m_155273_(
                    SonarBlockEntity::new, NavalBlocks.SONAR.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<SonarArrayBlockEntity>> SONAR_ARRAY =
            BLOCK_ENTITIES.register("sonar_array", () -> BlockEntityType.Builder.m_155273_(
                    SonarArrayBlockEntity::new, NavalBlocks.SONAR_ARRAY.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<SeaMineBlockEntity>> SEA_MINE =
            BLOCK_ENTITIES.register("sea_mine", () -> BlockEntityType.Builder.m_155273_(
                    SeaMineBlockEntity::new, NavalBlocks.SEA_MINE.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<DepthChargeLauncherBlockEntity>> DEPTH_CHARGE_LAUNCHER =
            BLOCK_ENTITIES.register("depth_charge_launcher", () -> BlockEntityType.Builder.m_155273_(
                    DepthChargeLauncherBlockEntity::new, NavalBlocks.DEPTH_CHARGE_LAUNCHER.get()).m_58966_(null));

    private NavalBlockEntities() {}
}
