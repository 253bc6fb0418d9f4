// Plain stand-in for Forge's NetworkHooks, not the real class.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    private static int nextContainerId = 1;

    /**
     * openScreen: the provider's menu becomes the player's open menu; a client playing as that
     * player gets the position in a buffer and opens its own menu and screen from it.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        AbstractContainerMenu menu = provider.m_7208_(nextContainerId++, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        player.f_36096_ = menu;
        Minecraft client = Minecraft.m_91087_();
        if (client != null && client.getServerPlayer() == player) {
            client.openMenu(menu, provider.m_5446_(), new FriendlyByteBuf().m_130064_(pos));
        }
    }

    private NetworkHooks() {}
}
