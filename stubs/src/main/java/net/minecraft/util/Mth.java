// Plain stand-in for Minecraft's Mth, not the real class.
package net.minecraft.util;

public final class Mth {
    /** clamp (int). */
    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /** clamp (double). */
    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** sin. */
    public static float m_14031_(float radians) {
        // This is exact, while Minecraft's sin and cos read a lookup table and can differ
        // slightly.
        return (float) Math.sin(radians);
    }

    /** cos. */
    public static float m_14089_(float radians) {
        return (float) Math.cos(radians);
    }

    /** abs. */
    public static float m_14154_(float value) {
        return Math.abs(value);
    }

    /** wrapDegrees: into -180..180. */
    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    private Mth() {}
}
