/*
 * Plays sounds at a player's position in the player sound category. playActivation looks up a
 * fixed sound, volume and pitch for each power from a table filled once at class load, while play
 * takes all three from the caller.
 */
package com.mironia.power;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/** Centralized activation sounds so every power has audible feedback. */
public final class PowerSounds {
    private PowerSounds() {}

    private record SoundSpec(SoundEvent sound, float volume, float pitch) {}

    /**
     * An EnumMap keyed by PowerType; all ten constants get an entry, but a lookup that finds
     * nothing is still handled.
     */
    private static final Map<PowerType, SoundSpec> DEFAULTS = new EnumMap<>(PowerType.class);
    static {
        DEFAULTS.put(PowerType.PYROKINESIS, new SoundSpec(SoundEvents.FIRECHARGE_USE, 1.0f, 1.0f));
        // A pitch above 1.0 plays higher and faster; speedster and telekinesis use 1.6, while 0.7
        // and 0.8 lower the stone and portal sounds.
        DEFAULTS.put(PowerType.SPEEDSTER, new SoundSpec(SoundEvents.PLAYER_ATTACK_SWEEP, 1.0f, 1.6f));
        DEFAULTS.put(PowerType.TELEKINESIS, new SoundSpec(SoundEvents.BEACON_AMBIENT, 1.0f, 1.6f));
        DEFAULTS.put(PowerType.ELECTROKINESIS, new SoundSpec(SoundEvents.LIGHTNING_BOLT_IMPACT, 0.7f, 1.2f));
        DEFAULTS.put(PowerType.CRYOKINESIS, new SoundSpec(SoundEvents.GLASS_BREAK, 0.8f, 1.4f));
        DEFAULTS.put(PowerType.GRAVITOKINESIS, new SoundSpec(SoundEvents.PORTAL_TRIGGER, 0.8f, 0.8f));
        DEFAULTS.put(PowerType.SHADOW, new SoundSpec(SoundEvents.ENDERMAN_TELEPORT, 1.0f, 1.0f));
        DEFAULTS.put(PowerType.TERRAKINESIS, new SoundSpec(SoundEvents.STONE_BREAK, 1.2f, 0.7f));
        DEFAULTS.put(PowerType.AEROKINESIS, new SoundSpec(SoundEvents.PHANTOM_FLAP, 1.2f, 1.2f));
        DEFAULTS.put(PowerType.REGENERATION, new SoundSpec(SoundEvents.AMETHYST_BLOCK_RESONATE, 1.0f, 1.4f));
    }

    public static void playActivation(ServerPlayer player, PowerType type) {
        // A null power, or one with no table entry, plays nothing.
        if (type == null) return;
        SoundSpec spec = DEFAULTS.get(type);
        if (spec == null) return;
        // Passing null as the excluded player sends the sound to every nearby client, the acting
        // player included.
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                spec.sound, SoundSource.PLAYERS, spec.volume, spec.pitch);
    }

    /** Play an arbitrary power-specific sound at the player. */
    public static void play(ServerPlayer player, SoundEvent sound, float volume, float pitch) {
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                sound, SoundSource.PLAYERS, volume, pitch);
    }
}
