/*
 * Holds the geometry, damage and effect routines that power code calls on the server. Target
 * selection returns living entities in a sphere, in a cone or closest along the look line.
 * dealPowerDamage turns a hit into XP through XpTracker and plays Vfx bursts. knockback, pull and
 * launchSelf change velocity and mark it for client sync, and the particle and block helpers act
 * on a ServerLevel. The class keeps no state, and carveSphere asks AltarManager so that area
 * destruction leaves the altar standing.
 */
package com.mironia.util;

import com.mironia.attachment.ModAttachments;
import com.mironia.attachment.PowerData;
import com.mironia.power.PowerType;
import com.mironia.world.AltarManager;
import com.mironia.xp.XpTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Shared utilities for power implementations: AOE selection, raycasting, particle VFX,
 * damage, and knockback.
 */
public final class PowerHelpers {
    private PowerHelpers() {}

    /* ----------------- selection ----------------- */

    public static List<LivingEntity> aoeHits(ServerPlayer self, Vec3 center, double radius) {
        // Hits every living entity except the caster within radius of center, with no extra
        // filter.
        return aoeHits(self.level(), self, center, radius, e -> true);
    }

    public static List<LivingEntity> aoeHits(ServerLevel level, Entity exclude, Vec3 center, double radius,
                                             Predicate<LivingEntity> extra) {
        // The cube only narrows the search. The squared-distance test from each entity's position
        // to center then keeps a true sphere, so a mob in a cube corner, at radius·√3, is dropped.
        AABB box = new AABB(center.subtract(radius, radius, radius), center.add(radius, radius, radius));
        return level.getEntitiesOfClass(LivingEntity.class, box, e ->
                e != exclude && e.isAlive() && e.distanceToSqr(center) <= radius * radius && extra.test(e));
    }

    /** Entities within {@code range} inside a cone around the player's look vector. */
    public static List<LivingEntity> coneHits(ServerPlayer self, double range, double cosHalfAngle) {
        Vec3 origin = self.getEyePosition();
        Vec3 look = self.getLookAngle().normalize();
        // This box runs from the eye along the look vector and is padded by the whole range on
        // every side. It only narrows the search, and the angle test below does the real
        // selection.
        AABB box = new AABB(origin, origin.add(look.scale(range))).inflate(range);
        // Range is measured between the two entities' positions, while the angle below is taken
        // from the eye to the target's box centre.
        List<LivingEntity> hits = self.level().getEntitiesOfClass(LivingEntity.class, box,
                e -> e != self && e.isAlive() && e.distanceTo(self) <= range);
        List<LivingEntity> out = new ArrayList<>();
        for (LivingEntity e : hits) {
            Vec3 to = e.getBoundingBox().getCenter().subtract(origin).normalize();
            // Both vectors are unit length, so the dot product is the cosine of the angle between
            // them; cosHalfAngle 0.5 keeps targets within 60° of the look line, a 120° cone.
            if (look.dot(to) >= cosHalfAngle) out.add(e);
        }
        return out;
    }

    /** Single-target raycast that prefers the closest entity hit. */
    public static LivingEntity raycastEntity(ServerPlayer self, double range) {
        Vec3 origin = self.getEyePosition();
        Vec3 look = self.getLookAngle();
        Vec3 end = origin.add(look.scale(range));
        AABB box = new AABB(origin, end).inflate(1.0);
        LivingEntity best = null;
        // Starting at range squared drops anything farther than range from the eye. The strict
        // comparison keeps the first of two equally distant entities, and null comes back when
        // none qualifies.
        double bestDistSq = range * range;
        for (LivingEntity e : self.level().getEntitiesOfClass(LivingEntity.class, box,
                x -> x != self && x.isAlive())) {
            // require roughly looking at them
            Vec3 c = e.getBoundingBox().getCenter();
            Vec3 to = c.subtract(origin).normalize();
            // A threshold of 0.95 allows about 18 degrees between the look line and the line to
            // the target's centre.
            if (look.dot(to) < 0.95) continue;
            double d = e.distanceToSqr(origin);
            if (d < bestDistSq) {
                bestDistSq = d;
                best = e;
            }
        }
        return best;
    }

    /** Block raycast up to {@code range}. */
    public static BlockHitResult raycastBlock(ServerPlayer self, double range) {
        Vec3 from = self.getEyePosition();
        Vec3 to = from.add(self.getLookAngle().scale(range));
        // OUTLINE tests each block's outline shape and Fluid.NONE lets the ray pass through
        // liquids; the result is the first block struck, or a miss at the end point.
        return self.level().clip(new ClipContext(from, to,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, self));
    }

    /* ----------------- damage ----------------- */

    /** Apply power damage as a player attack. Grants XP toward the player's power. */
    public static void dealPowerDamage(ServerPlayer self, LivingEntity target, float amount) {
        // A null target is ignored, so callers can pass raycastEntity's result straight in.
        if (target == null) return;
        float before = target.getHealth();
        boolean hit = target.hurtServer(self.level(), self.level().damageSources().playerAttack(self), amount);
        if (hit) {
            // Only health actually lost counts: 10 damage to a target with 4 health gives 4, and a
            // hit that removes no health gives 0 and awards no XP.
            float dealt = Math.min(amount, before - target.getHealth());
            if (dealt > 0f) {
                XpTracker.awardPowerDamage(self, dealt);
            }
            // The impact burst plays on any accepted hit, even one that removed no health.
            Vfx.impactBurst(self.level(), target);
            if (target.getHealth() <= 0.0f || !target.isAlive()) {
                Vfx.killBurst(self.level(), target);
            }
        }
    }

    public static void knockback(LivingEntity target, Vec3 direction, double strength) {
        Vec3 v = direction.normalize().scale(strength);
        // Adds to the current velocity, with the vertical part raised to at least 0.3 so even a
        // level or downward push lifts the target; hurtMarked has the server send the new motion
        // to clients.
        target.push(v.x, Math.max(0.3, v.y), v.z);
        target.hurtMarked = true;
    }

    /** Pull target toward a point with a small upward impulse. */
    public static void pull(LivingEntity target, Vec3 toward, double strength) {
        Vec3 dir = toward.subtract(target.position()).normalize().scale(strength);
        // Unlike knockback, the 0.2 lift is added rather than used as a floor: with strength 1, a
        // target straight above the point gets -1 + 0.2 = -0.8 and is still pulled down.
        target.push(dir.x, dir.y + 0.2, dir.z);
        target.hurtMarked = true;
    }

    /** Launch the player (self) along a direction and sync the motion to the client. */
    public static void launchSelf(ServerPlayer self, Vec3 direction, double strength) {
        Vec3 v = direction.normalize().scale(strength);
        // Replaces the velocity instead of adding to it, with at least 0.4 upward; the motion
        // packet makes the player's own client, which drives its movement, take the new velocity.
        self.setDeltaMovement(v.x, Math.max(0.4, v.y), v.z);
        self.hurtMarked = true;
        self.connection.send(new ClientboundSetEntityMotionPacket(self));
    }

    /* ----------------- particles ----------------- */

    public static void burst(ServerLevel level, Vec3 c, ParticleOptions p, int count, double spread, double speed) {
        // Spread is the random offset on all three axes, and speed is the particle speed.
        level.sendParticles(p, c.x, c.y, c.z, count, spread, spread, spread, speed);
    }

    public static void ring(ServerLevel level, Vec3 c, ParticleOptions p, int steps, double radius) {
        for (int i = 0; i < steps; i++) {
            // Angles are evenly spaced: 8 steps put a particle every 45 degrees on a flat circle
            // at c.y, and 0 steps draw nothing.
            double a = 2 * Math.PI * i / steps;
            level.sendParticles(p, c.x + Math.cos(a) * radius, c.y, c.z + Math.sin(a) * radius,
                    1, 0, 0, 0, 0);
        }
    }

    public static void sphere(ServerLevel level, Vec3 c, ParticleOptions p, int count, double radius) {
        // Seeded from the game time, so calls in the same tick place particles at the same
        // offsets.
        Random r = level.getRandom() == null ? new Random() : new Random(level.getGameTime());
        for (int i = 0; i < count; i++) {
            double theta = r.nextDouble() * Math.PI * 2;
            // Taking phi as the arccosine of a uniform value in [-1, 1] spreads points evenly over
            // the sphere's surface instead of bunching them at the poles.
            double phi = Math.acos(2 * r.nextDouble() - 1);
            double x = c.x + radius * Math.sin(phi) * Math.cos(theta);
            double y = c.y + radius * Math.sin(phi) * Math.sin(theta);
            double z = c.z + radius * Math.cos(phi);
            level.sendParticles(p, x, y, z, 1, 0, 0, 0, 0);
        }
    }

    /* ----------------- world destruction ----------------- */

    /** Set fire to air blocks resting on solid ground around a point. */
    public static void scatterFire(ServerLevel level, BlockPos center, int radius) {
        // Only the layer at center's height is scanned, over a square of side 2·radius+1, so
        // radius 2 checks 25 columns; each one gets fire only if it is air above a solid block.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                BlockPos p = center.offset(dx, 0, dz);
                BlockState here = level.getBlockState(p);
                BlockState below = level.getBlockState(p.below());
                if (here.isAir() && below.isSolid()) {
                    level.setBlockAndUpdate(p, Blocks.FIRE.defaultBlockState());
                }
            }
        }
    }

    /**
     * Uses the same layer and square rule as scatterFire but places the given state.
     */
    public static void scatter(ServerLevel level, BlockPos center, int radius, BlockState state) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                BlockPos p = center.offset(dx, 0, dz);
                BlockState here = level.getBlockState(p);
                BlockState below = level.getBlockState(p.below());
                if (here.isAir() && below.isSolid()) {
                    level.setBlockAndUpdate(p, state);
                }
            }
        }
    }

    public static void carveSphere(ServerLevel level, BlockPos center, int radius, boolean replaceWithFire) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // The squared-distance test keeps a ball: with radius 2, offset (2,0,0) is
                    // cleared but (2,1,0), at 5 > 4, is kept.
                    if (dx * dx + dy * dy + dz * dz > radius * radius) continue;
                    BlockPos p = center.offset(dx, dy, dz);
                    BlockState s = level.getBlockState(p);
                    if (s.isAir()) continue;
                    if (s.getDestroySpeed(level, p) < 0) continue; // bedrock etc.
                    if (AltarManager.isAltarBlock(p)) continue; // never eat the altar
                    // With replaceWithFire, each removed block has a one-in-three chance of
                    // becoming fire instead of air.
                    level.setBlockAndUpdate(p, replaceWithFire && level.getRandom().nextInt(3) == 0
                            ? Blocks.FIRE.defaultBlockState()
                            : Blocks.AIR.defaultBlockState());
                }
            }
        }
    }

    /** Whether the entity is a player holding the given power. */
    public static boolean sameHero(LivingEntity e, PowerType type) {
        // Entities that are not players never match.
        if (e instanceof Player p) {
            PowerData d = ModAttachments.get(p);
            return d.type() == type;
        }
        return false;
    }

    public static boolean isOtherPlayer(LivingEntity e, ServerPlayer self) {
        return e instanceof Player && e != self;
    }
}
