/*
 * Loads the mod through HostLoader and prints a report of what it registered. Registry entries are
 * listed in the loader's order and filtered to the mod's own namespace. Creative tab contents, the
 * configured spawned block, menu screens and entity renderers follow. Nothing is asserted; the
 * output is only for reading.
 */
package example;

import java.util.List;
import java.util.Map;

import com.dorlazo.naval.Config;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.HostLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/** Loads the mod into the stand-in host, as the game's loader would, and prints what it registered. */
public final class LoadNavalMod {
    public static void main(String[] args) {
        // The true argument is passed as given; the returned LoadedMod supplies the id, the
        // subscribers and the tab contents used below.
        HostLoader.LoadedMod mod = HostLoader.load(true);
        System.out.println("Loaded mod " + mod.modId() + "; subscribers: " + mod.subscribers());
        for (IForgeRegistry<?> registry : ForgeRegistries.inLoadOrder()) {
            System.out.println("Register " + registry.getName() + ": " + registry.getEntries().keySet().stream()
                    .filter(id -> id.getNamespace().equals(mod.modId())).toList());
        }
        // Tab contents come from the loader, keyed by tab id, and include vanilla tabs the mod
        // only adds items to.
        for (Map.Entry<ResourceLocation, List<ItemStack>> tab : mod.tabContents().entrySet()) {
            CreativeModeTab own = Registries.f_279569_.getValue(tab.getKey());
            // A tab id that is absent from the creative tab registry gives null here, so that tab
            // prints with no title or icon.
            String title = own == null ? "" : " \"" + own.m_40786_().getString() + "\", icon " + own.m_40787_().m_41720_();
            System.out.println("Creative tab " + tab.getKey() + title + ": "
                    + tab.getValue().stream().map(s -> String.valueOf(s.m_41720_())).toList());
        }
        System.out.println("Config.spawnedBlock: " + ForgeRegistries.BLOCKS.getKey(Config.spawnedBlock));
        MenuScreens.registered().keySet().forEach(type -> System.out.println(
                "Screen registered for menu " + ForgeRegistries.MENU_TYPES.getKey(type)));
        // Each provider is called with a fresh empty Context only to learn which renderer class it
        // builds.
        EntityRenderers.registered().forEach((type, provider) -> System.out.println("Renderer for entity "
                + ForgeRegistries.ENTITY_TYPES.getKey(type) + ": "
                + provider.m_174009_(new EntityRendererProvider.Context()).getClass().getSimpleName()));
    }

    /**
     * Only static use; no instances.
     */
    private LoadNavalMod() {}
}
