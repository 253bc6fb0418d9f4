// Plain stand-in for Minecraft's MultiPlayerGameMode, not the real class.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    private final ServerPlayer serverPlayer;

    public MultiPlayerGameMode(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    /** handleInventoryButtonClick: what the server does with the click packet, then the sync. */
    public void m_105208_(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverPlayer.f_36096_;
        if (menu != null && menu.f_38840_ == containerId && !serverPlayer.m_5833_() && menu.m_6875_(serverPlayer)
                && menu.m_6366_(serverPlayer, buttonId)) {
            menu.m_38946_();
        }
    }
}
