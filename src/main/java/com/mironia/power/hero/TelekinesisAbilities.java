/*
 * Defines twelve telekinesis abilities as static Ability constants built through Abilities.of,
 * Abilities.ult and Abilities.finalPower, each pairing fixed ids and text with a lambda that acts
 * for the entity p whose look direction, position and identity drive the effect. Targeted
 * abilities raycast from p and return false when nothing is hit; area abilities gather entities
 * with PowerHelpers.aoeHits and skip p itself. Durations are in ticks and effect amplifiers are
 * zero-based, so 160 ticks at amplifier 9 is eight seconds of level X. None of these constants
 * reaches the AbilityRegistry until register() runs.
 */
package com.mironia.power.hero;

import com.mironia.config.ServerConfig;
import com.mironia.effect.ModEffects;
import com.mironia.effect.ZoneManager;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Telekinesis full-tree definitions. */
public final class TelekinesisAbilities {
    /**
     * Holds only constants and register(), so it is never instantiated.
     */
    private TelekinesisAbilities() {}

    /**
     * Every ability below passes this as its owning power type.
     */
    public static final PowerType OWNER = PowerType.TELEKINESIS;

    public static final Ability MIND_GRAB = Abilities.of(
        "telekinesis/mind_grab", "Mind Grab",
        "Lift a single entity, fling them where you're looking.",
        OWNER, AbilitySlot.STARTER, 15, 30,
        (p, d) -> {
            // A miss plays a hand puff and returns false without touching any entity.
            LivingEntity t = PowerHelpers.raycastEntity(p, 16);
            if (t == null) { Vfx.handPuff(p, ParticleTypes.ENCHANT, 20); return false; }
            ServerLevel l = p.level();
            Vfx.beamLine(l, p.getEyePosition(), t.getEyePosition(), ParticleTypes.ENCHANT, 30);
            Vfx.swirl(l, t.position(), 1.0, 2.5, ParticleTypes.ENCHANT, 30);
            Vec3 look = p.getLookAngle();
            // The target's velocity is replaced, not added to: horizontal speed is twice the look
            // direction and lift is always 1.2, so even a caster looking straight down throws the
            // target 1.2 upward with no sideways push.
            t.setDeltaMovement(look.x * 2.0, 1.2, look.z * 2.0);
            // Flags the velocity change so it is sent to clients; without it a player target may
            // not visibly move.
            t.hurtMarked = true;
            Vfx.sound(l, p.position(), SoundEvents.ENCHANTMENT_TABLE_USE, 1.2f, 1.5f);
            return true;
        });

    public static final Ability OBJECT_HURL = Abilities.of(
        "telekinesis/object_hurl", "Object Hurl",
        "Rip a block from terrain and throw it.",
        OWNER, AbilitySlot.PATH_A_1, 30, 60,
        (p, d) -> {
            LivingEntity t = PowerHelpers.raycastEntity(p, 30);
            if (t == null) return false;
            // Damages through a thrown damage source with p as both direct and causing entity, a
            // path separate from dealPowerDamage.
            t.hurt(p.level().damageSources().thrown(p, p), 10f);
            PowerHelpers.knockback(t, p.getLookAngle(), 2.0);
            return true;
        });

    public static final Ability KINETIC_BURST = Abilities.of(
        "telekinesis/kinetic_burst", "Kinetic Burst",
        "Release stored energy in a directional blast.",
        OWNER, AbilitySlot.PATH_A_2, 60, 200,
        (p, d) -> {
            Vec3 look = p.getLookAngle();
            // Every cone hit takes 14 damage and is pushed along p's look direction, not away from
            // p.
            for (LivingEntity e : PowerHelpers.coneHits(p, 10, 0.4)) {
                PowerHelpers.dealPowerDamage(p, e, 14f);
                PowerHelpers.knockback(e, look, 3.0);
            }
            return true;
        });

    public static final Ability MIND_LOCK = Abilities.of(
        "telekinesis/mind_lock", "Mind Lock",
        "Hold a target still with their powers disabled.",
        OWNER, AbilitySlot.PATH_B_1, 35, 200,
        (p, d) -> {
            LivingEntity t = PowerHelpers.raycastEntity(p, 16);
            if (t == null) return false;
            // Slowness at amplifier 9 (level X) for 160 ticks pins the target for eight seconds,
            // matching the weakness and power-disabled timers.
            t.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 160, 9, false, false));
            t.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 160, 4, false, false));
            t.addEffect(new MobEffectInstance(ModEffects.POWER_DISABLED, 160, 0, false, true));
            return true;
        });

    public static final Ability PUPPET = Abilities.of(
        "telekinesis/puppet", "Puppet",
        "Briefly take control of a mob's movement.",
        OWNER, AbilitySlot.PATH_B_2, 40, 400,
        (p, d) -> {
            LivingEntity t = PowerHelpers.raycastEntity(p, 16);
            if (t == null) return false;
            Vec3 look = p.getLookAngle();
            t.setDeltaMovement(look.x * 1.2, 0.2, look.z * 1.2);
            t.hurtMarked = true;
            t.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 80, 0, false, false));
            return true;
        });

    public static final Ability KINETIC_SHIELD = Abilities.of(
        "telekinesis/kinetic_shield", "Kinetic Shield",
        "Deflect incoming projectiles (10s).",
        OWNER, AbilitySlot.PATH_C_1, 40, 300,
        (p, d) -> {
            // Amplifier 2 is Resistance III, which cuts incoming damage by 60% for 200 ticks (ten
            // seconds).
            p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 200, 2, false, true));
            return true;
        });

    public static final Ability FORCE_FIELD = Abilities.of(
        "telekinesis/force_field", "Force Field",
        "Bubble blocks entities from entering.",
        OWNER, AbilitySlot.PATH_C_2, 50, 400,
        (p, d) -> {
            // Resistance IV (80% reduction) for eight seconds, then anything within 4 blocks is
            // pushed outward.
            p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 160, 3, false, true));
            for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 4)) {
                if (e == p) continue;
                // The push direction is the vector from p to the entity, so entities on every side
                // are driven away from p.
                PowerHelpers.knockback(e, e.position().subtract(p.position()), 1.5);
            }
            return true;
        });

    public static final Ability GRAVITY_SLAM = Abilities.of(
        "telekinesis/gravity_slam", "Gravity Slam",
        "Lift then slam multiple targets.",
        OWNER, AbilitySlot.PATH_D_1, 55, 200,
        (p, d) -> {
            for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 8)) {
                if (e == p) continue;
                // Downward velocity overwrites any current motion, so airborne targets are slammed
                // down immediately, before the 8 damage.
                e.setDeltaMovement(0, -2.0, 0);
                e.hurtMarked = true;
                PowerHelpers.dealPowerDamage(p, e, 8f);
            }
            return true;
        });

    public static final Ability SHOCKWAVE = Abilities.of(
        "telekinesis/shockwave", "Shockwave",
        "Pound the ground for a radial knock-out wave.",
        OWNER, AbilitySlot.PATH_D_2, 50, 250,
        (p, d) -> {
            Vec3 c = p.position();
            for (LivingEntity e : PowerHelpers.aoeHits(p, c, 10)) {
                if (e == p) continue;
                // Knockback is radial from c, the position captured before the loop, so every hit
                // is pushed straight away from the cast point.
                PowerHelpers.knockback(e, e.position().subtract(c), 2.5);
                PowerHelpers.dealPowerDamage(p, e, 6f);
            }
            PowerHelpers.ring(p.level(), c, ParticleTypes.SWEEP_ATTACK, 24, 6);
            return true;
        });

    public static final Ability MASS_LEVITATION = Abilities.ult(
        "telekinesis/mass_levitation", "Mass Levitation",
        "Lift every entity within 20 blocks for 5s.",
        OWNER, AbilitySlot.CONVERGENCE, 140, 600,
        (p, d) -> {
            for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 20)) {
                if (e == p) continue;
                // Amplifier 2 is Levitation III, held 100 ticks (five seconds); p is excluded so
                // only others rise.
                e.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 100, 2, false, false));
            }
            return true;
        });

    public static final Ability MIND_CRUSH = Abilities.ult(
        "telekinesis/mind_crush", "Mind Crush",
        "Massive psychic damage + scrambles target controls.",
        OWNER, AbilitySlot.SECOND_ULT, 200, 1000,
        (p, d) -> {
            // Returns false with no effect on a miss; a hit takes 30 damage plus ten seconds of
            // nausea and power lockout and six of blindness.
            LivingEntity t = PowerHelpers.raycastEntity(p, 20);
            if (t == null) return false;
            PowerHelpers.dealPowerDamage(p, t, 30f);
            t.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 200, 0, false, false));
            t.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 120, 0, false, false));
            t.addEffect(new MobEffectInstance(ModEffects.POWER_DISABLED, 200, 0, false, true));
            return true;
        });

    public static final Ability PSYCHIC_DETONATION = Abilities.finalPower(
        "telekinesis/psychic_detonation", "Psychic Detonation",
        "Implode then explode; leaves gravity zone.",
        OWNER, AbilitySlot.FINAL_ULT, 2400,
        (p, d) -> {
            ServerLevel l = p.level();
            Vec3 c = p.position();
            // Inward pull
            for (LivingEntity e : PowerHelpers.aoeHits(p, c, 15)) {
                if (e == p) continue;
                PowerHelpers.pull(e, c, 1.5);
            }
            // Big explosion
            l.explode(p, c.x, c.y, c.z, 7, true, Level.ExplosionInteraction.MOB);
            // The area is queried again rather than reusing the first list, so each entity found
            // within 15 blocks at this moment takes the 40 damage.
            for (LivingEntity e : PowerHelpers.aoeHits(p, c, 15)) {
                if (e == p) continue;
                PowerHelpers.dealPowerDamage(p, e, 40f);
            }
            ZoneManager.add(l, new ZoneManager.Zone(
                ZoneManager.Kind.GRAVITY, p.blockPosition(), 10,
                l.getGameTime() + 20L * ServerConfig.RADIATION_ZONE_SECONDS.get(),
                p.getUUID(), OWNER));
            return true;
        });

    /**
     * Adds each ability to the AbilityRegistry; a constant defined above but left out of this list
     * is never registered.
     */
    public static void register() {
        AbilityRegistry.register(MIND_GRAB);
        AbilityRegistry.register(OBJECT_HURL);
        AbilityRegistry.register(KINETIC_BURST);
        AbilityRegistry.register(MIND_LOCK);
        AbilityRegistry.register(PUPPET);
        AbilityRegistry.register(KINETIC_SHIELD);
        AbilityRegistry.register(FORCE_FIELD);
        AbilityRegistry.register(GRAVITY_SLAM);
        AbilityRegistry.register(SHOCKWAVE);
        AbilityRegistry.register(MASS_LEVITATION);
        AbilityRegistry.register(MIND_CRUSH);
        AbilityRegistry.register(PSYCHIC_DETONATION);
    }
}
