// Plain stand-in for Minecraft's RandomSource (a seeded Random here, not the real interface).
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
    public RandomSource(long seed) {
        super(seed);
    }

    /** nextDouble. */
    public double m_188500_() {
        return nextDouble();
    }

    /** nextFloat. */
    public float m_188501_() {
        return nextFloat();
    }
}
