/*
 * Sets up the mod when the loader constructs it. Each registry is attached to the mod event bus so
 * its entries are registered during loading, the creative tabs are hooked up through their own
 * init, and the common config spec is registered. The static helper builds resource locations
 * under the mod id.
 */
package com.dorlazo.naval;

import com.dorlazo.naval.registry.NavalBlockEntities;
import com.dorlazo.naval.registry.NavalBlocks;
import com.dorlazo.naval.registry.NavalCreativeTabs;
import com.dorlazo.naval.registry.NavalEntityTypes;
import com.dorlazo.naval.registry.NavalItems;
import com.dorlazo.naval.registry.NavalMenus;
import com.dorlazo.naval.registry.NavalSoundEvents;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("dorlazo_naval")
public class DorlazoNaval {
  public static final String MODID = "dorlazo_naval";
  public static final Logger LOGGER = LoggerFactory.getLogger(DorlazoNaval.class);

  /**
   * Runs once while the mod is constructed. The registers are attached here, before the registry
   * events fire on the mod bus.
   */
  public DorlazoNaval() {
    IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
    NavalBlocks.BLOCKS.register(modBus);
    NavalItems.ITEMS.register(modBus);
    NavalBlockEntities.BLOCK_ENTITIES.register(modBus);
    NavalMenus.MENUS.register(modBus);
    NavalSoundEvents.SOUND_EVENTS.register(modBus);
    NavalEntityTypes.ENTITY_TYPES.register(modBus);
    NavalCreativeTabs.init(modBus);
    ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
  }

  /**
   * Example: id("sonar") gives dorlazo_naval:sonar.
   */
  public static ResourceLocation id(String path) {
    return new ResourceLocation("dorlazo_naval", path);
  }
}
