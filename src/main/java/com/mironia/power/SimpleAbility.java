/*
 * An immutable Ability whose values are all fixed at construction and whose activate forwards to a
 * stored ActivateFn, so each power can define an ability as a lambda. The skill-point cost it
 * reports is what the unlock handler spends and what sets the gain in maximum energy.
 */
package com.mironia.power;

import com.mironia.attachment.PowerData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Generic {@link Ability} implementation backed by an activation function. */
public final class SimpleAbility implements Ability {
    private final String id;
    private final Component name;
    private final Component description;
    private final PowerType owner;
    private final AbilitySlot slot;
    private final int energyCost;
    private final int cooldownTicks;
    private final boolean requiresMaxEnergy;
    private final int spCost;
    private final ActivateFn fn;

    public SimpleAbility(String id, String name, String desc, PowerType owner, AbilitySlot slot,
                  int energyCost, int cooldownTicks, boolean requiresMaxEnergy, int spCost, ActivateFn fn) {
        this.id = id;
        // Names and descriptions are wrapped once as literal components, so they show exactly as
        // given and are not looked up as translation keys.
        this.name = Component.literal(name);
        this.description = Component.literal(desc);
        this.owner = owner;
        this.slot = slot;
        this.energyCost = energyCost;
        this.cooldownTicks = cooldownTicks;
        this.requiresMaxEnergy = requiresMaxEnergy;
        this.spCost = spCost;
        this.fn = fn;
    }

    public String id() { return id; }
    public Component displayName() { return name; }
    public Component description() { return description; }
    public PowerType owner() { return owner; }
    public AbilitySlot slot() { return slot; }
    public int energyCost() { return energyCost; }
    public int cooldownTicks() { return cooldownTicks; }
    public boolean requiresMaxEnergy() { return requiresMaxEnergy; }
    public int skillPointCost() { return spCost; }
    /**
     * No energy, cooldown or full-energy check happens here; the result is whatever the function
     * returns.
     */
    public boolean activate(ServerPlayer p, PowerData d) { return fn.activate(p, d); }

    @FunctionalInterface
    public interface ActivateFn {
        boolean activate(ServerPlayer player, PowerData data);
    }
}
