/*
 * Defines the Shadow hero's twelve abilities as static Ability constants, each built by
 * Abilities.of, Abilities.ult or Abilities.finalPower with a lambda that runs against the caster's
 * ServerLevel. Each lambda returns true after acting, or false when a targeted ability's
 * PowerHelpers.raycastEntity finds nothing. Area abilities loop over PowerHelpers.aoeHits and skip
 * the caster, some also skipping entities sameHero matches with OWNER. The only state carried
 * between ticks is Shadow Clone's decoy: the lambda tags the armor stand with an expiry game time,
 * and the removeExpiredDecoys listener, subscribed through the class annotation, discards it
 * later. register hands every constant to AbilityRegistry.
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

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/** Shadow / Void hero abilities — dark cloak, blindness, power disruption. */
@EventBusSubscriber(modid = "mironia")
public final class ShadowAbilities {
    private ShadowAbilities() {}

    /**
     * Passed to every factory call here and to each sameHero check, so all twelve abilities belong
     * to the Shadow power type.
     */
    public static final PowerType OWNER = PowerType.SHADOW;

    /**
     * Moves the caster 8 blocks along the full look vector, vertical part included, so looking
     * straight up from y = 64 lands at y = 72. Ink and portal particles appear at both ends, 1
     * block above the feet. Invisibility lasts 40 ticks (2 s) with particles hidden, and the
     * lambda always returns true.
     */
    public static final Ability SHADOW_STEP = Abilities.of("shadow/shadow_step", "Shadow Step", "Short range teleport with brief invisibility.", OWNER, AbilitySlot.STARTER, 20, 40, (p, d) -> {
        Vec3 look = p.getLookAngle().normalize();
        Vec3 from = p.position();
        Vec3 dest = from.add(look.scale(8));
        ServerLevel sl = p.level();
        sl.sendParticles(ParticleTypes.SQUID_INK, from.x, from.y + 1, from.z, 40, 0.5, 0.6, 0.5, 0.1);
        sl.sendParticles(ParticleTypes.REVERSE_PORTAL, from.x, from.y + 1, from.z, 50, 0.4, 0.6, 0.4, 0.2);
        // Departure particles are sent before the move so they show at the saved start position.
        p.teleportTo(dest.x, dest.y, dest.z);
        sl.sendParticles(ParticleTypes.SQUID_INK, dest.x, dest.y + 1, dest.z, 40, 0.5, 0.6, 0.5, 0.1);
        sl.sendParticles(ParticleTypes.PORTAL, dest.x, dest.y + 1, dest.z, 50, 0.4, 0.6, 0.4, 0.2);
        p.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 40, 0, false, false));
        Vfx.sound(sl, dest, SoundEvents.ENDERMAN_TELEPORT, 1f, 1.4f);
        return true;
    });

    public static final Ability INVISIBILITY = Abilities.of("shadow/invisibility", "Invisibility", "Full invisibility while not attacking.", OWNER, AbilitySlot.PATH_A_1, 30, 200, (p, d) -> {
        p.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 240, 0, false, false));
        return true;
    });

    /**
     * The caster's hidden invisibility lasts the same 120 ticks as the decoy's expiry tag, so the
     * two end about together.
     */
    public static final Ability SHADOW_CLONE = Abilities.of("shadow/shadow_clone", "Shadow Clone", "Decoy copy of yourself to fool enemies.", OWNER, AbilitySlot.PATH_A_2, 40, 300, (p, d) -> {
        // Spawn an armor stand decoy carrying the player's name.
        ArmorStand a = new ArmorStand(p.level(), p.getX(), p.getY(), p.getZ());
        a.setCustomName(p.getDisplayName());
        a.setCustomNameVisible(true);
        a.setInvulnerable(true);
        p.level().addFreshEntity(a);
        // The stand has no built-in timer; removeExpiredDecoys discards it once this game-time tag,
        // 120 ticks after spawning, has passed.
        a.getPersistentData().putLong("mironia_decoy_expire", p.level().getGameTime() + 120);
        p.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 120, 0, false, false));
        return true;
    });

    /** Discards each Shadow Clone decoy once the level's game time passes its expiry tag. */
    @SubscribeEvent
    static void removeExpiredDecoys(LevelTickEvent.Post event) {
        // Client-side levels are skipped; decoys are spawned into the caster's ServerLevel.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        long now = level.getGameTime();
        // Collected first, so nothing leaves the level while its entities are walked.
        List<Entity> expired = new ArrayList<>();
        // Runs every server level tick and checks every entity in that level, tagged or not.
        for (Entity e : level.getAllEntities()) {
            // Untagged entities default to Long.MAX_VALUE, which is never below now, so only
            // decoys match. The test is strict: a stand spawned at game time 1000 carries 1120,
            // survives the tick where now is 1120 and is discarded when now reaches 1121.
            if (e.getPersistentData().getLongOr("mironia_decoy_expire", Long.MAX_VALUE) < now) expired.add(e);
        }
        expired.forEach(Entity::discard);
    }

    /**
     * Raycasts up to 18 blocks; a hit gets the mod's POWER_DISABLED effect for 160 ticks (8 s)
     * with its icon shown, and a miss returns false with no effect.
     */
    public static final Ability VOID_TOUCH = Abilities.of("shadow/void_touch", "Void Touch", "Target cannot use powers briefly.", OWNER, AbilitySlot.PATH_B_1, 25, 200, (p, d) -> {
        LivingEntity t = PowerHelpers.raycastEntity(p, 18);
        if (t == null) return false;
        t.addEffect(new MobEffectInstance(ModEffects.POWER_DISABLED, 160, 0, false, true));
        return true;
    });

    /**
     * One raycast target within 18 blocks gets nausea and darkness for 240 ticks but blindness for
     * only 120, so blindness lifts halfway through.
     */
    public static final Ability NIGHTMARE = Abilities.of("shadow/nightmare", "Nightmare", "Hallucinations make target see phantom enemies.", OWNER, AbilitySlot.PATH_B_2, 35, 300, (p, d) -> {
        LivingEntity t = PowerHelpers.raycastEntity(p, 18);
        if (t == null) return false;
        t.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 240, 0));
        t.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 120, 0));
        t.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 240, 0));
        return true;
    });

    /**
     * Melee-range raycast of 4 blocks; the 18 is handed to dealPowerDamage, which settles the
     * damage actually dealt.
     */
    public static final Ability SHADOW_BLADE = Abilities.of("shadow/shadow_blade", "Shadow Blade", "Dark energy blade with high melee damage.", OWNER, AbilitySlot.PATH_C_1, 20, 60, (p, d) -> {
        LivingEntity t = PowerHelpers.raycastEntity(p, 4);
        if (t == null) return false;
        PowerHelpers.dealPowerDamage(p, t, 18);
        return true;
    });

    /**
     * Amplifier 9 gives Slowness X and amplifier 3 gives Weakness IV, both for 120 ticks, on every
     * entity within 6 blocks except the caster; there is no hero check, so other Shadow heroes are
     * hit too.
     */
    public static final Ability VOID_TENDRILS = Abilities.of("shadow/void_tendrils", "Void Tendrils", "Dark tendrils root targets in place.", OWNER, AbilitySlot.PATH_C_2, 40, 200, (p, d) -> {
        for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 6)) {
            if (e == p) continue;
            e.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 120, 9));
            e.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 120, 3));
        }
        return true;
    });

    /**
     * Radius 16; the caster and any entity sameHero matches with OWNER are skipped, and the rest
     * get blindness and darkness for 240 ticks.
     */
    public static final Ability DARKNESS_FIELD = Abilities.of("shadow/darkness_field", "Darkness Field", "Plunge area into darkness, blinding non-Shadow heroes.", OWNER, AbilitySlot.PATH_D_1, 50, 400, (p, d) -> {
        for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 16)) {
            if (e == p) continue;
            if (PowerHelpers.sameHero(e, OWNER)) continue;
            e.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 240, 0));
            e.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 240, 0));
        }
        return true;
    });

    /**
     * The caster's 300 ticks of hidden invisibility come first, then each non-Shadow entity within
     * 24 blocks gets darkness and blindness for the same 300 ticks, so all the windows end
     * together.
     */
    public static final Ability SHADOW_REALM = Abilities.of("shadow/shadow_realm", "Shadow Realm", "Pocket dimension; only Shadow hero is fully visible.", OWNER, AbilitySlot.PATH_D_2, 70, 800, (p, d) -> {
        p.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 300, 0, false, false));
        for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 24)) {
            if (e == p) continue;
            if (PowerHelpers.sameHero(e, OWNER)) continue;
            e.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 300, 0));
            e.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 300, 0));
        }
        return true;
    });

    /**
     * Unlike Darkness Field, only the caster is skipped. Each entity within 14 blocks gets
     * blindness and POWER_DISABLED for 200 ticks before its 14 damage.
     */
    public static final Ability VOID_EXPLOSION = Abilities.ult("shadow/void_explosion", "Void Explosion", "Dark burst applies blindness and power disruption.", OWNER, AbilitySlot.CONVERGENCE, 140, 800, (p, d) -> {
        for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 14)) {
            if (e == p) continue;
            e.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 200, 0));
            e.addEffect(new MobEffectInstance(ModEffects.POWER_DISABLED, 200, 0, false, true));
            PowerHelpers.dealPowerDamage(p, e, 14);
        }
        return true;
    });

    /**
     * Caster gets 400 ticks (20 s) of invisibility with particles shown plus Strength II, and
     * non-Shadow entities within 30 blocks are blinded for the same 400 ticks.
     */
    public static final Ability SHADOW_DOMAIN = Abilities.ult("shadow/shadow_domain", "Shadow Domain", "Stay invisible while attacking; others partially blinded.", OWNER, AbilitySlot.SECOND_ULT, 200, 1200, (p, d) -> {
        p.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 400, 0, false, true));
        p.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 400, 1, false, true));
        for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 30)) {
            if (e == p) continue;
            if (PowerHelpers.sameHero(e, OWNER)) continue;
            e.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 400, 0));
        }
        return true;
    });

    /**
     * Steps run in order: carveSphere around the caster's block position, an explosion of power 6
     * without fire and with ExplosionInteraction.NONE so no blocks break, 45 damage to every other
     * entity within 15 blocks, then a VOID zone on the same block.
     */
    public static final Ability VOID_COLLAPSE = Abilities.finalPower("shadow/void_collapse", "Void Collapse", "Phases terrain; leaves a void zone weakening powers.", OWNER, AbilitySlot.FINAL_ULT, 2400, (p, d) -> {
        ServerLevel level = p.level();
        BlockPos c = p.blockPosition();
        PowerHelpers.carveSphere(level, c, 7, false);
        level.explode(p, c.getX(), c.getY(), c.getZ(), 6f, false, Level.ExplosionInteraction.NONE);
        for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 15)) {
            if (e == p) continue;
            PowerHelpers.dealPowerDamage(p, e, 45);
        }
        // The zone's end is a game time, the RADIATION_ZONE_SECONDS setting times 20 ticks per
        // second, so 60 seconds gives now + 1200. The 20L literal keeps the product in long
        // arithmetic. The caster's UUID and OWNER are stored with the zone.
        ZoneManager.add(level, new ZoneManager.Zone(ZoneManager.Kind.VOID, c, 12,
                level.getGameTime() + 20L * ServerConfig.RADIATION_ZONE_SECONDS.get(), p.getUUID(), OWNER));
        return true;
    });

    /**
     * The constants are built during static initialisation; this method only passes each of the
     * twelve to AbilityRegistry.register, in slot order.
     */
    public static void register() {
        AbilityRegistry.register(SHADOW_STEP);
        AbilityRegistry.register(INVISIBILITY);
        AbilityRegistry.register(SHADOW_CLONE);
        AbilityRegistry.register(VOID_TOUCH);
        AbilityRegistry.register(NIGHTMARE);
        AbilityRegistry.register(SHADOW_BLADE);
        AbilityRegistry.register(VOID_TENDRILS);
        AbilityRegistry.register(DARKNESS_FIELD);
        AbilityRegistry.register(SHADOW_REALM);
        AbilityRegistry.register(VOID_EXPLOSION);
        AbilityRegistry.register(SHADOW_DOMAIN);
        AbilityRegistry.register(VOID_COLLAPSE);
    }
}
