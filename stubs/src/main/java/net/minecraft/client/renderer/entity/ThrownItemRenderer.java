// Plain stand-in for Minecraft's ThrownItemRenderer: it keeps its settings and draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T> {
    private final float scale;
    private final boolean fullBright;

    public ThrownItemRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) {
        super(context);
        this.scale = scale;
        this.fullBright = fullBright;
    }

    public float getScale() {
        return scale;
    }

    public boolean isFullBright() {
        return fullBright;
    }
}
