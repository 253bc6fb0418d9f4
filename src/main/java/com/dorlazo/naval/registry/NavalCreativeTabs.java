/*
 * Builds the mod's own creative tab and also lists the same items in two vanilla tabs. init must
 * be called with the mod bus so that the tab is registered and the listener receives each
 * tab-contents event. The item list is written twice, once in each addAllItems overload. Both
 * copies must be edited together, or the vanilla tabs and the mod tab will show different sets.
 */
package com.dorlazo.naval.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class NavalCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "dorlazo_naval");

    /**
     * The icon supplier reads the sea mine item lazily, so the item only has to be registered by
     * the time the tab is drawn, not when this field is set.
     */
    public static final RegistryObject<CreativeModeTab> MAIN_TAB = TABS.register("dorlazo_naval",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.dorlazo_naval"))
                    .m_257737_(() -> new ItemStack(NavalItems.SEA_MINE.get()))
                    .m_257501_((params, output) -> addAllItems(output))
                    .m_257652_());

    private NavalCreativeTabs() {}

    /** Registers the tabs and the tab-contents listener on the mod bus. */
    public static void init(IEventBus modBus) {
        TABS.register(modBus);
        modBus.addListener(NavalCreativeTabs::addToTabs);
    }

    private static void addToTabs(BuildCreativeModeTabContentsEvent event) {
        // The mod's own tab is filled through its builder, not through this listener, so only the
        // two vanilla tab keys are matched here.
        if (event.getTabKey() == CreativeModeTabs.f_257028_ || event.getTabKey() == CreativeModeTabs.f_256791_) {
            addAllItems(event);
        }
    }

    private static void addAllItems(BuildCreativeModeTabContentsEvent event) {
        // Passing the RegistryObject instead of its value leaves resolving the item to the event.
        // The order of these calls is the order in which the items appear.
        event.accept(NavalItems.REDSTONE_PHYSICS_BEARING);
        event.accept(NavalItems.TRAILER_BEARING);
        event.accept(NavalItems.SONAR);
        event.accept(NavalItems.SONAR_ARRAY);
        event.accept(NavalItems.SEA_MINE_CHAIN);
        event.accept(NavalItems.SEA_MINE);
        event.accept(NavalItems.DEPTH_CHARGE_LAUNCHER);
        event.accept(NavalItems.DEPTH_CHARGE);
        event.accept(NavalItems.DEPTH_CHARGE_HEAVY);
    }

    /** Same list for the mod's own tab. */
    private static void addAllItems(CreativeModeTab.Output output) {
        output.m_246326_(NavalItems.REDSTONE_PHYSICS_BEARING.get());
        output.m_246326_(NavalItems.TRAILER_BEARING.get());
        output.m_246326_(NavalItems.SONAR.get());
        output.m_246326_(NavalItems.SONAR_ARRAY.get());
        output.m_246326_(NavalItems.SEA_MINE_CHAIN.get());
        output.m_246326_(NavalItems.SEA_MINE.get());
        output.m_246326_(NavalItems.DEPTH_CHARGE_LAUNCHER.get());
        output.m_246326_(NavalItems.DEPTH_CHARGE.get());
        output.m_246326_(NavalItems.DEPTH_CHARGE_HEAVY.get());
    }
}
