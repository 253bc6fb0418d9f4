// Plain stand-in for Minecraft's SoundEvents: only the one the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /** DISPENSER_LAUNCH. */
    public static final SoundEvent f_12312_ = SoundEvent.m_262824_(new ResourceLocation("block.dispenser.launch"));

    private SoundEvents() {}
}
