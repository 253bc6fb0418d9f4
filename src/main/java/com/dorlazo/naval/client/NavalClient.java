/*
 * Once client setup fires, tells the game which screen class opens for each of the three menu
 * types and how the depth charge entity is drawn. All four registrations run inside enqueueWork,
 * so they happen as queued work rather than directly in the event handler. Each registry entry is
 * read with get() inside that work.
 */
package com.dorlazo.naval.client;

import com.dorlazo.naval.registry.NavalEntityTypes;
import com.dorlazo.naval.registry.NavalMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Listens only on the mod event bus and only in the client distribution, so this setup never runs
 * on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "dorlazo_naval", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class NavalClient {
    private NavalClient() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(NavalMenus.SONAR_MENU.get(), (menu, inventory, title) ->
                    new SonarScreen(menu, inventory, title));
            MenuScreens.m_96206_(NavalMenus.DEPTH_CHARGE_LAUNCHER.get(), (menu, inventory, title) ->
                    new DepthChargeLauncherScreen(menu, inventory, title));
            MenuScreens.m_96206_(NavalMenus.REDSTONE_PHYSICS_BEARING.get(), (menu, inventory, title) ->
                    new RedstonePhysicsBearingScreen(menu, inventory, title));
            // The depth charge entity is drawn with the stock thrown-item renderer at scale 1.0.
            EntityRenderers.m_174036_(NavalEntityTypes.DEPTH_CHARGE.get(), context ->
                    new ThrownItemRenderer(context, 1.0F, true));
        });
    }
}
