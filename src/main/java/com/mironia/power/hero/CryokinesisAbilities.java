/*
 * Defines the cryokinesis power's twelve abilities as static constants built through the Abilities
 * factory, each with a cast lambda that receives the caster p. The lambdas find targets with
 * PowerHelpers raycasts or radius queries and apply slowness, freezing ticks, damage, or place ice
 * blocks in the world, with particles and sounds as feedback. Raycast-based casts return false
 * when nothing is hit, and block-placing casts only replace air. The final power also registers a
 * timed frozen zone with ZoneManager, whose expiry is derived from a server config value.
 * register() hands every constant to AbilityRegistry and must run once at setup.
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
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public final class CryokinesisAbilities {
    private CryokinesisAbilities() {}

    public static final PowerType OWNER = PowerType.CRYOKINESIS;

    public static final Ability ICE_SHARD = Abilities.of("cryokinesis/ice_shard", "Ice Shard",
            "Sharp ice projectiles that slow on hit.",
            OWNER, AbilitySlot.STARTER, 12, 15, (p, d) -> {
        var look = p.getLookAngle();
        // The snowball is the visible projectile; the slow further down is applied through a
        // raycast, independently of whether this snowball hits.
        var shard = new Snowball(p.level(), p,
                new ItemStack(Items.SNOWBALL));
        // Spawned just below eye height so it leaves from roughly the hand rather than inside the
        // camera.
        shard.setPos(p.getX(), p.getEyeY() - 0.1, p.getZ());
        // Launch speed 2.5 with 0.5 inaccuracy along the look direction.
        shard.shoot(look.x, look.y, look.z, 2.5f, 0.5f);
        p.level().addFreshEntity(shard);
        // Frost puff from hand
        var hand = p.getEyePosition().add(look.scale(0.8));
        p.level().sendParticles(ParticleTypes.SNOWFLAKE, hand.x, hand.y, hand.z, 35, 0.3, 0.3, 0.3, 0.15);
        p.level().sendParticles(ParticleTypes.ITEM_SNOWBALL, hand.x, hand.y, hand.z, 20, 0.2, 0.2, 0.2, 0.1);
        // Eight small puffs spaced 0.8 blocks apart mark the aim line out to 6.4 blocks past the
        // hand.
        for (int i = 1; i <= 8; i++) {
            var q = hand.add(look.scale(i * 0.8));
            p.level().sendParticles(ParticleTypes.SNOWFLAKE, q.x, q.y, q.z, 2, 0.1, 0.1, 0.1, 0.02);
        }
        var t = PowerHelpers.raycastEntity(p, 20);
        if (t != null) {
            // Slowness III for 3 seconds on whatever the 20-block raycast finds; the cast still
            // returns true on a miss.
            t.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 2));
        }
        Vfx.sound(p.level(), p.position(), SoundEvents.GLASS_PLACE, 1.0f, 1.6f);
        Vfx.sound(p.level(), p.position(), SoundEvents.ARROW_SHOOT, 0.8f, 1.4f);
        return true;
    });

    // Path A
    public static final Ability FREEZE_RAY = Abilities.of("cryokinesis/freeze_ray", "Freeze Ray",
            "Lock a target in solid ice briefly.", OWNER, AbilitySlot.PATH_A_1, 30, 100, (p, d) -> {
        var t = PowerHelpers.raycastEntity(p, 18);
        if (t == null) return false;
        // Slowness X and Weakness V for 6 seconds, hidden particles, hold the target in place.
        t.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 120, 9, false, false));
        t.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 120, 4, false, false));
        // Frozen ticks are set 60 past the freeze threshold, so the target stays in the fully
        // frozen state with 3 seconds of margin before thawing below it.
        t.setTicksFrozen(t.getTicksRequiredToFreeze() + 60);
        return true;
    });
    public static final Ability ICE_PRISON = Abilities.of("cryokinesis/ice_prison", "Ice Prison",
            "Trap a target in ice walls.", OWNER, AbilitySlot.PATH_A_2, 50, 200, (p, d) -> {
        var t = PowerHelpers.raycastEntity(p, 20);
        if (t == null) return false;
        ServerLevel l = p.level();
        BlockPos bp = t.blockPosition();
        // Visits the 3 × 3 columns around the target's block, three blocks high.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                for (int dy = 0; dy < 3; dy++) {
                    // The target's own column is skipped so the walls surround it; that leaves 8
                    // columns × 3 = 24 positions.
                    if (dx == 0 && dz == 0) continue;
                    BlockPos p2 = bp.offset(dx, dy, dz);
                    // Only air is turned to ice, so existing blocks are never replaced.
                    if (l.getBlockState(p2).isAir()) l.setBlockAndUpdate(p2, Blocks.ICE.defaultBlockState());
                }
            }
        }
        t.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 160, 9));
        return true;
    });

    // Path B
    public static final Ability BLIZZARD = Abilities.of("cryokinesis/blizzard", "Blizzard",
            "Localized snowstorm slowing all nearby entities (10s).", OWNER, AbilitySlot.PATH_B_1, 45, 200, (p, d) -> {
        ServerLevel l = p.level();
        Vec3 c = p.position();
        // Every entity within 8 blocks except the caster gets Slowness III for 10 seconds.
        for (LivingEntity e : PowerHelpers.aoeHits(p, c, 8.0)) {
            if (e == p) continue;
            e.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 200, 2));
        }
        PowerHelpers.burst(l, c, ParticleTypes.SNOWFLAKE, 200, 6.0, 0.05);
        return true;
    });
    public static final Ability ICE_QUAKE = Abilities.of("cryokinesis/ice_quake", "Ice Quake",
            "Slam the ground spreading ice across the floor.", OWNER, AbilitySlot.PATH_B_2, 55, 200, (p, d) -> {
        ServerLevel l = p.level();
        // Packed ice is scattered with radius 7 around the caster's block before the 7-block
        // slow-and-damage pass runs.
        PowerHelpers.scatter(l, p.blockPosition(), 7, Blocks.PACKED_ICE.defaultBlockState());
        for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 7.0)) {
            if (e == p) continue;
            e.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 120, 3));
            PowerHelpers.dealPowerDamage(p, e, 4f);
        }
        return true;
    });

    // Path C
    public static final Ability FROST_ARMOR = Abilities.of("cryokinesis/frost_armor", "Frost Armor",
            "Ice armor absorbs hits; shards back at attackers.", OWNER, AbilitySlot.PATH_C_1, 35, 200, (p, d) -> {
        p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 240, 1));
        p.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 240, 0));
        return true;
    });
    public static final Ability CRYO_SHIELD = Abilities.of("cryokinesis/cryo_shield", "Cryo Shield",
            "Block incoming projectiles with an ice wall.", OWNER, AbilitySlot.PATH_C_2, 30, 200, (p, d) -> {
        ServerLevel l = p.level();
        var look = p.getLookAngle();
        // Rotating look 90 degrees in the horizontal plane gives the wall's sideways direction;
        // its length is the look vector's horizontal part, so a steep up or down aim packs the
        // five spots closer together.
        var perp = new Vec3(-look.z, 0, look.x);
        // Example: facing +x, look is (1, 0, 0), perp is (0, 0, 1), and the wall is centered 2
        // blocks east, spanning z offsets −2 to 2.
        Vec3 base = p.position().add(look.scale(2.0));
        // A wall 5 wide and 3 high, each position rounded down to its containing block and filled
        // only if it is air.
        for (int dy = 0; dy < 3; dy++) {
            for (int off = -2; off <= 2; off++) {
                Vec3 spot = base.add(perp.scale(off)).add(0, dy, 0);
                BlockPos bp = BlockPos.containing(spot);
                if (l.getBlockState(bp).isAir()) l.setBlockAndUpdate(bp, Blocks.PACKED_ICE.defaultBlockState());
            }
        }
        return true;
    });

    // Path D
    public static final Ability FREEZE_TRAIL = Abilities.of("cryokinesis/freeze_trail", "Freeze Trail",
            "Leave ice patches on the ground as you walk (10s).", OWNER, AbilitySlot.PATH_D_1, 20, 100, (p, d) -> {
        ServerLevel l = p.level();
        // Ice is scattered once here, at the caster's position when cast; the Speed II effect then
        // runs for 10 seconds.
        PowerHelpers.scatter(l, p.blockPosition(), 1, Blocks.ICE.defaultBlockState());
        p.addEffect(new MobEffectInstance(MobEffects.SPEED, 200, 1, false, true));
        return true;
    });
    public static final Ability CRYO_MIST = Abilities.of("cryokinesis/cryo_mist", "Cryo Mist",
            "Fog cloud obscures vision and slows anyone inside.", OWNER, AbilitySlot.PATH_D_2, 30, 200, (p, d) -> {
        for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 6.0)) {
            if (e == p) continue;
            // Blindness for 6 seconds plus Slowness III for 6 seconds within 6 blocks of the
            // caster.
            e.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 120, 0));
            e.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 120, 2));
        }
        PowerHelpers.burst(p.level(), p.position(), ParticleTypes.ITEM_SNOWBALL, 100, 5.0, 0.05);
        return true;
    });

    // Ultimates
    public static final Ability FLASH_FREEZE = Abilities.ult("cryokinesis/flash_freeze", "Flash Freeze",
            "Freeze every entity in a large radius for 3s.", OWNER, AbilitySlot.CONVERGENCE, 140, 600, (p, d) -> {
        for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 14.0)) {
            if (e == p) continue;
            // 80 frozen ticks past the threshold keep targets fully frozen about as long as the
            // 3-second slowness and weakness.
            e.setTicksFrozen(e.getTicksRequiredToFreeze() + 80);
            e.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 9));
            e.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 60, 4));
        }
        return true;
    });
    public static final Ability ABSOLUTE_ZERO = Abilities.ult("cryokinesis/absolute_zero", "Absolute Zero",
            "Extreme cold area; cryokinetic immune.", OWNER, AbilitySlot.SECOND_ULT, 200, 1000, (p, d) -> {
        for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 20.0)) {
            // Other cryokinetics are skipped along with the caster, giving the immunity named in
            // the description.
            if (e == p || PowerHelpers.sameHero(e, OWNER)) continue;
            e.setTicksFrozen(e.getTicksRequiredToFreeze() + 200);
            e.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 200, 4));
            PowerHelpers.dealPowerDamage(p, e, 12f);
        }
        return true;
    });
    public static final Ability ICE_AGE = Abilities.finalPower("cryokinesis/ice_age", "Ice Age",
            "Massive ice explosion; leaves a permanently frozen zone.", OWNER, AbilitySlot.FINAL_ULT, 2400, (p, d) -> {
        ServerLevel l = p.level();
        BlockPos center = p.blockPosition();
        // Ice goes down first, then the explosion; ExplosionInteraction.NONE means the blast does
        // not break blocks, so the new ice survives.
        PowerHelpers.scatter(l, center, 12, Blocks.PACKED_ICE.defaultBlockState());
        l.explode(p, center.getX(), center.getY(), center.getZ(), 5f, false, Level.ExplosionInteraction.NONE);
        // Damage is centered on the middle of the caster's block, reaching 15 blocks, which is
        // further than the 12-block ice scatter.
        for (LivingEntity e : PowerHelpers.aoeHits(p, Vec3.atCenterOf(center), 15.0)) {
            if (e == p) continue;
            PowerHelpers.dealPowerDamage(p, e, 50f);
            // 400 frozen ticks past the threshold keep survivors frozen for 20 seconds.
            e.setTicksFrozen(e.getTicksRequiredToFreeze() + 400);
        }
        // The zone uses the same center and radius 12 as the scatter; its expiry is now plus 20
        // ticks per configured second, so with 60 seconds it ends 1200 game ticks after the cast.
        ZoneManager.add(l, new ZoneManager.Zone(ZoneManager.Kind.FROZEN, center, 12,
                l.getGameTime() + 20L * ServerConfig.RADIATION_ZONE_SECONDS.get(), p.getUUID(), OWNER));
        return true;
    });

    /**
     * Registers each ability declared above once; a new constant also needs its own line here.
     */
    public static void register() {
        AbilityRegistry.register(ICE_SHARD);
        AbilityRegistry.register(FREEZE_RAY);
        AbilityRegistry.register(ICE_PRISON);
        AbilityRegistry.register(BLIZZARD);
        AbilityRegistry.register(ICE_QUAKE);
        AbilityRegistry.register(FROST_ARMOR);
        AbilityRegistry.register(CRYO_SHIELD);
        AbilityRegistry.register(FREEZE_TRAIL);
        AbilityRegistry.register(CRYO_MIST);
        AbilityRegistry.register(FLASH_FREEZE);
        AbilityRegistry.register(ABSOLUTE_ZERO);
        AbilityRegistry.register(ICE_AGE);
    }
}
