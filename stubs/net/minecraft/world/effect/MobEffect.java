package net.minecraft.world.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * Stand-in for Minecraft's MobEffect: an effect acts on its holder only where a subclass overrides
 * the tick methods (the stand-in's vanilla effects do nothing per tick; category and colour are not kept).
 */
public class MobEffect {
    protected MobEffect(MobEffectCategory category, int color) {}

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }

    /** Returns false to remove the effect. */
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) { return true; }
}
