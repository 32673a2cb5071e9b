/*
 * Defines the aerokinesis power's twelve abilities as static constants, each built through the
 * Abilities factory with an id, display name, description, owner, slot, numbers and a lambda run
 * on cast. Each lambda gets the caster p, uses PowerHelpers to find targets (cone, raycast or
 * radius) and applies motion, potion effects or damage, with Vfx and particles for feedback. A
 * lambda returns true when the cast went ahead and false when a raycast found no target.
 * register() hands every constant to AbilityRegistry and must run once before the abilities can be
 * looked up there.
 */
package com.mironia.power.hero;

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
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class AerokinesisAbilities {
    private AerokinesisAbilities() {}

    public static final PowerType OWNER = PowerType.AEROKINESIS;

    public static final Ability WIND_PUSH = Abilities.of("aerokinesis/wind_push", "Wind Push",
            "Blast of compressed air launches a target backward.",
            OWNER, AbilitySlot.STARTER, 12, 20, (p, d) -> {
        // The look vector is normalized so the ring basis built from it below has unit axes and
        // each ring radius is in blocks.
        var look = p.getLookAngle().normalize();
        var l = p.level();
        // Crossing look with world-up would give a near-zero vector when looking almost straight
        // up or down, so above |y| 0.99 the x axis is used as the helper axis instead.
        var up = Math.abs(look.y) < 0.99 ? new Vec3(0, 1, 0) : new Vec3(1, 0, 0);
        // u and v are two unit vectors perpendicular to the look direction and to each other, so
        // the cos/sin terms below trace a circle facing the caster's aim.
        var u = look.cross(up).normalize();
        var v = look.cross(u).normalize();
        // Six rings, one per block of distance, widen as they go: radius 0.4 at distance 1 up to
        // 2.4 at distance 6, giving a cone of 6 × 16 = 96 cloud particles.
        for (int dist = 1; dist <= 6; dist++) {
            double radius = dist * 0.4;
            for (int j = 0; j < 16; j++) {
                // 16 evenly spaced angles, 22.5 degrees apart, for each ring.
                double a = 2 * Math.PI * j / 16.0;
                Vec3 off = u.scale(Math.cos(a) * radius).add(v.scale(Math.sin(a) * radius));
                // Each ring is centered on the aim line from the caster's feet, raised one block
                // to sit near body height.
                Vec3 spot = p.position().add(look.scale(dist)).add(off).add(0, 1, 0);
                l.sendParticles(ParticleTypes.CLOUD, spot.x, spot.y, spot.z, 1, look.x * 0.3, look.y * 0.3, look.z * 0.3, 0.05);
            }
        }
        // Every entity found by the cone query is pushed along the caster's look direction and
        // then damaged through the shared power-damage helper.
        for (LivingEntity e : PowerHelpers.coneHits(p, 6, 0.55)) {
            PowerHelpers.knockback(e, look, 2.5);
            PowerHelpers.dealPowerDamage(p, e, 3f);
        }
        Vfx.sound(l, p.position(), SoundEvents.WIND_CHARGE_THROW, 1.4f, 1.0f);
        Vfx.sound(l, p.position(), SoundEvents.BREEZE_SHOOT, 1.0f, 1.2f);
        return true;
    });

    // Path A
    public static final Ability WIND_RIDE = Abilities.of("aerokinesis/wind_ride", "Wind Ride",
            "Fly on air currents for 10s.", OWNER, AbilitySlot.PATH_A_1, 35, 200, (p, d) -> {
        // 240 ticks is 12 seconds; amplifier 2 gives Speed III, while Slow Falling stays at level
        // I.
        p.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 240, 0, false, false));
        p.addEffect(new MobEffectInstance(MobEffects.SPEED, 240, 2, false, true));
        // An upward kick of 1.0 is added to the current velocity, so horizontal momentum is kept.
        p.setDeltaMovement(p.getDeltaMovement().add(0, 1.0, 0));
        // Setting hurtMarked makes the server send the changed velocity to the client; without it
        // a player would not see the launch.
        p.hurtMarked = true;
        return true;
    });
    public static final Ability GUST_STEP = Abilities.of("aerokinesis/gust_step", "Gust Step",
            "Dash in any direction on a burst of compressed air.", OWNER, AbilitySlot.PATH_A_2, 20, 40, (p, d) -> {
        var look = p.getLookAngle();
        PowerHelpers.launchSelf(p, look, 2.0);
        return true;
    });

    // Path B
    public static final Ability AIR_BLADE = Abilities.of("aerokinesis/air_blade", "Air Blade",
            "Compressed air slice deals damage at range.", OWNER, AbilitySlot.PATH_B_1, 20, 30, (p, d) -> {
        var t = PowerHelpers.raycastEntity(p, 20);
        // No entity within 20 blocks along the aim means no damage and a false result.
        if (t == null) return false;
        PowerHelpers.dealPowerDamage(p, t, 9f);
        return true;
    });
    public static final Ability VACUUM_BURST = Abilities.of("aerokinesis/vacuum_burst", "Vacuum Burst",
            "Vacuum implodes violently on a target.", OWNER, AbilitySlot.PATH_B_2, 50, 200, (p, d) -> {
        var t = PowerHelpers.raycastEntity(p, 18);
        // Same early exit as Air Blade, with an 18-block reach; Weakness lasts 120 ticks (6 s) at
        // level III.
        if (t == null) return false;
        PowerHelpers.dealPowerDamage(p, t, 16f);
        t.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 120, 2));
        return true;
    });

    // Path C
    public static final Ability TORNADO = Abilities.of("aerokinesis/tornado", "Tornado",
            "Small tornado picks up entities and spins them.", OWNER, AbilitySlot.PATH_C_1, 45, 200, (p, d) -> {
        for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 6.0)) {
            // The caster is skipped in case the radius query includes them.
            if (e == p) continue;
            // Levitation II for 3 seconds lifts targets, and Nausea for 5 seconds supplies the
            // spinning part.
            e.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 60, 1, false, false));
            e.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 100, 0));
        }
        return true;
    });
    public static final Ability UPDRAFT = Abilities.of("aerokinesis/updraft", "Updraft",
            "Launch targets high into the air.", OWNER, AbilitySlot.PATH_C_2, 30, 100, (p, d) -> {
        for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 6.0)) {
            if (e == p) continue;
            // Velocity is replaced rather than added, so any horizontal motion is cancelled and
            // targets go straight up at 1.6 blocks per tick.
            e.setDeltaMovement(0, 1.6, 0);
            e.hurtMarked = true;
        }
        return true;
    });

    // Path D
    public static final Ability WIND_SHIELD = Abilities.of("aerokinesis/wind_shield", "Wind Shield",
            "Deflect incoming projectiles.", OWNER, AbilitySlot.PATH_D_1, 30, 200, (p, d) -> {
        // Resistance III for 10 seconds on the caster; no projectile handling happens here.
        p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 200, 2, false, true));
        return true;
    });
    public static final Ability SUFFOCATE = Abilities.of("aerokinesis/suffocate", "Suffocate",
            "Remove air from around a target (DoT).", OWNER, AbilitySlot.PATH_D_2, 35, 200, (p, d) -> {
        var t = PowerHelpers.raycastEntity(p, 18);
        if (t == null) return false;
        // Wither II for 8 seconds supplies the damage over time; no direct damage is dealt.
        t.addEffect(new MobEffectInstance(MobEffects.WITHER, 160, 1));
        return true;
    });

    // Ultimates
    public static final Ability CATEGORY_5 = Abilities.ult("aerokinesis/category_5", "Category 5",
            "Massive tornado throws everything into the air.", OWNER, AbilitySlot.CONVERGENCE, 140, 800, (p, d) -> {
        for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 20.0)) {
            if (e == p) continue;
            // Levitation IV for 5 seconds in a 20-block radius, plus 8 power damage per target.
            e.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 100, 3, false, false));
            PowerHelpers.dealPowerDamage(p, e, 8f);
        }
        return true;
    });
    public static final Ability PRESSURE_COLLAPSE = Abilities.ult("aerokinesis/pressure_collapse", "Pressure Collapse",
            "Remove all air from a large area; aerokinetic immune.", OWNER, AbilitySlot.SECOND_ULT, 200, 1200, (p, d) -> {
        for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 24.0)) {
            // Besides the caster, anyone whose hero matches OWNER is skipped, which gives other
            // aerokinetics the immunity named in the description.
            if (e == p || PowerHelpers.sameHero(e, OWNER)) continue;
            e.addEffect(new MobEffectInstance(MobEffects.WITHER, 200, 2));
            PowerHelpers.dealPowerDamage(p, e, 20f);
        }
        return true;
    });
    public static final Ability STORM_SOVEREIGN = Abilities.finalPower("aerokinesis/storm_sovereign", "Storm Sovereign",
            "Combined tornado, lightning, wind across a massive area.", OWNER, AbilitySlot.FINAL_ULT, 2400, (p, d) -> {
        ServerLevel l = p.level();
        var c = p.position();
        for (LivingEntity e : PowerHelpers.aoeHits(p, c, 25.0)) {
            if (e == p) continue;
            // Every entity within 25 blocks except the caster gets Levitation III for 6 seconds
            // and 50 power damage before the lightning lands.
            e.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 120, 2));
            PowerHelpers.dealPowerDamage(p, e, 50f);
        }
        for (int i = 0; i < 12; i++) {
            // Each offset is (random − 0.5) × 30, so the 12 bolts fall at random spots within 15
            // blocks on x and z around the caster, at the caster's height.
            double ox = (l.getRandom().nextDouble() - 0.5) * 30;
            double oz = (l.getRandom().nextDouble() - 0.5) * 30;
            var bolt = EntityType.LIGHTNING_BOLT.create(l, EntitySpawnReason.MOB_SUMMONED);
            // create can return null, in which case that bolt is skipped and fewer than 12 strike.
            if (bolt != null) {
                bolt.snapTo(c.add(ox, 0, oz));
                // setCause ties the bolt to the caster as its source.
                bolt.setCause(p);
                l.addFreshEntity(bolt);
            }
        }
        PowerHelpers.sphere(l, c, ParticleTypes.CLOUD, 200, 12.0);
        return true;
    });

    /**
     * Registers each ability declared above once; a new constant also needs its own line here.
     */
    public static void register() {
        AbilityRegistry.register(WIND_PUSH);
        AbilityRegistry.register(WIND_RIDE);
        AbilityRegistry.register(GUST_STEP);
        AbilityRegistry.register(AIR_BLADE);
        AbilityRegistry.register(VACUUM_BURST);
        AbilityRegistry.register(TORNADO);
        AbilityRegistry.register(UPDRAFT);
        AbilityRegistry.register(WIND_SHIELD);
        AbilityRegistry.register(SUFFOCATE);
        AbilityRegistry.register(CATEGORY_5);
        AbilityRegistry.register(PRESSURE_COLLAPSE);
        AbilityRegistry.register(STORM_SOVEREIGN);
    }
}
