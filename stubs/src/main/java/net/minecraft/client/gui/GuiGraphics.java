// Plain stand-in for Minecraft's GuiGraphics: paints into an image instead of the game window.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final BufferedImage image;
    private int offsetX;
    private int offsetY;

    public GuiGraphics(int width, int height) {
        System.setProperty("java.awt.headless", "true");
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public BufferedImage image() {
        return image;
    }

    /** What pose().translate does for a screen's labels. */
    public void translate(int x, int y) {
        offsetX += x;
        offsetY += y;
    }

    /** fill: ARGB, blended over what is there. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2) + offsetX, Math.min(y1, y2) + offsetY, Math.abs(x2 - x1), Math.abs(y2 - y1));
        graphics.dispose();
    }

    /** drawString: a colour with no alpha is drawn opaque, as the game does; returns the end x. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        String string = text.getString();
        font.drawn.add(string);
        Graphics2D graphics = image.createGraphics();
        graphics.setFont(font.awtFont);
        graphics.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        graphics.drawString(string, x + offsetX, y + offsetY + graphics.getFontMetrics().getAscent());
        graphics.dispose();
        return x + font.m_92895_(string);
    }

    public void save(Path file) throws IOException {
        ImageIO.write(image, "png", file.toFile());
    }
}
