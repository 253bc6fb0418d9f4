// Plain stand-in for Forge's mod loading: finds the mod by its annotations and fires its events.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads the mod found beside META-INF/mods.toml on the class path, once per run: builds its
 * {@code @Mod} class, subscribes its {@code @Mod.EventBusSubscriber} classes to the mod bus, then
 * fires registration, the config load, client setup and the creative tab contents.
 */
public final class HostLoader {
    private static final Pattern CONFIG_LINE = Pattern.compile("^\\s*([\\w.]+)\\s*=\\s*\"(.*)\"\\s*$");

    public record LoadedMod(String modId, Object instance, List<Class<?>> subscribers,
            Map<ResourceLocation, List<ItemStack>> tabContents) {}

    private static LoadedMod loaded;

    private HostLoader() {}

    public static synchronized LoadedMod load(boolean client) {
        if (loaded != null) {
            return loaded;
        }
        try {
            loaded = loadMod(client);
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
        return loaded;
    }

    private static LoadedMod loadMod(boolean client) throws ReflectiveOperationException, IOException, URISyntaxException {
        Blocks.f_50016_.m_49966_();
        Fluids.f_76193_.m_76145_();
        List<Class<?>> classes = scanModClasses();
        // Only the first @Mod class found is loaded, where Forge builds each one its mods.toml
        // lists.
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod class beside META-INF/mods.toml"));
        String modId = modClass.getAnnotation(Mod.class).value();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Dist dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        List<Class<?>> subscribers = new ArrayList<>();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Only MOD-bus subscribers are registered; Forge also registers the FORGE-bus ones, on
            // its game event bus.
            if (sub != null && sub.modid().equals(modId) && sub.bus() == Mod.EventBusSubscriber.Bus.MOD
                    && Arrays.asList(sub.value()).contains(dist)) {
                modBus.register(c);
                subscribers.add(c);
            }
        }
        ModLoadingContext.get().setActiveModId(modId);
        Object instance = modClass.getDeclaredConstructor().newInstance();
        for (IForgeRegistry<?> registry : ForgeRegistries.inLoadOrder()) {
            modBus.post(new RegisterEvent(registry));
        }
        reloadConfigs();
        if (client) {
            modBus.post(new FMLClientSetupEvent());
        }
        Map<ResourceLocation, List<ItemStack>> tabs = new LinkedHashMap<>();
        for (ResourceLocation key : CreativeModeTabs.vanillaTabs()) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(key);
            modBus.post(event);
            tabs.put(key, event.getEntries());
        }
        for (Map.Entry<ResourceLocation, CreativeModeTab> tab : Registries.f_279569_.getEntries().entrySet()) {
            tabs.put(tab.getKey(), tab.getValue().buildDisplayItems());
        }
        return new LoadedMod(modId, instance, subscribers, Collections.unmodifiableMap(tabs));
    }

    /**
     * Reads each registered config from config/&lt;modid&gt;-&lt;type&gt;.toml in the working
     * directory (plain {@code key = "value"} lines; defaults where it is absent) and fires
     * ModConfigEvent for it, as Forge does on load and whenever the file changes.
     */
    @SuppressWarnings("unchecked")
    public static void reloadConfigs() throws IOException {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            Path file = Path.of("config", config.getFileName());
            Map<String, String> values = new LinkedHashMap<>();
            if (Files.exists(file)) {
                for (String line : Files.readAllLines(file)) {
                    Matcher m = CONFIG_LINE.matcher(line);
                    if (m.matches()) {
                        values.put(m.group(1), m.group(2));
                    }
                }
            }
            for (ForgeConfigSpec.ConfigValue<?> value : config.getSpec().getValues()) {
                // Only String values are read from the file; the rest keep their defaults. A key
                // absent from the file sets null, which get() turns back into the default.
                // Numbers, booleans and unquoted values never match the pattern, where Forge reads
                // full TOML.
                if (value.getDefault() instanceof String) {
                    ((ForgeConfigSpec.ConfigValue<String>) value).set(values.get(value.getPath()));
                }
            }
            // A bare ModConfigEvent is posted, where Forge fires its Loading or Reloading subclass
            // carrying the config.
            FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent());
        }
    }

    /** Every class in the class-path root (folder or jar) that holds META-INF/mods.toml. */
    private static List<Class<?>> scanModClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        ClassLoader loader = HostLoader.class.getClassLoader();
        URL modsToml = loader.getResource("META-INF/mods.toml");
        if (modsToml == null) {
            throw new IllegalStateException("No META-INF/mods.toml on the class path");
        }
        List<String> names = new ArrayList<>();
        if (modsToml.getProtocol().equals("jar")) {
            try (var jar = ((JarURLConnection) modsToml.openConnection()).getJarFile()) {
                jar.stream().map(JarEntry::getName).forEach(names::add);
            }
        } else {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.forEach(f -> names.add(root.relativize(f).toString().replace('\\', '/')));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith(".class") && !name.contains("module-info")) {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
            }
        }
        return classes;
    }
}
