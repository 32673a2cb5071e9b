/*
 * Defines the Electrokinesis power's twelve abilities as static Ability constants. Each is built
 * through Abilities.of, Abilities.ult or Abilities.finalPower from an id, a display name, a
 * description, the shared OWNER power type, a slot, numeric settings and a lambda that acts for
 * the caster and returns a boolean. A lambda returns false only when its raycast finds no living
 * target or the starter bolt cannot be created, and true on every other path. The effects combine
 * PowerHelpers targeting and damage, Vfx particles and sound, vanilla mob effects, lightning
 * bolts, explosions and ZoneManager zones, and register() hands every constant to AbilityRegistry.
 */
package com.mironia.power.hero;

import com.mironia.attachment.ModAttachments;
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

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** 12 Electrokinesis abilities. */
public final class ElectrokinesisAbilities {
    /**
     * Private constructor, since the class only holds constants and register() and is never
     * instantiated.
     */
    private ElectrokinesisAbilities() {}
    /**
     * Shared power type passed to every ability here and stored on the zones these abilities
     * create.
     */
    public static final PowerType OWNER = PowerType.ELECTROKINESIS;

    // ---- Base Ability ---------------------------------------------------------
    public static final Ability LIGHTNING_BOLT = Abilities.of(
            "electrokinesis/lightning_bolt", "Lightning Bolt",
            "Call a lightning strike on a target location.",
            OWNER, AbilitySlot.STARTER, 20, 30,
            (p, d) -> {
                // Looks for a block up to 32 blocks along the caster's view, and the strike lands
                // at the centre of the block above the hit block, on top of the surface.
                BlockHitResult hit = PowerHelpers.raycastBlock(p, 32);
                BlockPos target = hit.getBlockPos();
                ServerLevel l = p.level();
                Vec3 c = Vec3.atCenterOf(target.above());
                // Scatters sixty sparks in a cylinder around the strike point, each with a random
                // angle, a radius in [0, 4) and a height in [0, 6) above the centre.
                for (int i = 0; i < 60; i++) {
                    double a = l.getRandom().nextDouble() * Math.PI * 2;
                    double r = l.getRandom().nextDouble() * 4.0;
                    double dy = l.getRandom().nextDouble() * 6.0;
                    l.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                            c.x + Math.cos(a) * r, c.y + dy, c.z + Math.sin(a) * r, 1, 0, -0.3, 0, 0.3);
                }
                // Draws a thirty-particle line from 12 blocks above straight down to the strike
                // point before the real bolt spawns.
                Vfx.beamLine(l, c.add(0, 12, 0), c, ParticleTypes.ELECTRIC_SPARK, 30);
                Vfx.sound(l, c, SoundEvents.RESPAWN_ANCHOR_CHARGE, 0.7f, 2f);
                // Spawns the real bolt, and setCause credits the caster with the strike. If create
                // yields null the lambda returns false, but the particles and sound have already
                // played by then.
                var bolt = EntityType.LIGHTNING_BOLT.create(l, EntitySpawnReason.MOB_SUMMONED);
                if (bolt == null) return false;
                bolt.snapTo(c);
                bolt.setCause(p);
                l.addFreshEntity(bolt);
                return true;
            });

    // ---- Path A: DAMAGE CHAIN -------------------------------------------------
    public static final Ability CHAIN_LIGHTNING = Abilities.of(
            "electrokinesis/chain_lightning", "Chain Lightning",
            "Bolt jumps between multiple targets.",
            OWNER, AbilitySlot.PATH_A_1, 35, 80,
            (p, d) -> {
                // The chain makes up to four hits, and damage drops by one per jump: 6, 5, 4, then
                // 3.
                LivingEntity t = PowerHelpers.raycastEntity(p, 16);
                if (t == null) return false;
                LivingEntity cur = t;
                // seen holds every entity already struck, so the chain never jumps back to an
                // earlier target.
                Set<LivingEntity> seen = new HashSet<>();
                seen.add(cur);
                for (int i = 0; i < 4 && cur != null; i++) {
                    PowerHelpers.dealPowerDamage(p, cur, 6f - i);
                    PowerHelpers.burst(p.level(), cur.position().add(0, 1, 0),
                            ParticleTypes.ELECTRIC_SPARK, 30, 0.5, 0.2);
                    // bestDist starts at 64, the squared distance for 8 blocks, which matches the
                    // 8-block search radius. Any candidate closer to the current target in squared
                    // distance replaces next, so the nearest unstruck entity other than the caster
                    // wins.
                    LivingEntity next = null; double bestDist = 64.0;
                    for (LivingEntity e : PowerHelpers.aoeHits(p, cur.position(), 8)) {
                        if (seen.contains(e)) continue;
                        if (e == p) continue;
                        double dd = e.distanceToSqr(cur);
                        if (dd < bestDist) { bestDist = dd; next = e; }
                    }
                    // A null next ends the loop early, so a lone target takes only the first
                    // 6-point hit.
                    cur = next;
                    if (cur != null) seen.add(cur);
                }
                return true;
            });

    public static final Ability OVERLOAD = Abilities.of(
            "electrokinesis/overload", "Overload",
            "Supercharge a target; they detonate damaging nearby enemies.",
            OWNER, AbilitySlot.PATH_A_2, 50, 150,
            (p, d) -> {
                LivingEntity t = PowerHelpers.raycastEntity(p, 20);
                if (t == null) return false;
                // Deals the damage first, then a 2.5-power explosion centred on the target's feet
                // with the caster as source and no fire. ExplosionInteraction.MOB makes block
                // damage follow the mob-griefing rule.
                PowerHelpers.dealPowerDamage(p, t, 8f);
                ((ServerLevel) t.level()).explode(p, t.getX(), t.getY(), t.getZ(), 2.5f, false,
                        Level.ExplosionInteraction.MOB);
                return true;
            });

    // ---- Path B: DISRUPTION ---------------------------------------------------
    public static final Ability POWER_DISRUPTION = Abilities.of(
            "electrokinesis/power_disruption", "Power Disruption",
            "Disable another hero's powers briefly.",
            OWNER, AbilitySlot.PATH_B_1, 30, 200,
            (p, d) -> {
                LivingEntity t = PowerHelpers.raycastEntity(p, 18);
                if (t == null) return false;
                // Applies the effect for 160 ticks, which is 8 seconds at 20 ticks per second, at
                // amplifier 0 with particles shown.
                t.addEffect(new MobEffectInstance(ModEffects.POWER_DISABLED, 160, 0, false, true));
                return true;
            });

    public static final Ability STATIC_FIELD = Abilities.of(
            "electrokinesis/static_field", "Static Field",
            "Zone drains enemy energy faster (30s).",
            OWNER, AbilitySlot.PATH_B_2, 60, 300,
            (p, d) -> {
                ServerLevel l = p.level();
                // Creates a zone centred on the caster's block with radius 6, expiring 600 ticks
                // after the current game time (20 × 30 = 30 seconds). The caster's UUID and OWNER
                // are stored with it.
                ZoneManager.add(l, new ZoneManager.Zone(ZoneManager.Kind.STATIC, p.blockPosition(), 6,
                        l.getGameTime() + 20L * 30L, p.getUUID(), OWNER));
                return true;
            });

    // ---- Path C: ELECTRIC BODY ------------------------------------------------
    public static final Ability LIGHTNING_SKIN = Abilities.of(
            "electrokinesis/lightning_skin", "Lightning Skin",
            "Melee attackers are shocked and knocked back.",
            OWNER, AbilitySlot.PATH_C_1, 35, 200,
            (p, d) -> {
                // Both effects run at amplifier 1 (level II) for 200 ticks, which is 10 seconds.
                p.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 200, 1, false, true));
                p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 200, 1, false, true));
                return true;
            });

    public static final Ability STORM_CLOAK = Abilities.of(
            "electrokinesis/storm_cloak", "Storm Cloak",
            "Electrical storm deflects projectiles (10s).",
            OWNER, AbilitySlot.PATH_C_2, 50, 300,
            (p, d) -> {
                // Grants Resistance at amplifier 2 (level III) for 10 seconds and draws a 24-spark
                // ring of radius 2 around the caster.
                p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 200, 2, false, true));
                ServerLevel l = p.level();
                PowerHelpers.ring(l, p.position(), ParticleTypes.ELECTRIC_SPARK, 24, 2.0);
                return true;
            });

    // ---- Path D: MOBILITY -----------------------------------------------------
    public static final Ability THUNDER_DASH = Abilities.of(
            "electrokinesis/thunder_dash", "Thunder Dash",
            "Dash at lightning speed, leaving a shock trail.",
            OWNER, AbilitySlot.PATH_D_1, 25, 80,
            (p, d) -> {
                Vec3 look = p.getLookAngle();
                // Launches the caster along the look vector with strength 2.5, then deals 3 damage
                // to every other entity within 4 blocks of the position read after the launch
                // call.
                PowerHelpers.launchSelf(p, look, 2.5);
                for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 4)) {
                    if (e == p) continue;
                    PowerHelpers.dealPowerDamage(p, e, 3f);
                }
                return true;
            });

    public static final Ability BOLT_JUMP = Abilities.of(
            "electrokinesis/bolt_jump", "Bolt Jump",
            "Launch yourself on a column of lightning.",
            OWNER, AbilitySlot.PATH_D_2, 30, 100,
            (p, d) -> {
                // Replaces all velocity with a straight upward push of 2.5, and hurtMarked makes
                // the server send the new motion to the client.
                p.setDeltaMovement(0, 2.5, 0);
                p.hurtMarked = true;
                ServerLevel l = p.level();
                var bolt = EntityType.LIGHTNING_BOLT.create(l, EntitySpawnReason.MOB_SUMMONED);
                if (bolt != null) {
                    // The bolt is visual-only, so it shows a strike but deals no damage and starts
                    // no fire. A null bolt is skipped and the lambda still returns true.
                    bolt.snapTo(p.position()); bolt.setVisualOnly(true); bolt.setCause(p);
                    l.addFreshEntity(bolt);
                }
                return true;
            });

    // ---- Ultimate: THUNDERSTORM -----------------------------------------------
    public static final Ability THUNDERSTORM = Abilities.ult(
            "electrokinesis/thunderstorm", "Thunderstorm",
            "Continuous lightning strikes for 5s.",
            OWNER, AbilitySlot.CONVERGENCE, 150, 800,
            (p, d) -> {
                ServerLevel l = p.level();
                Vec3 c = p.position();
                // Spawns eight bolts at the caster's height, each offset by up to 8 blocks on x
                // and z. For example, random values 0.75 and 0.25 give offsets +4 and −4. Any bolt
                // that fails to create is skipped.
                for (int i = 0; i < 8; i++) {
                    double ox = (l.getRandom().nextDouble() - 0.5) * 16;
                    double oz = (l.getRandom().nextDouble() - 0.5) * 16;
                    Vec3 spot = c.add(ox, 0, oz);
                    var bolt = EntityType.LIGHTNING_BOLT.create(l, EntitySpawnReason.MOB_SUMMONED);
                    if (bolt != null) { bolt.snapTo(spot); bolt.setCause(p); l.addFreshEntity(bolt); }
                }
                return true;
            });

    // ---- Ultimate: EMP BLAST --------------------------------------------------
    public static final Ability EMP_BLAST = Abilities.ult(
            "electrokinesis/emp_blast", "EMP Blast",
            "Disables ALL powers in radius. You recover faster. Clears radiation.",
            OWNER, AbilitySlot.SECOND_ULT, 220, 1500,
            (p, d) -> {
                ServerLevel l = p.level();
                Vec3 c = p.position();
                // The predicate accepts every entity within 30 blocks, including the caster,
                // unlike the other area loops in this class.
                for (LivingEntity e : PowerHelpers.aoeHits(l, null, c, 30, x -> true)) {
                    e.removeEffect(ModEffects.RADIATION);
                    // Radiation is cleared for everyone hit. The caster is disabled for 100 ticks
                    // (5 s) and everyone else for 300 ticks (15 s).
                    e.addEffect(new MobEffectInstance(ModEffects.POWER_DISABLED, e == p ? 100 : 300, 0, false, true));
                    if (e instanceof Player op && op != p) {
                        // Other players also have their energy set to 0.
                        ModAttachments.get(op).setEnergy(0);
                    }
                }
                return true;
            });

    // ---- Final: ELECTROMAGNETIC COLLAPSE -------------------------------------
    public static final Ability ELECTROMAGNETIC_COLLAPSE = Abilities.finalPower(
            "electrokinesis/electromagnetic_collapse", "Electromagnetic Collapse",
            "Electrical implosion, then detonation; leaves static zone draining energy.",
            OWNER, AbilitySlot.FINAL_ULT, 2400,
            (p, d) -> {
                ServerLevel l = p.level();
                Vec3 c = p.position();
                // Gather enemies.
                for (LivingEntity e : PowerHelpers.aoeHits(p, c, 15)) {
                    if (e == p) continue;
                    PowerHelpers.pull(e, c, 2.0);
                }
                // Explodes with power 7 and fire at the caster's exact position.
                l.explode(p, c.x, c.y, c.z, 7f, true, Level.ExplosionInteraction.MOB);
                // Re-queries after the blast so the 45 damage goes to whoever is within 15 blocks
                // after the pull, and the caster is skipped.
                for (LivingEntity e : PowerHelpers.aoeHits(p, c, 15)) {
                    if (e == p) continue;
                    PowerHelpers.dealPowerDamage(p, e, 45f);
                }
                // Adds a static zone of radius 10 lasting RADIATION_ZONE_SECONDS seconds converted
                // to ticks, so a setting of 60 gives 1200 ticks.
                ZoneManager.add(l, new ZoneManager.Zone(ZoneManager.Kind.STATIC, p.blockPosition(), 10,
                        l.getGameTime() + 20L * ServerConfig.RADIATION_ZONE_SECONDS.get(),
                        p.getUUID(), OWNER));
                return true;
            });

    /**
     * Registers the twelve constants in field order, and a new ability constant is registered by
     * this class only if it is added here.
     */
    public static void register() {
        AbilityRegistry.register(LIGHTNING_BOLT);
        AbilityRegistry.register(CHAIN_LIGHTNING);
        AbilityRegistry.register(OVERLOAD);
        AbilityRegistry.register(POWER_DISRUPTION);
        AbilityRegistry.register(STATIC_FIELD);
        AbilityRegistry.register(LIGHTNING_SKIN);
        AbilityRegistry.register(STORM_CLOAK);
        AbilityRegistry.register(THUNDER_DASH);
        AbilityRegistry.register(BOLT_JUMP);
        AbilityRegistry.register(THUNDERSTORM);
        AbilityRegistry.register(EMP_BLAST);
        AbilityRegistry.register(ELECTROMAGNETIC_COLLAPSE);
    }
}
