/*
 * Builds a Forge config spec with one string entry holding a block id. On each ModConfigEvent on
 * the mod bus, it resolves that id through the block registry into the static spawnedBlock field.
 */
package com.dorlazo.naval;

import com.dorlazo.naval.registry.NavalBlocks;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "dorlazo_naval", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.ConfigValue<String> SPAWNED_BLOCK = BUILDER
            .comment("The block that is spawned when a bearing assembles a new ship.")
            .define("spawnedBlock", "crusty_chunks:steel_plating");

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Stays null until the first ModConfigEvent is handled.
     */
    public static Block spawnedBlock;

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        String blockId = SPAWNED_BLOCK.get();
        spawnedBlock = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(blockId));
        // An id that resolves to null or to Blocks.f_50016_ is logged and replaced by
        // NavalBlocks.REDSTONE_PHYSICS_BEARING, which differs from the default id in the spec.
        if (spawnedBlock == null || spawnedBlock == Blocks.f_50016_) {
            DorlazoNaval.LOGGER.error("Invalid block ID in config: {}. Defaulting to dorlazo_naval:redstone_physics_bearing", blockId);
            spawnedBlock = NavalBlocks.REDSTONE_PHYSICS_BEARING.get();
        }
    }
}
