/*
 * Contract for a power ability: its identity, owning power and slot, plus overridable costs that
 * default to no energy, no cooldown, no full-energy requirement and one skill point.
 */
package com.mironia.power;

import com.mironia.attachment.PowerData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public interface Ability {
    String id();
    Component displayName();
    Component description();
    PowerType owner();
    AbilitySlot slot();

    default int energyCost() { return 0; }
    default int cooldownTicks() { return 0; }
    default boolean requiresMaxEnergy() { return false; }

    /** Skill-point cost to unlock this ability. Default 1. */
    default int skillPointCost() { return 1; }

    boolean activate(ServerPlayer player, PowerData data);
}
