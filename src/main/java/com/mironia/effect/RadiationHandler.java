package com.mironia.effect;

import com.mironia.attachment.ModAttachments;
import com.mironia.attachment.PowerData;
import com.mironia.power.PowerType;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

/**
 * Attacker and defender modifiers for entities under Radiation.
 *
 * <p>Hooks the {@link LivingIncomingDamageEvent} so a Radiation status also
 * controls who hits harder, keeps Pyrokinesis from receiving Radiation and
 * keeps cures such as milk from removing the effect.
 */
public final class RadiationHandler {

    /**
     * Both multipliers scale the hit amount. If victim and attacker are both irradiated, the
     * factor is 1.4 × 0.7 = 0.98, so 10 damage becomes 9.8.
     */
    public static final float OUT_DAMAGE_MULT = 0.7F;  // -30%
    public static final float IN_DAMAGE_MULT  = 1.4F;  // +40%

    /**
     * Prevent Pyrokinesis from receiving Radiation. Apply-result granularity
     * blocks new stacks and refreshed durations alike.
     */
    @SubscribeEvent
    public void onApplicable(MobEffectEvent.Applicable event) {
        // Only Radiation is filtered here, and only players are checked. Non-player entities
        // always accept it.
        if (!event.getEffectInstance().getEffect().is(ModEffects.RADIATION)) return;
        if (event.getEntity() instanceof Player p) {
            PowerData d = ModAttachments.get(p);
            if (d.type() == PowerType.PYROKINESIS) {
                // This refuses every source, including zone ticks and RadiationHandler.apply.
                event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
            }
        }
    }

    /**
     * Prevent a cure (milk and the like) from removing Radiation. The mod's own removals carry no
     * cure and go through: the matching Power Gem, Undying and EMP Blast.
     */
    @SubscribeEvent
    public void onRemove(MobEffectEvent.Remove event) {
        if (event.getCure() == null) return;
        // Returns early so is(...) is never called when the event carries no effect.
        if (event.getEffect() == null) return;
        if (!event.getEffect().is(ModEffects.RADIATION)) return;
        try { event.setCanceled(true); } catch (Throwable ignored) {}
    }

    /**
     * Damage modifiers for irradiated victims and attackers.
     */
    @SubscribeEvent
    public void onIncomingDamage(LivingIncomingDamageEvent event) {
        LivingEntity victim = event.getEntity();
        // Irradiated victim takes +40 %
        if (victim.hasEffect(ModEffects.RADIATION)) {
            event.setAmount(event.getAmount() * IN_DAMAGE_MULT);
        }
        // Attacker debuff: -30 % of THIS hit
        if (event.getSource().getEntity() instanceof LivingEntity attacker
                && attacker.hasEffect(ModEffects.RADIATION)) {
            // This scales the amount already raised above. Multiplication gives the same product
            // in either order.
            event.setAmount(event.getAmount() * OUT_DAMAGE_MULT);
        }
    }

    /**
     * Helper used by {@link ZoneManager} radiation zones and others to slap
     * Radiation on a target.
     */
    public static void apply(LivingEntity target, int durationTicks, int amplifier) {
        // The effect is not ambient and shows particles and an icon. It goes through addEffect, so
        // the Applicable hook above can still refuse it for Pyrokinesis.
        target.addEffect(new MobEffectInstance(ModEffects.RADIATION, durationTicks,
                amplifier, false, true, true));
    }
}
