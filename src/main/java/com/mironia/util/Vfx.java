package com.mironia.util;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Shared visual and sound effects for abilities: beams, swirls, puffs, rings and hit bursts.
 */
public final class Vfx {
    private Vfx() {}

    /** Plays the sound at the position for everyone nearby, like PowerSounds.play does at a player. */
    public static void sound(ServerLevel level, Vec3 pos, SoundEvent sound, float volume, float pitch) {
        level.playSound(null, pos.x, pos.y, pos.z, sound, SoundSource.PLAYERS, volume, pitch);
    }

    /** Evenly spaced particles from one point to the other, both ends included. */
    public static void beamLine(ServerLevel level, Vec3 from, Vec3 to, ParticleOptions particle, int points) {
        Vec3 span = to.subtract(from);
        for (int i = 0; i < points; i++) {
            // A single point sits at from.
            Vec3 at = from.add(span.scale(points > 1 ? i / (double) (points - 1) : 0));
            level.sendParticles(particle, at.x, at.y, at.z, 1, 0, 0, 0, 0);
        }
    }

    /** A spiral of the given radius climbing two turns from the centre to height above it. */
    public static void swirl(ServerLevel level, Vec3 center, double radius, double height, ParticleOptions particle, int count) {
        for (int i = 0; i < count; i++) {
            double t = i / (double) count;
            double a = t * Math.PI * 4;
            level.sendParticles(particle, center.x + Math.cos(a) * radius, center.y + t * height,
                    center.z + Math.sin(a) * radius, 1, 0, 0, 0, 0);
        }
    }

    /** A small puff just in front of the player's eyes, shown when a cast finds no target. */
    public static void handPuff(ServerPlayer player, ParticleOptions particle, int count) {
        Vec3 at = player.getEyePosition().add(player.getLookAngle().scale(0.6));
        player.level().sendParticles(particle, at.x, at.y, at.z, count, 0.15, 0.15, 0.15, 0.02);
    }

    /** A flat ring at the centre's height. */
    public static void groundRing(ServerLevel level, Vec3 center, double radius, int steps, ParticleOptions particle) {
        PowerHelpers.ring(level, center, particle, steps, radius);
    }

    /** A small burst of hit particles at the target's body. */
    public static void impactBurst(ServerLevel level, LivingEntity target) {
        Vec3 body = target.getBoundingBox().getCenter();
        level.sendParticles(ParticleTypes.CRIT, body.x, body.y, body.z, 8, 0.3, 0.3, 0.3, 0.1);
    }

    /** A larger burst with a sound when the target dies. */
    public static void killBurst(ServerLevel level, LivingEntity target) {
        Vec3 body = target.getBoundingBox().getCenter();
        level.sendParticles(ParticleTypes.LARGE_SMOKE, body.x, body.y, body.z, 30, 0.4, 0.6, 0.4, 0.05);
        sound(level, body, SoundEvents.GENERIC_EXPLODE, 0.6f, 1.6f);
    }
}
