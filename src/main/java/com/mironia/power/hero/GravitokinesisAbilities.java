/*
 * Defines the Gravitokinesis power's twelve abilities as static Ability constants built through
 * Abilities.of, Abilities.ult or Abilities.finalPower. Each has a lambda that acts on the caster
 * and nearby living entities and returns a boolean. Only the four raycast abilities can return
 * false, when no target is found, and every other lambda returns true. The effects combine
 * PowerHelpers pulls, knockback and damage, direct velocity changes, vanilla mob effects, an
 * explosion with terrain carving and ZoneManager gravity zones, and register() hands every
 * constant to AbilityRegistry.
 */
package com.mironia.power.hero;

import com.mironia.config.ServerConfig;
import com.mironia.effect.ZoneManager;
import com.mironia.power.Abilities;
import com.mironia.power.Ability;
import com.mironia.power.AbilityRegistry;
import com.mironia.power.AbilitySlot;
import com.mironia.power.PowerType;
import com.mironia.util.PowerHelpers;
import com.mironia.util.Vfx;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** 12 Gravitokinesis abilities. */
public final class GravitokinesisAbilities {
    /**
     * Private constructor, since the class holds constants and register() only.
     */
    private GravitokinesisAbilities() {}
    /**
     * Power type attached to every ability here and stored on the gravity zones.
     */
    public static final PowerType OWNER = PowerType.GRAVITOKINESIS;

    // ---- Base Ability ---------------------------------------------------------
    public static final Ability GRAVITY_PULL = Abilities.of(
            "gravitokinesis/gravity_pull", "Gravity Pull",
            "Yank a target toward you.",
            OWNER, AbilitySlot.STARTER, 15, 20,
            (p, d) -> {
                LivingEntity t = PowerHelpers.raycastEntity(p, 24);
                // On a miss, portal particles puff from the caster's hand and the lambda returns
                // false without pulling.
                if (t == null) { Vfx.handPuff(p, ParticleTypes.PORTAL, 15); return false; }
                ServerLevel l = p.level();
                // The beam runs from the target's eyes to the caster's eyes, then a swirl plays at
                // the target before the pull of strength 2.0 toward the caster's position.
                Vfx.beamLine(l, t.getEyePosition(), p.getEyePosition(),
                        ParticleTypes.PORTAL, 25);
                Vfx.swirl(l, t.position(), 1.5, 2.0,
                        ParticleTypes.PORTAL, 30);
                PowerHelpers.pull(t, p.position(), 2.0);
                Vfx.sound(l, p.position(), SoundEvents.PORTAL_TRIGGER, 0.6f, 1.5f);
                return true;
            });

    // ---- Path A: DAMAGE -------------------------------------------------------
    public static final Ability GRAVITY_SPIKE = Abilities.of(
            "gravitokinesis/gravity_spike", "Gravity Spike",
            "Crush a target with increased gravity (fall damage).",
            OWNER, AbilitySlot.PATH_A_1, 30, 100,
            (p, d) -> {
                LivingEntity t = PowerHelpers.raycastEntity(p, 16);
                if (t == null) return false;
                // Push down + hurt
                t.setDeltaMovement(0, -3, 0.0);
                t.hurtMarked = true;
                PowerHelpers.dealPowerDamage(p, t, 6f);
                return true;
            });

    public static final Ability ORBITAL_STRIKE = Abilities.of(
            "gravitokinesis/orbital_strike", "Orbital Strike",
            "Launch a target up then spike them down.",
            OWNER, AbilitySlot.PATH_A_2, 50, 200,
            (p, d) -> {
                LivingEntity t = PowerHelpers.raycastEntity(p, 16);
                if (t == null) return false;
                // Amplifier 9 is Levitation X, a fast rise, lasting only 30 ticks (1.5 s) with
                // particles hidden. The 10 damage is dealt at once, not on landing.
                t.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 30, 9, false, false));
                PowerHelpers.dealPowerDamage(p, t, 10f);
                return true;
            });

    // ---- Path B: CONTROL ------------------------------------------------------
    public static final Ability ZERO_GRAVITY = Abilities.of(
            "gravitokinesis/zero_gravity", "Zero Gravity",
            "Leave a target floating helplessly.",
            OWNER, AbilitySlot.PATH_B_1, 30, 200,
            (p, d) -> {
                LivingEntity t = PowerHelpers.raycastEntity(p, 18);
                if (t == null) return false;
                t.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 80, 0, false, false));
                t.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 80, 4, false, false));
                return true;
            });

    public static final Ability REVERSE_GRAVITY = Abilities.of(
            "gravitokinesis/reverse_gravity", "Reverse Gravity",
            "Flip gravity across an area.",
            OWNER, AbilitySlot.PATH_B_2, 60, 400,
            (p, d) -> {
                // Every entity except the caster within 12 blocks gets Levitation II (amplifier 1)
                // for 80 ticks.
                for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 12)) {
                    if (e == p) continue;
                    e.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 80, 1, false, false));
                }
                return true;
            });

    // ---- Path C: DEFENSE ------------------------------------------------------
    public static final Ability GRAVITY_SHELL = Abilities.of(
            "gravitokinesis/gravity_shell", "Gravity Shell",
            "Resistance + slowed incoming projectiles.",
            OWNER, AbilitySlot.PATH_C_1, 35, 200,
            (p, d) -> {
                // Grants Resistance II for 240 ticks, which is 12 seconds.
                p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 240, 1, false, true));
                return true;
            });

    public static final Ability MASS_REPULSE = Abilities.of(
            "gravitokinesis/mass_repulse", "Mass Repulse",
            "Burst everything away from you.",
            OWNER, AbilitySlot.PATH_C_2, 45, 200,
            (p, d) -> {
                Vec3 c = p.position();
                for (LivingEntity e : PowerHelpers.aoeHits(p, c, 8)) {
                    if (e == p) continue;
                    // The direction runs from the caster's position out to each entity, so every
                    // other entity within 8 blocks is pushed away with strength 3 and takes 4
                    // damage.
                    PowerHelpers.knockback(e, e.position().subtract(c), 3.0);
                    PowerHelpers.dealPowerDamage(p, e, 4f);
                }
                return true;
            });

    // ---- Path D: MOBILITY -----------------------------------------------------
    public static final Ability PERSONAL_FLIGHT = Abilities.of(
            "gravitokinesis/personal_flight", "Personal Flight",
            "Controlled levitation (10s).",
            OWNER, AbilitySlot.PATH_D_1, 40, 300,
            (p, d) -> {
                // Levitation lasts 200 ticks and slow falling 300, so slow falling still covers
                // the 5 seconds after the rise ends.
                p.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 200, 0, false, false));
                p.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 300, 0, false, false));
                return true;
            });

    public static final Ability GRAVITY_WALK = Abilities.of(
            "gravitokinesis/gravity_walk", "Gravity Walk",
            "Walk on walls and ceilings briefly.",
            OWNER, AbilitySlot.PATH_D_2, 35, 300,
            (p, d) -> {
                // Approximated with slow falling and jump boost
                p.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 240, 0, false, false));
                // Both effects last 240 ticks, and amplifier 3 is Jump Boost IV.
                p.addEffect(new MobEffectInstance(MobEffects.JUMP_BOOST, 240, 3, false, true));
                return true;
            });

    // ---- Ultimate: BLACK HOLE -------------------------------------------------
    public static final Ability BLACK_HOLE = Abilities.ult(
            "gravitokinesis/black_hole", "Black Hole",
            "Singularity pulling everything within 20 blocks for 4s.",
            OWNER, AbilitySlot.CONVERGENCE, 140, 800,
            (p, d) -> {
                ServerLevel l = p.level();
                BlockPos c = p.blockPosition();
                // Adds a gravity zone of radius 20 on the caster's block that expires 80 ticks (4
                // s) from now. It is created before the immediate pull of 1.5 and the 6 damage to
                // everyone else within 20 blocks.
                ZoneManager.add(l, new ZoneManager.Zone(ZoneManager.Kind.GRAVITY, c, 20,
                        l.getGameTime() + 4L * 20L, p.getUUID(), OWNER));
                // Initial wind-up damage.
                for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 20)) {
                    if (e == p) continue;
                    PowerHelpers.pull(e, p.position(), 1.5);
                    PowerHelpers.dealPowerDamage(p, e, 6f);
                }
                return true;
            });

    // ---- Ultimate: GRAVITATIONAL COLLAPSE -------------------------------------
    public static final Ability GRAVITATIONAL_COLLAPSE = Abilities.ult(
            "gravitokinesis/gravitational_collapse", "Gravitational Collapse",
            "Damage scales with armor weight.",
            OWNER, AbilitySlot.SECOND_ULT, 200, 1200,
            (p, d) -> {
                for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 14)) {
                    if (e == p) continue;
                    // Damage grows with armour points as 15 + 2 × armour, so armour 10 gives 35
                    // and no armour gives 15.
                    double armor = e.getArmorValue();
                    PowerHelpers.dealPowerDamage(p, e, (float) (15 + armor * 2));
                }
                return true;
            });

    // ---- Final: SINGULARITY ----------------------------------------------------
    public static final Ability SINGULARITY = Abilities.finalPower(
            "gravitokinesis/singularity", "Singularity",
            "Black hole tears terrain, then explodes; gravity zone.",
            OWNER, AbilitySlot.FINAL_ULT, 2400,
            (p, d) -> {
                ServerLevel l = p.level();
                BlockPos c = p.blockPosition();
                // Initial pull
                for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 20)) {
                    if (e == p) continue;
                    PowerHelpers.pull(e, p.position(), 2.0);
                }
                PowerHelpers.carveSphere(l, c, 6, false);
                // Explodes with power 8 and fire at the block position's integer coordinates,
                // which is the block's corner rather than its centre.
                l.explode(p, c.getX(), c.getY(), c.getZ(), 8f, true,
                        Level.ExplosionInteraction.MOB);
                // Re-queries after the blast so the 50 damage reaches whoever is within 20 blocks
                // at that moment.
                for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 20)) {
                    if (e == p) continue;
                    PowerHelpers.dealPowerDamage(p, e, 50f);
                }
                // Adds a gravity zone of radius 10 whose lifetime reuses RADIATION_ZONE_SECONDS,
                // multiplied by 20 to get ticks.
                ZoneManager.add(l, new ZoneManager.Zone(ZoneManager.Kind.GRAVITY, c, 10,
                        l.getGameTime() + 20L * ServerConfig.RADIATION_ZONE_SECONDS.get(),
                        p.getUUID(), OWNER));
                return true;
            });

    /**
     * Registers all twelve constants in field order, and a constant missing from this list is
     * never registered by this class.
     */
    public static void register() {
        AbilityRegistry.register(GRAVITY_PULL);
        AbilityRegistry.register(GRAVITY_SPIKE);
        AbilityRegistry.register(ORBITAL_STRIKE);
        AbilityRegistry.register(ZERO_GRAVITY);
        AbilityRegistry.register(REVERSE_GRAVITY);
        AbilityRegistry.register(GRAVITY_SHELL);
        AbilityRegistry.register(MASS_REPULSE);
        AbilityRegistry.register(PERSONAL_FLIGHT);
        AbilityRegistry.register(GRAVITY_WALK);
        AbilityRegistry.register(BLACK_HOLE);
        AbilityRegistry.register(GRAVITATIONAL_COLLAPSE);
        AbilityRegistry.register(SINGULARITY);
    }
}
