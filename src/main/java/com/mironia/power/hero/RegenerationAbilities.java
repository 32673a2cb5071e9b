/*
 * Defines the regeneration power's twelve abilities as static constants, each pairing an id, name,
 * description, owner type and slot with a server-side cast lambda. Most lambdas only apply vanilla
 * mob effects to the caster, while MEND, REVIVE and REGEN_STRIKE act on a ray-cast target and
 * return false when it does not qualify. UNDYING removes the RADIATION effect from ModEffects.
 * register() adds every constant to AbilityRegistry and must run for any of them to be known
 * there.
 */
package com.mironia.power.hero;

import com.mironia.effect.ModEffects;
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
import net.minecraft.world.level.Level;

/** Regeneration — 12 abilities, including Undying and Perfect Form. */
public final class RegenerationAbilities {
    private RegenerationAbilities() {}
    public static final PowerType OWNER = PowerType.REGENERATION;

    public static final Ability HEALING_FACTOR = Abilities.of("regeneration/healing_factor", "Healing Factor",
        "Boosted regeneration for 20s.", OWNER, AbilitySlot.STARTER, 10, 20, (p, d) -> {
            // 400 ticks, 20 seconds, of Regeneration III, since amplifier 2 is the third level.
            p.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 20 * 20, 2, false, true));
            ServerLevel l = p.level();

            // Heart particles above the head
            l.sendParticles(ParticleTypes.HEART, p.getX(), p.getY() + 2.2, p.getZ(), 10, 0.4, 0.4, 0.4, 0.0);

            // Happy villager cloud (greenish)
            l.sendParticles(ParticleTypes.HAPPY_VILLAGER, p.getX(), p.getY() + 1.0, p.getZ(), 60, 0.6, 1.2, 0.6, 0.0);

            // Glow particles around the body
            l.sendParticles(ParticleTypes.GLOW, p.getX(), p.getY() + 1.0, p.getZ(), 20, 0.5, 1.0, 0.5, 0.02);

            // Both sounds play at the caster's position through Vfx, after the three particle
            // clouds.
            Vfx.sound(l, p.position(), SoundEvents.PLAYER_LEVELUP, 0.5f, 1.5f);
            Vfx.sound(l, p.position(), SoundEvents.AMETHYST_BLOCK_CHIME, 1.0f, 1.2f);
            return true;
        });

    public static final Ability PAIN_REDIRECT = Abilities.of("regeneration/pain_redirect", "Pain Redirect",
        "Redirect a portion of incoming damage to your energy bar (15s).", OWNER, AbilitySlot.PATH_A_1, 25, 100, (p, d) -> {
            // Approximated with a resistance buff
            p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 20 * 15, 1, false, true));
            return true;
        });

    public static final Ability ADRENALINE = Abilities.of("regeneration/adrenaline", "Adrenaline",
        "Lower health = higher damage. 15s.", OWNER, AbilitySlot.PATH_A_2, 25, 200, (p, d) -> {
            // The ratio is read once at cast time, so the chosen strength holds for the full 15
            // seconds even if health later changes.
            float ratio = p.getHealth() / p.getMaxHealth();
            // With 20 max health, 5 health (0.25) gives amplifier 3 (Strength IV), 10 health (0.5)
            // gives 2, and 15 health (0.75) gives 1.
            int amp = ratio < 0.3f ? 3 : ratio < 0.6f ? 2 : 1;
            p.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 20 * 15, amp, false, true));
            p.addEffect(new MobEffectInstance(MobEffects.SPEED, 20 * 15, 1, false, true));
            return true;
        });

    public static final Ability MEND = Abilities.of("regeneration/mend", "Mend",
        "Apply your healing factor to another player.", OWNER, AbilitySlot.PATH_B_1, 20, 80, (p, d) -> {
            LivingEntity t = PowerHelpers.raycastEntity(p, 12);
            // A non-player target and a null result both fail this instanceof test, so the cast
            // returns false without applying anything.
            if (!(t instanceof Player)) return false;
            t.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 20 * 10, 1, false, true));
            return true;
        });

    public static final Ability REVIVE = Abilities.of("regeneration/revive", "Revive",
        "Bring a downed player back at half health.", OWNER, AbilitySlot.PATH_B_2, 60, 600, (p, d) -> {
            LivingEntity t = PowerHelpers.raycastEntity(p, 6);
            if (t instanceof Player op) {
                // Either test admits the target; with 20 max health, 3.9 health passes (below 4)
                // and 4.0 fails, while 0.5 or less always passes whatever the maximum.
                if (op.getHealth() <= 0.5f || op.getHealth() < op.getMaxHealth() * 0.2f) {
                    // Half of the maximum, e.g. 10 of 20, followed by 5 seconds of Resistance IV.
                    op.setHealth(op.getMaxHealth() / 2);
                    op.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 20 * 5, 3));
                    return true;
                }
            }
            return false;
        });

    public static final Ability DURABILITY = Abilities.of("regeneration/durability", "Durability",
        "Massively increase max health for 30s.", OWNER, AbilitySlot.PATH_C_1, 40, 600, (p, d) -> {
            // Amplifier 4 is Health Boost V, which adds 4 max health per level, 20 in total.
            p.addEffect(new MobEffectInstance(MobEffects.HEALTH_BOOST, 20 * 30, 4, false, true));
            p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 20 * 30, 1, false, true));
            // Health is set after the boost is added so it fills the raised maximum; the reverse
            // order would stop at the old one.
            p.setHealth(p.getMaxHealth());
            return true;
        });

    public static final Ability DAMAGE_NULLIFY = Abilities.of("regeneration/damage_nullify", "Damage Nullify",
        "Once per cooldown, ignore one incoming hit.", OWNER, AbilitySlot.PATH_C_2, 30, 400, (p, d) -> {
            // Amplifier 4 is Resistance V, which cancels the damage it applies to for the next 3
            // seconds rather than just one hit.
            p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 20 * 3, 4, false, true));
            return true;
        });

    public static final Ability REGEN_STRIKE = Abilities.of("regeneration/regen_strike", "Regen Strike",
        "Melee attacks drain health from target to you.", OWNER, AbilitySlot.PATH_D_1, 25, 80, (p, d) -> {
            LivingEntity t = PowerHelpers.raycastEntity(p, 4);
            if (t == null) return false;
            // 10 power damage to a target within 4 blocks, then a flat 5 health to the caster no
            // matter how much damage actually landed.
            PowerHelpers.dealPowerDamage(p, t, 10);
            p.heal(5);
            return true;
        });

    public static final Ability BERSERKER = Abilities.of("regeneration/berserker", "Berserker",
        "Sacrifice regen briefly for massive damage boost.", OWNER, AbilitySlot.PATH_D_2, 35, 400, (p, d) -> {
            p.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 20 * 15, 3, false, true));
            // Hunger III for the same 15 seconds is the cost paired with Strength IV.
            p.addEffect(new MobEffectInstance(MobEffects.HUNGER, 20 * 15, 2, false, true));
            return true;
        });

    public static final Ability PERFECT_FORM = Abilities.ult("regeneration/perfect_form", "Perfect Form",
        "Cannot be killed for 5s; damage stored and released as a burst.", OWNER, AbilitySlot.CONVERGENCE,
        20*7, 800, (p, d) -> {
            // Resistance V, Regeneration IV and Absorption V together for 5 seconds; no damage is
            // stored or released here.
            p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 20 * 5, 4, false, true));
            p.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 20 * 5, 3, false, true));
            p.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 20 * 5, 4, false, true));
            return true;
        });

    public static final Ability REGENERATIVE_EXPLOSION = Abilities.ult("regeneration/regenerative_explosion", "Regenerative Explosion",
        "Release stored damage outward as an explosion.", OWNER, AbilitySlot.SECOND_ULT,
        20*10, 1000, (p, d) -> {
            float health = p.getHealth();
            // Measured before the explosion; with 20 max health and 6 current, lost is 14 and dmg
            // is 15 + 28 = 43.
            float lost = p.getMaxHealth() - health;
            float dmg = 15.0f + lost * 2.0f;
            // A power-3 explosion that starts no fires; the scaled damage comes from the loop
            // below.
            p.level().explode(p, p.getX(), p.getY(), p.getZ(), 3f, false, Level.ExplosionInteraction.MOB);
            for (LivingEntity e : PowerHelpers.aoeHits(p, p.position(), 10)) {
                // The caster is skipped so only others within 10 blocks take the scaled damage.
                if (e == p) continue;
                PowerHelpers.dealPowerDamage(p, e, dmg);
            }
            return true;
        });

    public static final Ability UNDYING = Abilities.finalPower("regeneration/undying", "Undying",
        "Survives Nuclear Shock. Instant heal + 10s unkillable + damage boost.", OWNER, AbilitySlot.FINAL_ULT,
        20 * 120, (p, d) -> {
            // Health is restored and radiation removed before the buffs are applied.
            p.setHealth(p.getMaxHealth());
            p.removeEffect(ModEffects.RADIATION);
            p.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 20 * 10, 4, false, true));
            p.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 20 * 10, 3, false, true));
            p.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 20 * 10, 3, false, true));
            // Amplifier 6 is Absorption VII, 4 points per level, so 28 extra absorption health for
            // 10 seconds.
            p.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 20 * 10, 6, false, true));
            p.addEffect(new MobEffectInstance(MobEffects.SPEED, 20 * 10, 2, false, true));
            return true;
        });

    /**
     * Registers all twelve constants; a new ability constant must be added here to reach
     * AbilityRegistry.
     */
    public static void register() {
        AbilityRegistry.register(HEALING_FACTOR); AbilityRegistry.register(PAIN_REDIRECT);
        AbilityRegistry.register(ADRENALINE); AbilityRegistry.register(MEND); AbilityRegistry.register(REVIVE);
        AbilityRegistry.register(DURABILITY); AbilityRegistry.register(DAMAGE_NULLIFY);
        AbilityRegistry.register(REGEN_STRIKE); AbilityRegistry.register(BERSERKER);
        AbilityRegistry.register(PERFECT_FORM); AbilityRegistry.register(REGENERATIVE_EXPLOSION);
        AbilityRegistry.register(UNDYING);
    }
}
