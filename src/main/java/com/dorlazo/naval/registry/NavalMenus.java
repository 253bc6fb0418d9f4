/*
 * Registers the menu types for the sonar, the depth-charge launcher and the bearing. Each is
 * created through IForgeMenuType.create, whose factory also receives a network buffer. Each
 * constructor referenced here must therefore accept a window id, the player inventory and that
 * buffer.
 */
package com.dorlazo.naval.registry;

import com.dorlazo.naval.DepthChargeLauncherMenu;
import com.dorlazo.naval.RedstonePhysicsBearingMenu;
import com.dorlazo.naval.SonarMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class NavalMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "dorlazo_naval");

    /**
     * The registry name is "sonar" while the field is called SONAR_MENU. The registry name, not
     * the field name, is the menu type's id.
     */
    public static final RegistryObject<MenuType<SonarMenu>> SONAR_MENU = MENUS.register("sonar",
            () -> IForgeMenuType.create(SonarMenu::new));

    public static final RegistryObject<MenuType<DepthChargeLauncherMenu>> DEPTH_CHARGE_LAUNCHER =
            MENUS.register("depth_charge_launcher", () -> IForgeMenuType.create(DepthChargeLauncherMenu::new));

    public static final RegistryObject<MenuType<RedstonePhysicsBearingMenu>> REDSTONE_PHYSICS_BEARING =
            MENUS.register("redstone_physics_bearing", () -> IForgeMenuType.create(RedstonePhysicsBearingMenu::new));

    private NavalMenus() {}
}
