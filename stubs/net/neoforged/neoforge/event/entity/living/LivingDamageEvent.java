package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's LivingDamageEvent. */
public abstract class LivingDamageEvent extends Event {
    private final LivingEntity entity;
    private final DamageSource source;

    protected LivingDamageEvent(LivingEntity entity, DamageSource source) {
        this.entity = entity;
        this.source = source;
    }

    public LivingEntity getEntity() { return entity; }
    public DamageSource getSource() { return source; }

    /** After the damage has been taken. */
    public static class Post extends LivingDamageEvent {
        /**
         * Carries no damage amounts, unlike NeoForge's Post, which reports the original and new
         * damage.
         */
        public Post(LivingEntity entity, DamageSource source) { super(entity, source); }
    }
}
