// Plain stand-in for Minecraft's AbstractWidget, not the real class.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** setMessage. */
    public void m_93666_(Component message) {
        this.message = message;
    }

    /** getMessage. */
    public Component m_6035_() {
        return message;
    }

    /** render: a grey box with its message centred. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Always drawn, the same grey box, ignoring the mouse. Minecraft's widget skips invisible
        // widgets, tracks hover and leaves drawing to subclasses.
        graphics.m_280509_(x, y, x + width, y + height, 0xFF6F6F6F);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF3A3A3A);
        Font font = Minecraft.m_91087_().f_91062_;
        graphics.m_280614_(font, message, x + (width - font.m_92895_(message.getString())) / 2, y + (height - 8) / 2, 0xFFFFFFFF, false);
    }
}
