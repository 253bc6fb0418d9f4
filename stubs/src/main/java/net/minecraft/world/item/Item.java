// Plain stand-in for Minecraft's Item, not the real class.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    /** getDescriptionId: item.&lt;namespace&gt;.&lt;path&gt; of its registry id. */
    public String m_5524_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath();
    }

    /** getMaxStackSize. */
    public int m_41459_() {
        return properties.maxStackSize;
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ITEMS.getKey(this));
    }

    public static class Properties {
        /**
         * No stacksTo in this stub, so every item's max stack size stays 64.
         */
        int maxStackSize = 64;
    }
}
