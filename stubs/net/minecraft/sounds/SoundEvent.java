package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's SoundEvent: a sound known by its identifier. */
public record SoundEvent(Identifier location) {
    @Override public String toString() { return location.getPath(); }
}
