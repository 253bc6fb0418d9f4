// Plain stand-in for Minecraft's Font: AWT's monospaced font, and a list of what was drawn.
package net.minecraft.client.gui;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class Font {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    /** Every string drawn with this font, in order. */
    public final List<String> drawn = new ArrayList<>();

    /** width. */
    public int m_92895_(String text) {
        BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = scratch.createGraphics();
        try {
            return graphics.getFontMetrics(awtFont).stringWidth(text);
        } finally {
            graphics.dispose();
        }
    }
}
