/*
 * Defines twelve terrakinesis abilities as static Ability constants whose lambdas act for the
 * entity p, using its look direction and position to damage, knock back or buff, and in several
 * cases to rewrite blocks directly with setBlockAndUpdate. Placement abilities only fill air,
 * while the abilities that remove or replace solid terrain consult AltarManager.isAltarBlock to
 * leave altar blocks alone. Block positions come from BlockPos.containing on points sampled along
 * p's look vector or from offsets around p's block position. Effect durations are ticks and
 * amplifiers are zero-based. register() must run before any of these abilities is in the
 * AbilityRegistry.
 */
package com.mironia.power.hero;

import com.mironia.power.Abilities;
import com.mironia.power.Ability;
import com.mironia.power.AbilityRegistry;
import com.mironia.power.AbilitySlot;
import com.mironia.power.PowerType;
import com.mironia.util.PowerHelpers;
import com.mironia.util.Vfx;
import com.mironia.world.AltarManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Terrakinesis full-tree definitions. */
public final class TerrakinesisAbilities {
    /**
     * Holds only constants and register(), so it is never instantiated.
     */
    private TerrakinesisAbilities() {}

    /**
     * Every ability below passes this as its owning power type.
     */
    public static final PowerType OWNER = PowerType.TERRAKINESIS;

    public static final Ability STONE_FIST = Abilities.of(
        "terrakinesis/stone_fist", "Stone Fist",
        "Short range rock wave in front.",
        OWNER, AbilitySlot.STARTER, 15, 20,
        (p, d) -> {
            // Each cone hit takes 5 damage and is pushed along p's look direction.
            for (LivingEntity e : PowerHelpers.coneHits(p, 5, 0.5)) {
                PowerHelpers.dealPowerDamage(p, e, 5f);
                PowerHelpers.knockback(e, p.getLookAngle(), 1.0);
            }
            ServerLevel l = p.level();
            // Heavy block particles and a smoke ring at the impact point in front
            Vec3 look = p.getLookAngle().normalize();
            // The visuals land two blocks ahead of p along the look vector and 0.3 up, so they sit
            // near the ground in front rather than at p's feet.
            Vec3 impact = p.position().add(look.scale(2)).add(0, 0.3, 0);
            l.sendParticles(new BlockParticleOption(
                ParticleTypes.BLOCK, Blocks.STONE.defaultBlockState()),
                impact.x, impact.y, impact.z, 50, 0.6, 0.4, 0.6, 0.25);
            Vfx.groundRing(l, impact, 3.0, 24, ParticleTypes.WHITE_SMOKE);
            Vfx.sound(l, p.position(), SoundEvents.STONE_BREAK, 1.5f, 0.5f);
            Vfx.sound(l, p.position(), SoundEvents.PLAYER_ATTACK_KNOCKBACK, 1.0f, 0.8f);
            return true;
        });

    public static final Ability BOULDER_TOSS = Abilities.of(
        "terrakinesis/boulder_toss", "Boulder Toss",
        "Hurl a chunk of terrain as a projectile.",
        OWNER, AbilitySlot.PATH_A_1, 30, 80,
        (p, d) -> {
            // A miss returns false and does nothing; a hit takes 14 power damage and is pushed
            // along p's look.
            LivingEntity t = PowerHelpers.raycastEntity(p, 25);
            if (t == null) return false;
            PowerHelpers.dealPowerDamage(p, t, 14f);
            PowerHelpers.knockback(t, p.getLookAngle(), 2.0);
            return true;
        });

    public static final Ability SPIKE_FIELD = Abilities.of(
        "terrakinesis/spike_field", "Spike Field",
        "Line of sharp stone spikes.",
        OWNER, AbilitySlot.PATH_A_2, 50, 200,
        (p, d) -> {
            Vec3 look = p.getLookAngle().normalize();
            ServerLevel l = p.level();
            // Samples eight points one block apart along the look line, starting one block from p.
            for (int dist = 1; dist <= 8; dist++) {
                Vec3 spot = p.position().add(look.scale(dist));
                BlockPos bp = BlockPos.containing(spot);
                // Only air becomes dripstone, so existing blocks along the line are never
                // replaced.
                if (l.getBlockState(bp).isAir())
                    l.setBlockAndUpdate(bp, Blocks.POINTED_DRIPSTONE.defaultBlockState());
                // Damage is dealt per sample point, so an entity returned by the queries of
                // several neighbouring points takes 4 damage from each of them.
                for (LivingEntity e : PowerHelpers.aoeHits(p, spot, 1.5)) {
                    if (e == p) continue;
                    PowerHelpers.dealPowerDamage(p, e, 4f);
                }
            }
            return true;
        });

    public static final Ability STONE_SKIN = Abilities.of(
        "terrakinesis/stone_skin", "Stone Skin",
        "Harden body, reduce damage taken.",
        OWNER, AbilitySlot.PATH_B_1, 30, 200,
        (p, d) -> {
            p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 240, 2, false, true));
            p.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 240, 0, false, true));
            return true;
        });

    public static final Ability EARTH_WALL = Abilities.of(
        "terrakinesis/earth_wall", "Earth Wall",
        "Raise a solid stone wall for cover.",
        OWNER, AbilitySlot.PATH_B_2, 35, 150,
        (p, d) -> {
            ServerLevel l = p.level();
            Vec3 look = p.getLookAngle();
            // Build a wall perpendicular to look direction, 5 wide × 3 tall, 2 in front
            Vec3 perp = new Vec3(-look.z, 0, look.x);
            Vec3 base = p.position().add(look.scale(2));
            // Three layers up from the base point, each five blocks wide at offsets -2 to 2 along
            // the rotated vector.
            for (int dy = 0; dy < 3; dy++) {
                for (int off = -2; off <= 2; off++) {
                    Vec3 spot = base.add(perp.scale(off)).add(0, dy, 0);
                    BlockPos bp = BlockPos.containing(spot);
                    // Only air is filled, so the wall never overwrites existing blocks.
                    if (l.getBlockState(bp).isAir())
                        l.setBlockAndUpdate(bp, Blocks.STONE.defaultBlockState());
                }
            }
            return true;
        });

    public static final Ability EARTHQUAKE = Abilities.of(
        "terrakinesis/earthquake", "Earthquake",
        "Knock down all nearby.",
        OWNER, AbilitySlot.PATH_C_1, 40, 200,
        (p, d) -> {
            Vec3 c = p.position();
            for (LivingEntity e : PowerHelpers.aoeHits(p, c, 8)) {
                if (e == p) continue;
                // Upward velocity replaces current motion; Slowness IV then lasts 60 ticks (three
                // seconds).
                e.setDeltaMovement(0, 0.6, 0);
                e.hurtMarked = true;
                PowerHelpers.dealPowerDamage(p, e, 4f);
                e.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 3));
            }
            return true;
        });

    public static final Ability MAGMA_SURGE = Abilities.of(
        "terrakinesis/magma_surge", "Magma Surge",
        "Crack the ground releasing lava beneath enemies.",
        OWNER, AbilitySlot.PATH_C_2, 50, 250,
        (p, d) -> {
            ServerLevel l = p.level();
            for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 8)) {
                if (e == p) continue;
                // The floor block under the feet becomes magma, with TERRAFORM's guard: not air,
                // breakable, and not an altar block.
                BlockPos bp = e.blockPosition().below();
                BlockState floor = l.getBlockState(bp);
                if (!floor.isAir() && floor.getDestroySpeed(l, bp) >= 0 && !AltarManager.isAltarBlock(bp))
                    l.setBlockAndUpdate(bp, Blocks.MAGMA_BLOCK.defaultBlockState());
                // Every entity in range is set on fire for four seconds and damaged whether or not
                // its floor changed.
                e.igniteForSeconds(4);
                PowerHelpers.dealPowerDamage(p, e, 6f);
            }
            return true;
        });

    public static final Ability DIG = Abilities.of(
        "terrakinesis/dig", "Dig",
        "Move through solid stone blocks at speed.",
        OWNER, AbilitySlot.PATH_D_1, 25, 100,
        (p, d) -> {
            // Haste-like effect — vanilla Haste for 15s
            p.addEffect(new MobEffectInstance(MobEffects.HASTE, 300, 4, false, true));
            p.addEffect(new MobEffectInstance(MobEffects.SPEED, 300, 1, false, true));
            return true;
        });

    public static final Ability TERRAFORM = Abilities.of(
        "terrakinesis/terraform", "Terraform",
        "Rapidly reshape terrain around you (flatten).",
        OWNER, AbilitySlot.PATH_D_2, 60, 300,
        (p, d) -> {
            ServerLevel l = p.level();
            BlockPos c = p.blockPosition();
            // Covers a 9 by 9 square of 81 columns centered on p's block.
            for (int dx = -4; dx <= 4; dx++) {
                for (int dz = -4; dz <= 4; dz++) {
                    BlockPos floor = c.offset(dx, -1, dz);
                    // Air holes in the layer below p's feet are filled with stone, giving a flat
                    // floor.
                    if (l.getBlockState(floor).isAir())
                        l.setBlockAndUpdate(floor, Blocks.STONE.defaultBlockState());
                    // Clears three blocks upward from p's foot level; a negative destroy speed
                    // marks unbreakable blocks such as bedrock, which stay.
                    for (int dy = 0; dy < 3; dy++) {
                        BlockPos above = c.offset(dx, dy, dz);
                        BlockState s = l.getBlockState(above);
                        if (!s.isAir() && s.getDestroySpeed(l, above) >= 0
                                && !AltarManager.isAltarBlock(above)) {
                            l.setBlockAndUpdate(above, Blocks.AIR.defaultBlockState());
                        }
                    }
                }
            }
            return true;
        });

    public static final Ability TECTONIC_SLAM = Abilities.ult(
        "terrakinesis/tectonic_slam", "Tectonic Slam",
        "Massive shockwave + terrain collapse.",
        OWNER, AbilitySlot.CONVERGENCE, 140, 800,
        (p, d) -> {
            ServerLevel l = p.level();
            Vec3 c = p.position();
            // The explosion is centered one block below p and does not start fire.
            l.explode(p, c.x, c.y - 1, c.z, 5, false, Level.ExplosionInteraction.MOB);
            for (LivingEntity e : PowerHelpers.aoeHits(p, c, 14)) {
                if (e == p) continue;
                // Knockback runs away from c, so entities within 14 blocks are flung outward and
                // take 16 damage.
                PowerHelpers.knockback(e, e.position().subtract(c), 3.0);
                PowerHelpers.dealPowerDamage(p, e, 16f);
            }
            return true;
        });

    public static final Ability MOUNTAINS_WRATH = Abilities.ult(
        "terrakinesis/mountains_wrath", "Mountain's Wrath",
        "5s stone armor + contact damage.",
        OWNER, AbilitySlot.SECOND_ULT, 200, 1200,
        (p, d) -> {
            // Amplifier 4 is Resistance V, which removes all damage while it lasts, together with
            // Strength IV and Speed II, all for 100 ticks (five seconds).
            p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 100, 4, false, true));
            p.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 100, 3, false, true));
            p.addEffect(new MobEffectInstance(MobEffects.SPEED, 100, 1, false, true));
            return true;
        });

    public static final Ability CONTINENTAL_SPLIT = Abilities.finalPower(
        "terrakinesis/continental_split", "Continental Split",
        "Massive crack with lava fissures.",
        OWNER, AbilitySlot.FINAL_ULT, 2400,
        (p, d) -> {
            ServerLevel l = p.level();
            BlockPos c = p.blockPosition();
            Vec3 look = p.getLookAngle();
            // Dig a 15-block fissure, 4 deep, with lava at the bottom; the caster's own column stays
            for (int dist = -7; dist <= 7; dist++) {
                // The look vector keeps its vertical part, so looking up or down moves the samples
                // up or down as well.
                Vec3 spot = p.position().add(look.scale(dist));
                BlockPos bp = BlockPos.containing(spot);
                // Skipping p's own column keeps the ground under p intact.
                if (bp.getX() == c.getX() && bp.getZ() == c.getZ()) continue;
                // Four blocks per column, from three below the sample block up to the sample block
                // itself.
                for (int dy = -3; dy <= 0; dy++) {
                    BlockPos at = bp.offset(0, dy, 0);
                    // Altar blocks are left untouched as well.
                    if (AltarManager.isAltarBlock(at)) continue;
                    // The lowest block becomes lava and the three above become air; apart from
                    // altar blocks, any block, including unbreakable ones, is replaced.
                    l.setBlockAndUpdate(at, dy == -3 ? Blocks.LAVA.defaultBlockState() : Blocks.AIR.defaultBlockState());
                }
            }
            // Damage uses the same 16-block area around p after the blocks have changed.
            for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 16)) {
                if (e == p) continue;
                PowerHelpers.dealPowerDamage(p, e, 50f);
            }
            return true;
        });

    /**
     * Adds each ability to the AbilityRegistry; a constant defined above but left out of this list
     * is never registered.
     */
    public static void register() {
        AbilityRegistry.register(STONE_FIST);
        AbilityRegistry.register(BOULDER_TOSS);
        AbilityRegistry.register(SPIKE_FIELD);
        AbilityRegistry.register(STONE_SKIN);
        AbilityRegistry.register(EARTH_WALL);
        AbilityRegistry.register(EARTHQUAKE);
        AbilityRegistry.register(MAGMA_SURGE);
        AbilityRegistry.register(DIG);
        AbilityRegistry.register(TERRAFORM);
        AbilityRegistry.register(TECTONIC_SLAM);
        AbilityRegistry.register(MOUNTAINS_WRATH);
        AbilityRegistry.register(CONTINENTAL_SPLIT);
    }
}
