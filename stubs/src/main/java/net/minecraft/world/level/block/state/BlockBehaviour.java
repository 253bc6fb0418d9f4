// Plain stand-in for Minecraft's BlockBehaviour, not the real class.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** What the registry chain sets; the stand-in acts only on hasCollision. */
    public static class Properties {
        public float destroyTime;
        public float explosionResistance;
        public boolean requiresCorrectToolForDrops;
        public boolean canOcclude = true;
        public boolean hasCollision = true;
        /**
         * Defaults to the empty sound; Minecraft's properties default to the stone sound.
         */
        public SoundType soundType = SoundType.f_56736_;

        /** of. */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** strength. */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        /** requiresCorrectToolForDrops. */
        public Properties m_60999_() {
            requiresCorrectToolForDrops = true;
            return this;
        }

        /** sound. */
        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        /** noOcclusion. */
        public Properties m_60955_() {
            canOcclude = false;
            return this;
        }

        /** noCollission. */
        public Properties m_60910_() {
            // Leaves occlusion on; Minecraft's noCollission also turns occlusion off.
            hasCollision = false;
            return this;
        }
    }
}
