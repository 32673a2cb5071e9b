/*
 * Runs the Nuclear Shock cast as a per-player state machine driven by server ticks. start records
 * a Cast keyed by the caster's UUID. Each post-tick then advances every Cast by one, applies
 * movement, particles and sounds through tickCast, and on tick 100 calls detonate and removes the
 * entry. Casts whose caster has gone offline or died are dropped without detonating, and the whole
 * map is emptied when the server stops. The handlers are instance methods, so INSTANCE must be
 * registered on the game event bus for any of this to run.
 */
package com.mironia.effect;

import com.mironia.config.ServerConfig;
import com.mironia.power.PowerType;
import com.mironia.util.PowerHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Drives the Nuclear Shock cast sequence.
 *
 * <p>Sequence (total 100 ticks / 5 seconds):
 * <ul>
 *   <li>1–40 ticks (RISE): caster levitates upward, charge particles begin</li>
 *   <li>41–80 ticks (CHARGE): slow ascent, particles intensify, sound buildup</li>
 *   <li>81–100 ticks: caster hovers in place</li>
 *   <li>100 ticks (DETONATION): carved crater, damage + radiation, zone, explosion, mushroom cloud</li>
 * </ul>
 */
public final class NuclearCastManager {
    public static final NuclearCastManager INSTANCE = new NuclearCastManager();

    /** Per-caster in-progress cast state. */
    private static final class Cast {
        /**
         * The player is looked up again by UUID each tick rather than holding the ServerPlayer, so
         * the current player object is always used.
         */
        final UUID casterId;
        final BlockPos origin;
        /**
         * This starts at 0 and is incremented before tickCast, so the first tickCast call sees 1.
         */
        int tick;
        Cast(ServerPlayer p) {
            this.casterId = p.getUUID();
            this.origin = p.blockPosition();
        }
    }

    private final Map<UUID, Cast> active = new HashMap<>();

    private NuclearCastManager() {}

    /** Begin a Nuclear Shock cast for {@code caster}; returns false if one is already running. */
    public boolean start(ServerPlayer caster) {
        // Each player has at most one cast. A second call returns false and has no other effect.
        if (active.containsKey(caster.getUUID())) return false;
        active.put(caster.getUUID(), new Cast(caster));
        caster.sendSystemMessage(Component.literal("§4§l☢ NUCLEAR SHOCK — CHARGING ☢"));

        // Passing null as the player means everyone nearby hears the sounds, including the caster.
        ServerLevel l = caster.level();
        l.playSound(null, caster.getX(), caster.getY(), caster.getZ(),
                SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.PLAYERS, 2.5F, 0.4F);
        l.playSound(null, caster.getX(), caster.getY(), caster.getZ(),
                SoundEvents.WARDEN_HEARTBEAT, SoundSource.PLAYERS, 2.0F, 0.7F);
        return true;
    }

    /**
     * Phase bounds are inclusive: ticks 1–40 rise, 41–80 charge, 81–100 hover.
     */
    private static final int RISE_PHASE_END       = 40;   // ticks
    private static final int CHARGE_PHASE_END     = 80;
    private static final int DETONATION_TICK      = 100;
    private static final int BLAST_CARVE_RADIUS   = 18;
    private static final int BLAST_DAMAGE_RADIUS  = 45;
    private static final float BLAST_DAMAGE       = 80f;
    private static final int MUSHROOM_HEIGHT      = 36;
    private static final DustParticleOptions DEEP_RED = new DustParticleOptions(0xFF1A0D, 2.2f);
    private static final DustParticleOptions ORANGE_GLOW = new DustParticleOptions(0xFF730D, 1.8f);

    /** A closed world's casts do not go off in the next one. */
    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) { active.clear(); }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        if (active.isEmpty()) return;
        MinecraftServer server = event.getServer();
        // An explicit iterator lets entries be removed inside the loop without a
        // ConcurrentModificationException.
        var it = active.values().iterator();
        while (it.hasNext()) {
            Cast cast = it.next();
            ServerPlayer caster = server.getPlayerList().getPlayer(cast.casterId);
            if (caster == null || !caster.isAlive()) {
                it.remove();
                continue;
            }
            // The level is read from the caster each tick, so the effects follow the caster into
            // another dimension.
            ServerLevel level = caster.level();
            cast.tick++;
            tickCast(level, caster, cast);
            // tickCast still runs on tick 100 before detonate, so the last tick's movement and
            // particles happen as well.
            if (cast.tick >= DETONATION_TICK) {
                detonate(level, caster);
                it.remove();
            }
        }
    }

    private void tickCast(ServerLevel level, ServerPlayer caster, Cast cast) {
        int t = cast.tick;
        RandomSource rnd = level.getRandom();

        // Movement: levitate up until RISE_PHASE_END, then rise slowly, then hover in place.
        if (t <= RISE_PHASE_END) {
            // Each effect lasts 5 or 10 ticks and is refreshed every tick, so it lapses shortly
            // after the cast ends. Resistance amplifier 4 is level V and is still active at
            // detonation.
            caster.addEffect(new MobEffectInstance(
                    MobEffects.LEVITATION, 5, 1, false, false, false));
            caster.addEffect(new MobEffectInstance(
                    MobEffects.RESISTANCE, 5, 4, false, false, false));
            // setDeltaMovement replaces the velocity with 0.18 blocks per tick upward. hurtMarked
            // makes the server send that motion to the client.
            caster.setDeltaMovement(0, 0.18, 0);
            caster.hurtMarked = true;
        } else if (t <= CHARGE_PHASE_END) {
            caster.addEffect(new MobEffectInstance(
                    MobEffects.SLOW_FALLING, 10, 0, false, false, false));
            caster.addEffect(new MobEffectInstance(
                    MobEffects.RESISTANCE, 5, 4, false, false, false));
            caster.setDeltaMovement(0, 0.02, 0);
            caster.hurtMarked = true;
        } else {
            caster.addEffect(new MobEffectInstance(
                    MobEffects.SLOW_FALLING, 10, 0, false, false, false));
            caster.addEffect(new MobEffectInstance(
                    MobEffects.RESISTANCE, 5, 4, false, false, false));
            // Velocity is zeroed every tick, and Slow Falling limits any drop between ticks, so
            // the caster hovers.
            caster.setDeltaMovement(0, 0, 0);
            caster.hurtMarked = true;
        }

        Vec3 pos = caster.position();
        // Particle density ramps with phase. Multi-colour palette + lava + flame in a spiraling vortex.
        double progress = Math.min(1.0, t / (double) CHARGE_PHASE_END);
        int spirals = 3;
        int particlesThisTick = 24 + (int) (progress * 60);
        for (int i = 0; i < particlesThisTick; i++) {
            // The i term spreads the particles over three turns of the circle, and the t term
            // rotates the whole pattern by 0.4 radians per tick.
            double a = (t * 0.4 + i * (Math.PI * 2.0 / particlesThisTick) * spirals) % (Math.PI * 2);
            double r = 1.5 + Math.sin(t * 0.1 + i) * 0.6;
            // dy runs from -2 to +2 plus a small wobble, centred one block above the caster's
            // feet.
            double dy = (i / (double) particlesThisTick - 0.5) * 4.0 + Math.sin(t * 0.15 + i) * 0.3;
            double x = pos.x + Math.cos(a) * r;
            double y = pos.y + dy + 1.0;
            double z = pos.z + Math.sin(a) * r;
            // pull grows in size from 0.1 to 0.28 with progress and feeds the offset arguments of
            // the lava and flame calls.
            double pull = -0.1 - progress * 0.18;
            double vx = Math.cos(a) * pull;
            double vz = Math.sin(a) * pull;
            level.sendParticles(DEEP_RED, x, y, z, 1, 0, 0, 0, 0);
            // Every point gets red dust, every 2nd also lava, every 3rd orange dust, and every 4th
            // flame.
            if (i % 2 == 0) level.sendParticles(ParticleTypes.LAVA, x, y, z, 1, vx, 0.05, vz, 0);
            if (i % 3 == 0) level.sendParticles(ORANGE_GLOW, x, y, z, 1, 0, 0.02, 0, 0);
            if (i % 4 == 0) level.sendParticles(ParticleTypes.FLAME, x, y, z, 1, vx, 0.02, vz, 0.01);
        }
        // Heat shimmer: red dust around the base
        for (int i = 0; i < 18; i++) {
            double a = rnd.nextDouble() * Math.PI * 2.0;
            double y = rnd.nextDouble() * 1.8;
            double r = 0.45;
            level.sendParticles(DEEP_RED, pos.x + Math.cos(a) * r, pos.y + y, pos.z + Math.sin(a) * r, 1, 0, 0, 0, 0);
        }

        // Sound: rising pitch as detonation approaches
        if (t == 1 || t == 30 || t == 60) {
            float pitch = 0.5f + (float) progress * 1.4f;
            level.playSound(null, pos.x, pos.y, pos.z,
                    SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.PLAYERS, 2.0f, pitch);
        }
        if (t == CHARGE_PHASE_END) {
            level.playSound(null, pos.x, pos.y, pos.z,
                    SoundEvents.BEACON_POWER_SELECT, SoundSource.PLAYERS, 3.0f, 0.5f);
        }
    }

    /** Carve the massive crater and fire the damage, zone and explosion. */
    private void detonate(ServerLevel level, ServerPlayer caster) {
        // The blast centres on where the caster is at detonation, not on the Cast's stored origin.
        BlockPos center = caster.blockPosition();
        Vec3 c = Vec3.atCenterOf(center);

        // Massive vertical pillar of mixed effects before the explosion
        for (int dy = 0; dy < 8; dy++) {
            level.sendParticles(DEEP_RED, c.x, c.y + dy, c.z, 40, 0.5, 0.3, 0.5, 0);
            level.sendParticles(ParticleTypes.LAVA, c.x, c.y + dy, c.z, 12, 0.4, 0.2, 0.4, 0);
        }

        // Carve the crater
        PowerHelpers.carveSphere(level, center, BLAST_CARVE_RADIUS, true);

        // Damage + apply Radiation to nearby
        for (LivingEntity e : PowerHelpers.aoeHits(caster, c, BLAST_DAMAGE_RADIUS)) {
            double dist = Math.sqrt(e.distanceToSqr(c));
            // Damage falls off linearly but never below a quarter. At distance 0 it is 80, at 22.5
            // it is 40, and from 33.75 out to 45 it stays at 20.
            double falloff = Math.max(0.25, 1.0 - dist / BLAST_DAMAGE_RADIUS);
            PowerHelpers.dealPowerDamage(caster, e, (float) (BLAST_DAMAGE * falloff));
            // The caster is excluded from Radiation but not from the damage loop.
            if (e != caster) RadiationHandler.apply(e, 36000, 1);
        }

        // Leave a radiation zone behind
        ZoneManager.add(level, new ZoneManager.Zone(
                ZoneManager.Kind.RADIATION, center, 24,
                level.getGameTime() + 20L * ServerConfig.RADIATION_ZONE_SECONDS.get(),
                caster.getUUID(), PowerType.PYROKINESIS));

        // EXPLOSION on top of the carved crater; no block interaction.
        level.explode(caster, c.x, c.y, c.z, 12.0f, false, Level.ExplosionInteraction.NONE);

        // ── Mushroom cloud ──
        spawnMushroomCloud(level, c);

        // Wide shockwave ring at ground level — expanding outward
        for (int ringR = 4; ringR <= BLAST_DAMAGE_RADIUS; ringR += 3) {
            int segments = ringR * 6;
            for (int s = 0; s < segments; s++) {
                double a = (2 * Math.PI * s) / segments;
                double x = c.x + Math.cos(a) * ringR;
                double z = c.z + Math.sin(a) * ringR;
                level.sendParticles(ParticleTypes.LAVA, x, c.y, z, 1, 0, 0.05, 0, 0);
                if (s % 3 == 0) level.sendParticles(DEEP_RED, x, c.y + 0.5, z, 1, 0, 0, 0, 0);
                if (s % 5 == 0) level.sendParticles(ParticleTypes.LARGE_SMOKE, x, c.y + 1, z, 1, 0, 0.1, 0, 0);
            }
        }

        // Layered audio: pitch-varied
        level.playSound(null, c.x, c.y, c.z, SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 6.0f, 0.4f);
        level.playSound(null, c.x, c.y, c.z, SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 4.0f, 0.5f);
        level.playSound(null, c.x, c.y, c.z, SoundEvents.WARDEN_SONIC_BOOM, SoundSource.PLAYERS, 4.0f, 0.6f);
        level.playSound(null, c.x, c.y, c.z, SoundEvents.BEACON_DEACTIVATE, SoundSource.PLAYERS, 4.0f, 0.3f);
    }

    /** Spawn a thick mushroom cloud above {@code c} — internal "fire" core + outer smoke. */
    private void spawnMushroomCloud(ServerLevel level, Vec3 c) {
        // Tall, thick stalk that bulges outward as it climbs
        for (int dy = 0; dy < MUSHROOM_HEIGHT; dy++) {
            // The stem radius grows from 2 at dy 0 to 4.5 at dy 5, then jumps to a constant 6 from
            // dy 6 up.
            double stemR = 2.0 + (dy < 6 ? dy * 0.5 : 4.0);
            double y = c.y + dy;
            // Density grows from 30 points at the base to 65 at the top layer.
            int density = 30 + dy;
            for (int i = 0; i < density; i++) {
                double a = level.getRandom().nextDouble() * Math.PI * 2.0;
                double r = level.getRandom().nextDouble() * stemR;
                double x = c.x + Math.cos(a) * r;
                double z = c.z + Math.sin(a) * r;
                // Colour bands: layers 0–7 are red dust and lava, 8–21 (below 21.6) are flame and
                // orange glow, and 22–35 are smoke.
                if (dy < 8) {
                    level.sendParticles(DEEP_RED, x, y, z, 1, 0, 0.05, 0, 0);
                    level.sendParticles(ParticleTypes.LAVA, x, y, z, 1, 0, 0.1, 0, 0);
                } else if (dy < MUSHROOM_HEIGHT * 0.6) {
                    level.sendParticles(ParticleTypes.FLAME, x, y, z, 1, 0, 0.05, 0, 0.02);
                    level.sendParticles(ORANGE_GLOW, x, y, z, 1, 0, 0.05, 0, 0);
                } else {
                    level.sendParticles(ParticleTypes.LARGE_SMOKE, x, y, z, 1, 0, 0.1, 0, 0);
                    if (i % 3 == 0) level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, x, y, z, 1, 0, 0.05, 0, 0);
                }
            }
        }
        // Massive cap
        double capY = c.y + MUSHROOM_HEIGHT;
        double capR = 14.0;
        // The 800 points lie on a flattened hemisphere. phi ranges from 0 to π/2, the height is
        // squashed to 0.4, and radii fall between 8.4 and 14 blocks.
        for (int i = 0; i < 800; i++) {
            double a = level.getRandom().nextDouble() * Math.PI * 2.0;
            double phi = level.getRandom().nextDouble() * Math.PI * 0.5;
            double r = capR * (0.6 + level.getRandom().nextDouble() * 0.4);
            double x = c.x + Math.cos(a) * Math.sin(phi) * r;
            double y = capY + Math.cos(phi) * r * 0.4;
            double z = c.z + Math.sin(a) * Math.sin(phi) * r;
            if (i % 3 == 0) level.sendParticles(ParticleTypes.LARGE_SMOKE, x, y, z, 1, 0, 0.05, 0, 0);
            if (i % 4 == 0) level.sendParticles(DEEP_RED, x, y, z, 1, 0, 0.02, 0, 0);
            if (i % 5 == 0) level.sendParticles(ParticleTypes.FLAME, x, y, z, 1, 0, 0.02, 0, 0);
            if (i % 6 == 0) level.sendParticles(ORANGE_GLOW, x, y, z, 1, 0, 0.02, 0, 0);
        }
        // Explosion bursts scattered around the lower stalk
        for (int i = 0; i < 12; i++) {
            // There are 12 emitters within 8 blocks of the axis, placed 2 to 18 blocks above the
            // centre.
            double a = level.getRandom().nextDouble() * Math.PI * 2.0;
            double r = level.getRandom().nextDouble() * 8.0;
            level.sendParticles(ParticleTypes.EXPLOSION_EMITTER,
                    c.x + Math.cos(a) * r, c.y + 2.0 + level.getRandom().nextDouble() * 16.0,
                    c.z + Math.sin(a) * r, 1, 0, 0, 0, 0);
        }
    }
}
