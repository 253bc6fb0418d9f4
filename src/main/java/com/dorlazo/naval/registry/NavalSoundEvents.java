/*
 * Registers the sonar ping sound. Its registry name and the ResourceLocation passed to the factory
 * are both dorlazo_naval:sonar_ping and must stay equal. The client looks up that same key among
 * the mod's sound definitions.
 */
package com.dorlazo.naval.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class NavalSoundEvents {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "dorlazo_naval");

    public static final RegistryObject<SoundEvent> SONAR_PING = SOUND_EVENTS.register("sonar_ping",
            () -> SoundEvent.m_262824_(
                    new ResourceLocation("dorlazo_naval", "sonar_ping")));

    private NavalSoundEvents() {}
}
