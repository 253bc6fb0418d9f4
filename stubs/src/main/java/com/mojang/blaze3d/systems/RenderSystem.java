// Plain stand-in for Blaze3D's RenderSystem, not the real class.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    /** The stand-in paints a flat image with no depth buffer, so there is no depth test to turn off. */
    public static void disableDepthTest() {
    }

    private RenderSystem() {}
}
