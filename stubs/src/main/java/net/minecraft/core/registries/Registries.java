// Plain stand-in for Minecraft's Registries, not the real class.
package net.minecraft.core.registries;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.IForgeRegistry;

public final class Registries {
    /** CREATIVE_MODE_TAB. */
    public static final IForgeRegistry<CreativeModeTab> f_279569_ = new IForgeRegistry<>("creative_mode_tab", null);

    private Registries() {}
}
