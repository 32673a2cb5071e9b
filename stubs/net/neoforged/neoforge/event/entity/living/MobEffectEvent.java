package net.neoforged.neoforge.event.entity.living;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.EffectCure;

/** Stand-in for NeoForge's MobEffectEvent: whether an effect may be applied, and its removal. */
public abstract class MobEffectEvent extends Event {
    private final LivingEntity entity;
    private final MobEffectInstance instance;

    protected MobEffectEvent(LivingEntity entity, MobEffectInstance instance) {
        this.entity = entity;
        this.instance = instance;
    }

    public LivingEntity getEntity() { return entity; }
    public MobEffectInstance getEffectInstance() { return instance; }

    public static class Applicable extends MobEffectEvent {
        /**
         * There are only two results here, while NeoForge's enum also has APPLY, which forces the
         * effect on.
         */
        public enum Result { DEFAULT, DO_NOT_APPLY }

        private Result result = Result.DEFAULT;

        public Applicable(LivingEntity entity, MobEffectInstance instance) { super(entity, instance); }

        public Result getResult() { return result; }
        public void setResult(Result result) { this.result = result; }
    }

    /** Cancelling keeps the effect. The cure is null when code removes the effect directly. */
    public static class Remove extends MobEffectEvent implements ICancellableEvent {
        private final Holder<MobEffect> effect;
        private final EffectCure cure;

        public Remove(LivingEntity entity, Holder<MobEffect> effect, EffectCure cure) {
            super(entity, entity.getEffect(effect));
            this.effect = effect;
            this.cure = cure;
        }

        public Holder<MobEffect> getEffect() { return effect; }
        public EffectCure getCure() { return cure; }
    }
}
