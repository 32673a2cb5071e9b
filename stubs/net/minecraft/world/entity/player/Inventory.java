package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's Inventory: 36 slots, one stack each. */
public final class Inventory {
    private final ItemStack[] items = new ItemStack[36];

    public Inventory() { java.util.Arrays.fill(items, ItemStack.EMPTY); }

    public ItemStack getItem(int slot) { return items[slot]; }

    /** Puts the stack in the first empty slot; false when every slot is taken. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].isEmpty()) {
                items[i] = stack;
                return true;
            }
        }
        return false;
    }
}
