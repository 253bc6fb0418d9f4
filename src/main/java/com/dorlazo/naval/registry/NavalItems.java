/*
 * Registers a block item for each block in NavalBlocks, plus two plain items for depth-charge
 * ammunition, all in the dorlazo_naval namespace. Each block item's supplier fetches its block
 * only when Forge builds items, which happens after blocks are registered. The registry names
 * mirror the block names, and these are the entries NavalCreativeTabs lists.
 */
package com.dorlazo.naval.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class NavalItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "dorlazo_naval");

    public static final RegistryObject<Item> REDSTONE_PHYSICS_BEARING = ITEMS.register("redstone_physics_bearing",
            () -> new BlockItem(NavalBlocks.REDSTONE_PHYSICS_BEARING.get(), new Item.Properties()));

    public static final RegistryObject<Item> TRAILER_BEARING = ITEMS.register("trailer_bearing",
            () -> new BlockItem(NavalBlocks.TRAILER_BEARING.get(), new Item.Properties()));

    public static final RegistryObject<Item> SONAR = ITEMS.register("sonar",
            () -> new BlockItem(NavalBlocks.SONAR.get(), new Item.Properties()));

    public static final RegistryObject<Item> SONAR_ARRAY = ITEMS.register("sonar_array",
            () -> new BlockItem(NavalBlocks.SONAR_ARRAY.get(), new Item.Properties()));

    public static final RegistryObject<Item> SEA_MINE_CHAIN = ITEMS.register("sea_mine_chain",
            () -> new BlockItem(NavalBlocks.SEA_MINE_CHAIN.get(), new Item.Properties()));

    public static final RegistryObject<Item> SEA_MINE = ITEMS.register("sea_mine",
            () -> new BlockItem(NavalBlocks.SEA_MINE.get(), new Item.Properties()));

    public static final RegistryObject<Item> DEPTH_CHARGE_LAUNCHER = ITEMS.register("depth_charge_launcher",
            () -> new BlockItem(NavalBlocks.DEPTH_CHARGE_LAUNCHER.get(), new Item.Properties()));

    // Depth-charge munitions.
    public static final RegistryObject<Item> DEPTH_CHARGE = ITEMS.register("depth_charge",
            () -> new Item(new Item.Properties()));
    /**
     * Like the standard charge, the heavy charge is a plain Item with default properties. Nothing
     * in this class tells the two apart except their names.
     */
    public static final RegistryObject<Item> DEPTH_CHARGE_HEAVY = ITEMS.register("depth_charge_heavy",
            () -> new Item(new Item.Properties()));

    private NavalItems() {}
}
