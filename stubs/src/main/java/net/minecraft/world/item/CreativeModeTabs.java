// Plain stand-in for Minecraft's CreativeModeTabs, not the real class.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * Tab constants here are ResourceLocations, whereas Minecraft's are ResourceKeys of
 * CreativeModeTab.
 */
public final class CreativeModeTabs {
    /** BUILDING_BLOCKS. */
    public static final ResourceLocation f_256788_ = new ResourceLocation("building_blocks");
    /** FUNCTIONAL_BLOCKS. */
    public static final ResourceLocation f_256791_ = new ResourceLocation("functional_blocks");
    /** REDSTONE_BLOCKS. */
    public static final ResourceLocation f_257028_ = new ResourceLocation("redstone_blocks");

    public static List<ResourceLocation> vanillaTabs() {
        return List.of(f_256788_, f_256791_, f_257028_);
    }

    private CreativeModeTabs() {}
}
