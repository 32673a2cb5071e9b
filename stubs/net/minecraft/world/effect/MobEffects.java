/*
 * Every effect here is a bare MobEffect that does nothing per tick, unlike Minecraft, where
 * Regeneration, Wither and Hunger act on their holder.
 */
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/** Stand-in for Minecraft's MobEffects: the vanilla effects the mod applies (none act per tick here). */
public final class MobEffects {
    private MobEffects() {}

    /**
     * Makes direct holders with colour 0, where Minecraft registers each effect with its own
     * colour.
     */
    private static Holder<MobEffect> of(MobEffectCategory category) { return Holder.direct(new MobEffect(category, 0)); }

    public static final Holder<MobEffect> ABSORPTION = of(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> BLINDNESS = of(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> DARKNESS = of(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> FIRE_RESISTANCE = of(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> HASTE = of(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> HEALTH_BOOST = of(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> HUNGER = of(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> INVISIBILITY = of(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> JUMP_BOOST = of(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> LEVITATION = of(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> MINING_FATIGUE = of(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> NAUSEA = of(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> REGENERATION = of(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> RESISTANCE = of(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> SLOWNESS = of(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> SLOW_FALLING = of(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> SPEED = of(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> STRENGTH = of(MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> WEAKNESS = of(MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> WITHER = of(MobEffectCategory.HARMFUL);
}
