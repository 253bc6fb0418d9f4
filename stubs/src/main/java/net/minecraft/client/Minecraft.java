// Plain stand-in for Minecraft's client: one window, one client level and player, no renderer.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class Minecraft {
    private static Minecraft instance;

    private final ServerPlayer serverPlayer;
    private final int width;
    private final int height;
    /** gameMode. */
    public final MultiPlayerGameMode f_91072_;
    /** level. */
    public final ClientLevel f_91073_;
    /** player. */
    public final LocalPlayer f_91074_;
    /** font. */
    public final Font f_91062_ = new Font();
    /** screen. */
    public Screen f_91080_;

    private Minecraft(ServerPlayer serverPlayer, int width, int height) {
        this.serverPlayer = serverPlayer;
        this.width = width;
        this.height = height;
        this.f_91073_ = new ClientLevel(serverPlayer.m_9236_().getDimension());
        this.f_91074_ = new LocalPlayer(f_91073_);
        this.f_91072_ = new MultiPlayerGameMode(serverPlayer);
        tick();
    }

    /** Starts the game window, playing as the given server player. */
    public static Minecraft start(ServerPlayer serverPlayer, int width, int height) {
        instance = new Minecraft(serverPlayer, width, height);
        return instance;
    }

    /** getInstance: null until a client is started. */
    public static Minecraft m_91087_() {
        return instance;
    }

    public ServerPlayer getServerPlayer() {
        return serverPlayer;
    }

    /** A client tick: the game time from the server, then the open screen. */
    public void tick() {
        f_91073_.setGameTime(serverPlayer.m_9236_().m_46467_());
        if (f_91080_ != null) {
            f_91080_.m_86600_();
        }
    }

    /** What the open-screen packet does: the client's menu from its type, then its screen. */
    public void openMenu(AbstractContainerMenu serverMenu, Component title, FriendlyByteBuf buf) {
        AbstractContainerMenu menu = serverMenu.m_6772_().create(serverMenu.f_38840_, f_91074_.m_150109_(), buf);
        serverMenu.setRemote(menu);
        serverMenu.m_38946_();
        m_91152_(MenuScreens.create(menu, f_91074_.m_150109_(), title));
    }

    /** setScreen. */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, width, height);
        }
    }

    /** Draws the open screen into a new image. */
    public GuiGraphics render() {
        GuiGraphics graphics = new GuiGraphics(width, height);
        if (f_91080_ != null) {
            f_91080_.m_88315_(graphics, -1, -1, 0.0F);
        }
        return graphics;
    }
}
