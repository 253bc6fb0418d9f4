// Plain stand-in for Forge's ModConfigEvent, not the real class.
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;

/** Fired for each registered config once its values are read. */
public class ModConfigEvent extends Event {
}
