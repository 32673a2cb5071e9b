package net.minecraft.world.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * Stand-in for Minecraft's MobEffect: a category and colour; an effect acts on its holder only where
 * a subclass overrides the tick methods (the stand-in's vanilla effects do nothing per tick).
 */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }

    /** Returns false to remove the effect. */
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) { return true; }
}
