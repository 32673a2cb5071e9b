/*
 * Defines the Speedster hero's twelve abilities as static Ability constants, each with a
 * server-side lambda that applies effects, movement or damage to the caster and to nearby or
 * targeted entities. Each lambda returns true, or false when a raycast ability finds no target.
 * Every aoeHits loop skips the caster. Slow World and Time Freeze also skip players unless
 * ALLOW_SPEEDSTER_FREEZE_PLAYERS is on, a setting read once per cast. Abilities share no state,
 * and register passes all twelve to AbilityRegistry.
 */
package com.mironia.power.hero;

import com.mironia.config.ServerConfig;
import com.mironia.power.Abilities;
import com.mironia.power.Ability;
import com.mironia.power.AbilityRegistry;
import com.mironia.power.AbilitySlot;
import com.mironia.power.PowerType;
import com.mironia.util.PowerHelpers;
import com.mironia.util.Vfx;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** Speedster / Flash hero abilities — velocity boosts, freeze, afterimages. */
public final class SpeedsterAbilities {
    private SpeedsterAbilities() {}

    /**
     * Passed to every factory call here, tying all twelve abilities to the Speedster power type.
     */
    public static final PowerType OWNER = PowerType.SPEEDSTER;

    /**
     * Speed IV and Jump Boost II last 160 ticks (8 s) with particles shown, and Slow Falling
     * covers only the first 80 ticks with particles hidden. Dust, a sweep particle and two sounds
     * play at the caster's position.
     */
    public static final Ability SUPER_SPEED = Abilities.of("speedster/super_speed", "Super Speed", "Burst of speed; reduced fall damage; step assist.", OWNER, AbilitySlot.STARTER, 12, 20, (p, d) -> {
        p.addEffect(new MobEffectInstance(MobEffects.SPEED, 160, 3, false, true));
        p.addEffect(new MobEffectInstance(MobEffects.JUMP_BOOST, 160, 1, false, true));
        p.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 80, 0, false, false));
        ServerLevel sl = p.level();
        Vec3 pos = p.position();
        // Ground dust streaks.
        for (int i = 0; i < 40; i++) {
            // Each of the 40 puffs sits at a random angle a in [0, 2π) and radius r in [0.4, 1.4)
            // around the feet, 0.2 above them; a = π/2 with r = 1.0 puts one 1 block along +z.
            double a = sl.getRandom().nextDouble() * Math.PI * 2;
            double r = 0.4 + sl.getRandom().nextDouble() * 1.0;
            sl.sendParticles(ParticleTypes.CLOUD, pos.x + Math.cos(a) * r, pos.y + 0.2, pos.z + Math.sin(a) * r,
                    1, 0, 0.05, 0, 0.15);
        }
        sl.sendParticles(ParticleTypes.SWEEP_ATTACK, pos.x, pos.y + 1, pos.z, 1, 0, 0, 0, 0);
        Vfx.sound(sl, pos, SoundEvents.WIND_CHARGE_THROW, 1f, 1.6f);
        Vfx.sound(sl, pos, SoundEvents.PLAYER_ATTACK_SWEEP, 0.8f, 1.8f);
        return true;
    });

    /**
     * Five separate dealPowerDamage calls of 2.5 each on one target within 4 blocks, 12.5 in total
     * before whatever dealPowerDamage does with each hit.
     */
    public static final Ability SPEED_PUNCH = Abilities.of("speedster/speed_punch", "Speed Punch", "Rapid punch combo on the entity you're looking at.", OWNER, AbilitySlot.PATH_A_1, 25, 40, (p, d) -> {
        LivingEntity t = PowerHelpers.raycastEntity(p, 4);
        if (t == null) return false;
        for (int i = 0; i < 5; i++) PowerHelpers.dealPowerDamage(p, t, 2.5f);
        return true;
    });

    /**
     * Every entity within 8 blocks except the caster gets 160 ticks of blindness, the 8 s in the
     * description, and 120 ticks of nausea.
     */
    public static final Ability AFTERIMAGE = Abilities.of("speedster/afterimage", "Afterimage", "Leave decoy copies behind to confuse enemies (8s blindness).", OWNER, AbilitySlot.PATH_A_2, 35, 200, (p, d) -> {
        for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 8)) {
            if (e == p) continue;
            e.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 160, 0));
            e.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 120, 0));
        }
        return true;
    });

    /**
     * Each entity within 8 blocks is pulled with strength 0.5 toward a point 1 block above the
     * caster's feet, then takes 2 damage. The cloud ring is drawn once, after the loop, around the
     * caster's position.
     */
    public static final Ability TORNADO_RUN = Abilities.of("speedster/tornado_run", "Tornado Run", "Spin generates a tornado pulling nearby enemies in.", OWNER, AbilitySlot.PATH_B_1, 30, 200, (p, d) -> {
        ServerLevel level = p.level();
        Vec3 c = p.position();
        for (LivingEntity e : PowerHelpers.aoeHits(p, c, 8)) {
            if (e == p) continue;
            PowerHelpers.pull(e, c.add(0, 1, 0), 0.5);
            PowerHelpers.dealPowerDamage(p, e, 2);
        }
        PowerHelpers.ring(level, c, ParticleTypes.CLOUD, 32, 6);
        return true;
    });

    /**
     * Speed III for 120 ticks, then a launch along the look vector with strength 1.5, then
     * Resistance IV (amplifier 3) for 60 ticks to cover the flight.
     */
    public static final Ability PHASE = Abilities.of("speedster/phase", "Phase", "Briefly pass through solid blocks while sprinting.", OWNER, AbilitySlot.PATH_B_2, 40, 300, (p, d) -> {
        p.addEffect(new MobEffectInstance(MobEffects.SPEED, 120, 2, false, true));
        Vec3 look = p.getLookAngle();
        PowerHelpers.launchSelf(p, look, 1.5);
        p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 60, 3, false, true));
        return true;
    });

    public static final Ability SLOW_WORLD = Abilities.of("speedster/slow_world", "Slow World", "Enemies move at 50% speed while you move normally.", OWNER, AbilitySlot.PATH_C_1, 50, 400, (p, d) -> {
        // When this is false, Player entities are skipped and every other living entity is still
        // slowed.
        boolean allowOnPlayers = ServerConfig.ALLOW_SPEEDSTER_FREEZE_PLAYERS.get();
        for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 16)) {
            if (e == p) continue;
            if (e instanceof Player && !allowOnPlayers) continue;
            // Slowness IV for 200 ticks (10 s) with particles hidden.
            e.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 200, 3, false, false));
        }
        return true;
    });

    /**
     * Same player filter as Slow World, over 24 blocks, stacking Slowness VII, Weakness V and
     * Mining Fatigue V for 160 ticks each.
     */
    public static final Ability TIME_FREEZE = Abilities.of("speedster/time_freeze", "Time Freeze", "Mobs are frozen solid. Players exempt on SMP.", OWNER, AbilitySlot.PATH_C_2, 80, 600, (p, d) -> {
        boolean allowOnPlayers = ServerConfig.ALLOW_SPEEDSTER_FREEZE_PLAYERS.get();
        for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 24)) {
            if (e == p) continue;
            if (e instanceof Player && !allowOnPlayers) continue;
            e.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 160, 6, false, false));
            e.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 160, 4, false, false));
            e.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, 160, 4, false, false));
        }
        return true;
    });

    /**
     * Range 20. The target's Slowness IV and the caster's Speed IV share level and duration, 160
     * ticks, so both end on the same tick.
     */
    public static final Ability SPEED_STEAL = Abilities.of("speedster/speed_steal", "Speed Steal", "Drain another player's movement speed briefly.", OWNER, AbilitySlot.PATH_D_1, 30, 120, (p, d) -> {
        LivingEntity t = PowerHelpers.raycastEntity(p, 20);
        if (t == null) return false;
        t.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 160, 3, false, true));
        p.addEffect(new MobEffectInstance(MobEffects.SPEED, 160, 3, false, true));
        return true;
    });

    /**
     * Grants only Speed II for 200 ticks (10 s) and always returns true.
     */
    public static final Ability VORTEX_STEP = Abilities.of("speedster/vortex_step", "Vortex Step", "Sprinting creates a vacuum pulling projectiles off course (10s).", OWNER, AbilitySlot.PATH_D_2, 25, 200, (p, d) -> {
        p.addEffect(new MobEffectInstance(MobEffects.SPEED, 200, 1, false, true));
        return true;
    });

    /**
     * Targets come from coneHits with 14 and 0.6. Each is knocked back along the caster's look
     * vector with strength 3 and takes 14 damage, then sonic-boom particles burst 5 blocks ahead.
     */
    public static final Ability SONIC_BOOM = Abilities.ult("speedster/sonic_boom", "Sonic Boom", "Charge a sprint then release a forward shockwave.", OWNER, AbilitySlot.CONVERGENCE, 100, 400, (p, d) -> {
        Vec3 look = p.getLookAngle();
        for (LivingEntity e : PowerHelpers.coneHits(p, 14, 0.6)) {
            PowerHelpers.knockback(e, look, 3);
            PowerHelpers.dealPowerDamage(p, e, 14);
        }
        PowerHelpers.burst(p.level(), p.position().add(look.scale(5)), ParticleTypes.SONIC_BOOM, 8, 2, 0);
        return true;
    });

    /**
     * All four effects last 100 ticks, the 5 s window: Speed VI, Resistance IV, Strength III and
     * Jump Boost IV.
     */
    public static final Ability SPEED_FORCE_SURGE = Abilities.ult("speedster/speed_force_surge", "Speed Force Surge", "5s near-unkillable speed window.", OWNER, AbilitySlot.SECOND_ULT, 200, 1200, (p, d) -> {
        p.addEffect(new MobEffectInstance(MobEffects.SPEED, 100, 5, false, true));
        p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 100, 3, false, true));
        p.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 100, 2, false, true));
        p.addEffect(new MobEffectInstance(MobEffects.JUMP_BOOST, 100, 3, false, true));
        return true;
    });

    /**
     * Ten dealPowerDamage calls of 8 on a target within 10 blocks, 80 nominal, then 0.5 damage
     * from the level's fellOutOfWorld source, then 60 crit particles at the target.
     */
    public static final Ability TEMPORAL_SHATTER = Abilities.finalPower("speedster/temporal_shatter", "Temporal Shatter", "5 seconds worth of damage delivered at once.", OWNER, AbilitySlot.FINAL_ULT, 2400, (p, d) -> {
        LivingEntity t = PowerHelpers.raycastEntity(p, 10);
        if (t == null) return false;
        for (int i = 0; i < 10; i++) PowerHelpers.dealPowerDamage(p, t, 8);
        t.hurt(p.level().damageSources().fellOutOfWorld(), 0.5f);
        PowerHelpers.burst(p.level(), t.position(), ParticleTypes.CRIT, 60, 1, 0.5);
        return true;
    });

    /**
     * Passes each of the twelve constants, built during static initialisation, to
     * AbilityRegistry.register in slot order.
     */
    public static void register() {
        AbilityRegistry.register(SUPER_SPEED);
        AbilityRegistry.register(SPEED_PUNCH);
        AbilityRegistry.register(AFTERIMAGE);
        AbilityRegistry.register(TORNADO_RUN);
        AbilityRegistry.register(PHASE);
        AbilityRegistry.register(SLOW_WORLD);
        AbilityRegistry.register(TIME_FREEZE);
        AbilityRegistry.register(SPEED_STEAL);
        AbilityRegistry.register(VORTEX_STEP);
        AbilityRegistry.register(SONIC_BOOM);
        AbilityRegistry.register(SPEED_FORCE_SURGE);
        AbilityRegistry.register(TEMPORAL_SHATTER);
    }
}
