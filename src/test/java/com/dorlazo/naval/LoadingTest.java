/*
 * Tests what loading the mod registers and sets up: ordered registry entries, creative tab
 * contents, config fallback and reload, client screens and the renderer, and lang and sound
 * resources. The tests read the loaded state held in TestWorld.MOD. HostLoader.reloadConfigs
 * re-reads the file under the working directory's config folder.
 */
package com.dorlazo.naval;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorlazo.naval.registry.NavalBlocks;
import com.dorlazo.naval.registry.NavalCreativeTabs;
import com.dorlazo.naval.registry.NavalEntityTypes;
import com.dorlazo.naval.registry.NavalMenus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.HostLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

class LoadingTest {
    /**
     * Listed in registration order. The first seven also register as blocks; the last two are
     * items only.
     */
    private static final List<String> ITEMS = List.of("redstone_physics_bearing", "trailer_bearing", "sonar", "sonar_array",
            "sea_mine_chain", "sea_mine", "depth_charge_launcher", "depth_charge", "depth_charge_heavy");

    private static List<String> ids(IForgeRegistry<?> registry) {
        // Keeps only the mod's namespace and returns paths in registry order, so each equality
        // check also checks order.
        return registry.getEntries().keySet().stream().filter(id -> id.getNamespace().equals("dorlazo_naval"))
                .map(ResourceLocation::getPath).toList();
    }

    private static List<String> paths(List<ItemStack> stacks) {
        return stacks.stream().map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).getPath()).toList();
    }

    @Test
    void registersEverythingAndFillsTheTabsInOrder() {
        Map<ResourceLocation, List<ItemStack>> tabs = TestWorld.MOD.tabContents();
        // Blocks match the first seven item names, in the same order.
        assertEquals(ITEMS.subList(0, 7), ids(ForgeRegistries.BLOCKS));
        assertEquals(ITEMS, ids(ForgeRegistries.ITEMS));
        // There are six block entity types; only their count is checked.
        assertEquals(6, ids(ForgeRegistries.BLOCK_ENTITY_TYPES).size());
        assertEquals(List.of("sonar", "depth_charge_launcher", "redstone_physics_bearing"), ids(ForgeRegistries.MENU_TYPES));
        assertEquals(List.of("sonar_ping"), ids(ForgeRegistries.SOUND_EVENTS));
        assertEquals(List.of("depth_charge"), ids(ForgeRegistries.ENTITY_TYPES));
        assertEquals(List.of("dorlazo_naval"), ids(Registries.f_279569_));
        // The mod's own tab and two vanilla tabs list all nine items in ITEMS order; another
        // vanilla tab gets nothing.
        assertEquals(ITEMS, paths(tabs.get(NavalCreativeTabs.MAIN_TAB.getId())));
        assertEquals(ITEMS, paths(tabs.get(CreativeModeTabs.f_257028_)));
        assertEquals(ITEMS, paths(tabs.get(CreativeModeTabs.f_256791_)));
        assertTrue(tabs.get(CreativeModeTabs.f_256788_).isEmpty());
    }

    @Test
    void configFallsBackFromAMissingModsBlockAndTakesAValidIdFromTheFile() throws IOException {
        // Reading TestWorld.MOD ensures the mod is loaded before the configs are reloaded.
        TestWorld.MOD.modId();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        Path file = Path.of("config", "dorlazo_naval-common.toml");
        try {
            // Standard error is captured so the logged warning can be checked.
            System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
            HostLoader.reloadConfigs();
            // With no config file, the default id names a block that is not registered, so a
            // warning is logged and the bearing block is used instead.
            assertTrue(log.toString(StandardCharsets.UTF_8).contains("Invalid block ID in config: crusty_chunks:steel_plating"));
            assertEquals(NavalBlocks.REDSTONE_PHYSICS_BEARING.get(), Config.spawnedBlock);

            Files.createDirectories(file.getParent());
            // A written file with a registered id takes effect on the next reload.
            Files.writeString(file, "# common\nspawnedBlock = \"dorlazo_naval:sonar\"\n");
            HostLoader.reloadConfigs();
            assertEquals(NavalBlocks.SONAR.get(), Config.spawnedBlock);
        } finally {
            System.setErr(err);
            // Restores standard error, deletes the file and reloads, so later tests see the
            // default config again.
            Files.deleteIfExists(file);
            HostLoader.reloadConfigs();
        }
    }

    @Test
    void clientSetupRegistersTheThreeScreensAndTheChargeRenderer() {
        TestWorld.MOD.modId();
        // Each of the three mod menu types has a screen.
        assertNotNull(MenuScreens.registered().get(NavalMenus.SONAR_MENU.get()));
        assertNotNull(MenuScreens.registered().get(NavalMenus.DEPTH_CHARGE_LAUNCHER.get()));
        assertNotNull(MenuScreens.registered().get(NavalMenus.REDSTONE_PHYSICS_BEARING.get()));
        ThrownItemRenderer<?> renderer = assertInstanceOf(ThrownItemRenderer.class, EntityRenderers.registered()
                .get(NavalEntityTypes.DEPTH_CHARGE.get()).m_174009_(new EntityRendererProvider.Context()));
        assertEquals(1.0F, renderer.getScale());
        assertTrue(renderer.isFullBright());
    }

    @Test
    void langNamesEveryBlockItemAndTabAndSoundsJsonHasEverySound() throws IOException {
        TestWorld.MOD.modId();
        Map<String, String> lang = Component.lang("dorlazo_naval");
        ForgeRegistries.BLOCKS.getEntries().forEach((id, block) -> assertTrue(
                !id.getNamespace().equals("dorlazo_naval") || lang.containsKey(block.m_7705_()), id::toString));
        // Every item in the whole registry must have a key in this lang map.
        ForgeRegistries.ITEMS.getEntries().forEach((id, item) -> assertTrue(lang.containsKey(item.m_5524_()), id::toString));
        Registries.f_279569_.getEntries().values().forEach(tab -> assertTrue(
                lang.containsKey(tab.m_40786_().getKey()) && !tab.m_40786_().getString().equals(tab.m_40786_().getKey())));
        assertTrue(lang.containsKey("message.dorlazo_naval.sea_mine.place_error"));
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("assets/dorlazo_naval/sounds.json")) {
            String sounds = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // A plain substring search for the quoted path, not a JSON parse.
            ForgeRegistries.SOUND_EVENTS.getEntries().keySet().forEach(id -> assertTrue(sounds.contains("\"" + id.getPath() + "\"")));
        }
    }
}
