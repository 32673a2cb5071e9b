/*
 * Defines the pyrokinesis power's twelve abilities as static constants, each built by an Abilities
 * factory from an id, display name, description, this class's owner type, a slot and a cast
 * lambda. Each lambda gets the caster as p, runs entirely on the server level (hit tests, damage,
 * fire placement, particles, sounds) and returns whether the cast went through; only IGNITION
 * returns false, when no entity is found. NUCLEAR_SHOCK hands its work to NuclearCastManager.
 * register() must be called for the constants to reach AbilityRegistry, and calling it also forces
 * this class, and so every constant, to initialise.
 */
package com.mironia.power.hero;

import com.mironia.effect.ModEffects;
import com.mironia.effect.NuclearCastManager;
import com.mironia.power.Abilities;
import com.mironia.power.Ability;
import com.mironia.power.AbilityRegistry;
import com.mironia.power.AbilitySlot;
import com.mironia.power.PowerSounds;
import com.mironia.power.PowerType;
import com.mironia.util.PowerHelpers;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Pyrokinesis — 12 abilities, one file. */
public final class PyrokinesisAbilities {
    private PyrokinesisAbilities() {}
    /**
     * Passed as the owner of every ability below, tying all twelve to the pyrokinesis power type.
     */
    public static final PowerType OWNER = PowerType.PYROKINESIS;

    // Starter
    public static final Ability FIRE_CONE = Abilities.of("pyrokinesis/fire_cone", "Fire Cone",
        "Spray fire in a cone, drains energy while held.", OWNER, AbilitySlot.STARTER,
        15, 10, (p, d) -> {
            double range = 6.0, halfAngleDeg = 30.0;
            // With a 30° half-angle this is about 0.577, so each particle disc's radius is 0.577
            // times its distance from the eye.
            double tanHA = Math.tan(Math.toRadians(halfAngleDeg));
            // Only the cosine goes to the hit test, so the damage cone and the drawn cone share
            // the same 30° angle only while both values come from halfAngleDeg.
            double cosHA = Math.cos(Math.toRadians(halfAngleDeg));

            // Hit-tests (ignite + damage anything inside the cone)
            for (LivingEntity e : PowerHelpers.coneHits(p, range, cosHA)) {
                e.igniteForSeconds(4);
                PowerHelpers.dealPowerDamage(p, e, 4);
            }

            ServerLevel level = p.level();
            Vec3 origin = p.getEyePosition();
            Vec3 look = p.getLookAngle().normalize();

            // Build local basis perpendicular to look
            Vec3 worldUp = Math.abs(look.y) < 0.99 ? new Vec3(0, 1, 0) : new Vec3(1, 0, 0);
            Vec3 u = look.cross(worldUp).normalize();
            // u and v are unit vectors perpendicular to look and to each other, so combining them
            // with cos and sin traces a circle around the look axis.
            Vec3 v = look.cross(u).normalize();

            RandomSource rnd = level.getRandom();
            // Discs of particles growing with distance along the look axis
            int slices = 14;
            Vec3 baseVel = look.scale(0.35);

            // Small lava burst at the muzzle
            level.sendParticles(ParticleTypes.LAVA,
                origin.x + look.x * 0.4, origin.y + look.y * 0.4, origin.z + look.z * 0.4,
                3, 0.1, 0.1, 0.1, 0.0);

            for (int i = 1; i <= slices; i++) {
                // Slices are evenly spaced at 6/14 ≈ 0.43 blocks, so slice 14 sits exactly at the
                // 6-block range and slice 0, the eye itself, is skipped.
                double dist = (range / slices) * i;
                double ringR = dist * tanHA;
                // Truncation gives 12 particles at the first slice (10 + 0.43·6 ≈ 12.6) and 46 at
                // the last (10 + 6·6), so outer discs, which are larger, stay about as dense.
                int density = (int)(10 + dist * 6); // more particles further out
                for (int j = 0; j < density; j++) {
                    double angle = rnd.nextDouble() * Math.PI * 2;
                    // Random position spread evenly over the disc
                    double rr = ringR * Math.sqrt(rnd.nextDouble());
                    Vec3 off = u.scale(Math.cos(angle) * rr).add(v.scale(Math.sin(angle) * rr));
                    Vec3 pos = origin.add(look.scale(dist)).add(off);
                    Vec3 outwardVel = baseVel.add(off.normalize().scale(0.05));

                    // Mix particle types by distance: flame near, small flame/lava mid, mostly smoke far
                    double frac = dist / range;
                    ParticleOptions particle;
                    if (frac < 0.33) particle = ParticleTypes.FLAME;
                    else if (frac < 0.66) particle = rnd.nextBoolean() ? ParticleTypes.SMALL_FLAME : ParticleTypes.LAVA;
                    else particle = rnd.nextInt(3) == 0 ? ParticleTypes.FLAME : ParticleTypes.LARGE_SMOKE;

                    level.sendParticles(particle, pos.x, pos.y, pos.z, 1,
                        outwardVel.x,
                        outwardVel.y,
                        outwardVel.z,
                        0.0);
                }
            }

            PowerSounds.play(p, SoundEvents.FIRE_AMBIENT, 1.4f, 0.7f);
            PowerSounds.play(p, SoundEvents.BLAZE_SHOOT, 0.7f, 1.4f);
            return true;
        });

    // Path A
    public static final Ability FIRE_DASH = Abilities.of("pyrokinesis/fire_dash", "Fire Dash",
        "Dash forward leaving a fire trail.", OWNER, AbilitySlot.PATH_A_1,
        25, 60, (p, d) -> {
            Vec3 look = p.getLookAngle();
            // The fire trail below starts from the block position read after this launch call.
            PowerHelpers.launchSelf(p, look, 2.2);
            ServerLevel l = p.level();
            BlockPos start = p.blockPosition();
            for (int i = 0; i < 6; i++) {
                // Each offset truncates toward zero and keeps the same Y, so for look.x = 0.7 the
                // X offsets over i = 0..5 are 0, 0, 1, 2, 2, 3; the first spot is the caster's own
                // block and a steep look leaves the trail bunched near it.
                BlockPos at = start.offset((int)(look.x * i), 0, (int)(look.z * i));
                PowerHelpers.scatterFire(l, at, 0);
            }
            return true;
        });

    public static final Ability METEOR_STRIKE = Abilities.of("pyrokinesis/meteor_strike", "Meteor Strike",
        "Call a flaming meteor on a target location.", OWNER, AbilitySlot.PATH_A_2,
        60, 100, (p, d) -> {
            // The ray reaches at most 32 blocks, and the explosion, fire and lava all use the
            // block position taken from this result.
            BlockHitResult hit = PowerHelpers.raycastBlock(p, 32);
            BlockPos target = hit.getBlockPos();
            ServerLevel l = p.level();
            // Adding 0.5 on each axis centres the power-4 blast, which can start fires, on the
            // struck block instead of its corner.
            l.explode(p, target.getX() + 0.5, target.getY() + 0.5, target.getZ() + 0.5, 4f, true, Level.ExplosionInteraction.MOB);
            PowerHelpers.scatterFire(l, target, 4);
            PowerHelpers.burst(l, Vec3.atCenterOf(target), ParticleTypes.LAVA, 80, 1.5, 0.2);
            return true;
        });

    // Path B
    public static final Ability HEAT_AURA = Abilities.of("pyrokinesis/heat_aura", "Heat Aura",
        "Passive burn damage to all nearby enemies for 10s.", OWNER, AbilitySlot.PATH_B_1,
        30, 200, (p, d) -> {
            // Every entity within 5 blocks burns for 10 seconds and takes 1.5 power damage once,
            // at cast time.
            for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 5)) {
                e.igniteForSeconds(10);
                PowerHelpers.dealPowerDamage(p, e, 1.5f);
            }
            p.level().sendParticles(ParticleTypes.FLAME, p.getX(), p.getY() + 1, p.getZ(), 40, 2, 1, 2, 0.05);
            return true;
        });

    public static final Ability FLAME_WAVE = Abilities.of("pyrokinesis/flame_wave", "Flame Wave",
        "Rolling wall of fire in front of you.", OWNER, AbilitySlot.PATH_B_2,
        50, 100, (p, d) -> {
            Vec3 look = p.getLookAngle().normalize();
            // This horizontal vector is perpendicular to look, but its length equals look's
            // horizontal part, so looking steeply up or down shrinks the wall's width toward zero.
            Vec3 perp = new Vec3(-look.z, 0, look.x);
            ServerLevel l = p.level();
            // The wall is a grid of 10 rows ahead by 7 columns across (offsets −3 to 3), so 70
            // spots each get fire and 3 flame particles.
            for (int dist = 1; dist <= 10; dist++) {
                for (int off = -3; off <= 3; off++) {
                    Vec3 spot = p.position().add(look.scale(dist)).add(perp.scale(off));
                    BlockPos bp = BlockPos.containing(spot);
                    PowerHelpers.scatterFire(l, bp, 0);
                    l.sendParticles(ParticleTypes.FLAME,
                        spot.x, spot.y + 0.5, spot.z, 3, 0, 0, 0, 0.1);
                }
            }
            // Damage uses one 6-block sphere centred 5 blocks ahead, which spans from the caster
            // to the wall's far end instead of following the grid.
            for (LivingEntity e : PowerHelpers.aoeHits(p, p.position().add(look.scale(5)), 6)) {
                e.igniteForSeconds(6);
                PowerHelpers.dealPowerDamage(p, e, 5.0f);
            }
            return true;
        });

    // Path C
    public static final Ability FIRE_SHIELD = Abilities.of("pyrokinesis/fire_shield", "Fire Shield",
        "Absorb incoming damage with a flame barrier (15s).", OWNER, AbilitySlot.PATH_C_1,
        40, 200, (p, d) -> {
            // Durations are in ticks at 20 per second, so this is 300 ticks; amplifier 1 is
            // Resistance II, and false, true means not ambient with particles shown.
            p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 20 * 15, 1, false, true));
            p.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 20 * 15, 0, false, true));
            p.level().sendParticles(ParticleTypes.SMALL_FLAME, p.getX(), p.getY() + 1, p.getZ(), 50, 0.6, 0.8, 0.6, 0.0);
            return true;
        });

    public static final Ability LAVA_SKIN = Abilities.of("pyrokinesis/lava_skin", "Lava Skin",
        "Brief fire immunity, reflects damage to attackers.", OWNER, AbilitySlot.PATH_C_2,
        35, 300, (p, d) -> {
            // Lava Skin grants 10 seconds of fire resistance and Strength I, and sets entities
            // within 2 blocks burning for 3 seconds once, at cast time.
            p.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 20 * 10, 0, false, true));
            p.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 20 * 10, 0, false, true));
            for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 2)) {
                e.igniteForSeconds(3);
            }
            return true;
        });

    // Path D
    public static final Ability IGNITION = Abilities.of("pyrokinesis/ignition", "Ignition",
        "Ignite a target from range with a persistent burn DoT.", OWNER, AbilitySlot.PATH_D_1,
        20, 30, (p, d) -> {
            // Looks for a living entity within 30 blocks; with none, the cast returns false
            // without doing anything.
            LivingEntity t = PowerHelpers.raycastEntity(p, 30);
            if (t == null) return false;
            // A 15-second burn, longer than any other single-target effect here, followed by one
            // hit of 3 power damage.
            t.igniteForSeconds(15);
            PowerHelpers.dealPowerDamage(p, t, 3.0f);
            return true;
        });

    public static final Ability SMOKE_SCREEN = Abilities.of("pyrokinesis/smoke_screen", "Smoke Screen",
        "Obscuring smoke cloud blocks vision.", OWNER, AbilitySlot.PATH_D_2,
        25, 120, (p, d) -> {
            Vec3 c = p.position();
            ServerLevel l = p.level();
            // 200 large smoke particles are spread over about 4 blocks around the caster's feet.
            PowerHelpers.burst(l, c, ParticleTypes.LARGE_SMOKE, 200, 4.0, 0.05);
            for (LivingEntity e : PowerHelpers.aoeHits(p, c, 6)) {
                // The caster is skipped so the blindness lands only on others within 6 blocks; its
                // last flag hides the effect's particles.
                if (e == p) continue;
                e.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 20 * 6, 0, false, false));
            }
            return true;
        });

    // Ults
    public static final Ability INFERNO = Abilities.ult("pyrokinesis/inferno", "Inferno",
        "Massive fire explosion, lasting fire patches.", OWNER, AbilitySlot.CONVERGENCE,
        20*6, 600, (p, d) -> {
            ServerLevel l = p.level();
            Vec3 c = p.position();
            // A power-5 fire-starting explosion at the caster's feet, followed by a 20-second burn
            // and 12 damage for everything within 10 blocks.
            l.explode(p, c.x, c.y, c.z, 5f, true, Level.ExplosionInteraction.MOB);
            for (LivingEntity e : PowerHelpers.aoeHits(p, c, 10)) {
                e.igniteForSeconds(20);
                PowerHelpers.dealPowerDamage(p, e, 12.0f);
            }
            BlockPos bp = p.blockPosition();
            // Fire is scattered with radius argument 8 around the caster's block, after the
            // explosion has gone off.
            PowerHelpers.scatterFire(l, bp, 8);
            return true;
        });

    public static final Ability SOLAR_FLARE = Abilities.ult("pyrokinesis/solar_flare", "Solar Flare",
        "Blinds and burns everything, disables other heroes' powers.", OWNER, AbilitySlot.SECOND_ULT,
        20*10, 1200, (p, d) -> {
            ServerLevel l = p.level();
            Vec3 c = p.position();
            // Radius 20 is the widest area in this class; each entity found gets 6 seconds of
            // blindness, 8 seconds of POWER_DISABLED, an 8-second burn and 8 damage.
            for (LivingEntity e : PowerHelpers.aoeHits(p, c, 20)) {
                e.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 20*6));
                e.addEffect(new MobEffectInstance(ModEffects.POWER_DISABLED, 20*8, 0, false, true));
                e.igniteForSeconds(8);
                PowerHelpers.dealPowerDamage(p, e, 8.0f);
            }
            // END_ROD particles give the flare a white burst of 200 particles with spread 6
            // instead of flame.
            PowerHelpers.burst(l, c, ParticleTypes.END_ROD, 200, 6, 0.5);
            return true;
        });

    /** Nuclear Shock — charge-up cast handled by NuclearCastManager. */
    public static final Ability NUCLEAR_SHOCK = Abilities.finalPower("pyrokinesis/nuclear_shock", "Nuclear Shock",
        "Charge up; float skyward glowing red; massive 3x blast + radiation zone.",
        OWNER, AbilitySlot.FINAL_ULT, 20 * 120, (p, d) -> NuclearCastManager.INSTANCE.start(p));

    /**
     * Registers all twelve constants; a new ability constant has no effect until it is added here
     * too.
     */
    public static void register() {
        AbilityRegistry.register(FIRE_CONE); AbilityRegistry.register(FIRE_DASH); AbilityRegistry.register(METEOR_STRIKE);
        AbilityRegistry.register(HEAT_AURA); AbilityRegistry.register(FLAME_WAVE);
        AbilityRegistry.register(FIRE_SHIELD); AbilityRegistry.register(LAVA_SKIN);
        AbilityRegistry.register(IGNITION); AbilityRegistry.register(SMOKE_SCREEN);
        AbilityRegistry.register(INFERNO); AbilityRegistry.register(SOLAR_FLARE); AbilityRegistry.register(NUCLEAR_SHOCK);
    }
}
