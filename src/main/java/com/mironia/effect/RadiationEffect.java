/*
 * A harmful status effect that deals magic damage each time its remaining duration is a multiple
 * of 100 ticks, with the damage growing with the amplifier.
 */
package com.mironia.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Harmful Radiation {@link MobEffect}. Ticks every 100 ticks for
 * {@code 0.5F + amplifier * 0.5F} magic damage.
 */
public final class RadiationEffect extends MobEffect {

    public RadiationEffect() {
        super(MobEffectCategory.HARMFUL, 0x66FF66);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // A 300-tick effect hits at 300, 200 and 100 ticks remaining.
        return duration % 100 == 0;
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        // Amplifier 0 deals 0.5 damage and amplifier 2 deals 1.5; returning true keeps the effect
        // active.
        entity.hurt(level.damageSources().magic(), 0.5F + amplifier * 0.5F);
        return true;
    }
}
