package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's ItemCooldowns: per-item cooldowns counted in the player's ticks. */
public final class ItemCooldowns {
    private final Map<Item, Integer> remaining = new HashMap<>();

    public void addCooldown(ItemStack stack, int ticks) { remaining.put(stack.getItem(), ticks); }
    public boolean isOnCooldown(ItemStack stack) { return remaining.getOrDefault(stack.getItem(), 0) > 0; }
    public void tick() { remaining.replaceAll((item, ticks) -> ticks - 1); remaining.values().removeIf(t -> t <= 0); }
}
