/*
 * Declares a deferred register for mob effects in the "mironia" namespace with three entries. The
 * holders only resolve after EFFECTS has been attached to the mod event bus and registration has
 * run. The accessors return each holder typed as Holder<MobEffect>, the form that effect instances
 * and lookups take.
 */
package com.mironia.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Custom status effects added by the mod.
 */
public final class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "mironia");

    public static final DeferredHolder<MobEffect, RadiationEffect> RADIATION =
            EFFECTS.register("radiation", RadiationEffect::new);

    /**
     * The empty anonymous subclass is needed because MobEffect's constructor is protected. The int
     * is the effect's RGB colour.
     */
    public static final DeferredHolder<MobEffect, MobEffect> POWER_DISABLED =
            EFFECTS.register("power_disabled",
                    () -> new MobEffect(
                            MobEffectCategory.HARMFUL, 0x442266) {});

    public static final DeferredHolder<MobEffect, MobEffect> GOD_GEM =
            EFFECTS.register("god_gem",
                    () -> new MobEffect(
                            MobEffectCategory.BENEFICIAL, 0xFFD080) {});

    /**
     * These widen the specific DeferredHolder type to a plain Holder, so callers need not know the
     * concrete effect class.
     */
    public static Holder<MobEffect> radiation() { return RADIATION; }
    public static Holder<MobEffect> powerDisabled() { return POWER_DISABLED; }
    public static Holder<MobEffect> godGem() { return GOD_GEM; }

    private ModEffects() {}
}
