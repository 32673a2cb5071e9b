/*
 * Damage ignores armour, Resistance, absorption and hurt cooldown, and a non-player is discarded
 * the moment it dies, where Minecraft plays a death animation first.
 */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.EffectCure;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

/**
 * Stand-in for Minecraft's LivingEntity: health with max health from attributes (plus Health
 * Boost), damage through NeoForge's damage and death events, and status effects through its effect
 * events. Other effects change nothing by themselves.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private boolean dead;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.computeIfAbsent(attribute.value(), a -> new AttributeInstance(a.defaultValue()));
    }

    public int getArmorValue() { return (int) getAttribute(Attributes.ARMOR).getValue(); }

    public float getMaxHealth() {
        MobEffectInstance boost = getEffect(MobEffects.HEALTH_BOOST);
        return (float) getAttribute(Attributes.MAX_HEALTH).getValue() + (boost == null ? 0 : 4 * (boost.getAmplifier() + 1));
    }

    public float getHealth() { return Math.min(health, getMaxHealth()); }
    public void setHealth(float value) { health = Math.max(0, Math.min(value, getMaxHealth())); }
    public void heal(float amount) { if (getHealth() > 0) setHealth(getHealth() + amount); }

    @Override public boolean isAlive() { return super.isAlive() && !dead && getHealth() > 0; }

    public boolean hurt(DamageSource source, float amount) { return hurtServer((ServerLevel) level, source, amount); }

    /** Incoming-damage event (cancel or change the amount), health falls, damage-post event, death at 0. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Invulnerability blocks every source here, even falling out of the world, which Minecraft
        // lets through.
        if (!isAlive() || isInvulnerable()) return false;
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled() || incoming.getAmount() <= 0) return false;
        health = Math.max(0, getHealth() - incoming.getAmount());
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source));
        if (health <= 0) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (dead || NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        if (!(this instanceof net.minecraft.world.entity.player.Player)) discard();
    }

    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect.value()); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect.value()); }

    /** Refused by a DO_NOT_APPLY result; a weaker or shorter copy of an active effect changes nothing. */
    public boolean addEffect(MobEffectInstance instance) {
        MobEffectEvent.Applicable event = NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, instance));
        if (event.getResult() == MobEffectEvent.Applicable.Result.DO_NOT_APPLY) return false;
        MobEffectInstance old = effects.get(instance.getEffect().value());
        // A weaker but longer effect is dropped, where Minecraft keeps it hidden to resume after
        // the stronger one ends.
        if (old != null && (instance.getAmplifier() < old.getAmplifier()
                || instance.getAmplifier() == old.getAmplifier() && instance.getDuration() <= old.getDuration())) return false;
        effects.put(instance.getEffect().value(), instance);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) { return remove(effect, null); }

    public boolean removeAllEffects() {
        boolean any = false;
        for (MobEffectInstance instance : new ArrayList<>(effects.values())) any |= remove(instance.getEffect(), null);
        return any;
    }

    /** What a cure such as milk does: every effect goes unless its removal is cancelled. */
    public boolean removeEffectsCuredBy(EffectCure cure) {
        boolean any = false;
        for (MobEffectInstance instance : new ArrayList<>(effects.values())) any |= remove(instance.getEffect(), cure);
        return any;
    }

    private boolean remove(Holder<MobEffect> effect, EffectCure cure) {
        if (!hasEffect(effect)) return false;
        if (NeoForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect, cure)).isCanceled()) return false;
        effects.remove(effect.value());
        return true;
    }

    /** One tick of every effect: its tick action when due, then the duration counts down and runs out. */
    public void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(effects.values())) {
            MobEffect effect = instance.getEffect().value();
            boolean keep = !effect.shouldApplyEffectTickThisTick(instance.getDuration(), instance.getAmplifier())
                    || effect.applyEffectTick((ServerLevel) level, this, instance.getAmplifier());
            // An infinite effect (duration -1) is removed on its first tick here, while in
            // Minecraft it never runs out.
            if (!keep || !instance.tickDown()) effects.remove(effect);
        }
    }
}
