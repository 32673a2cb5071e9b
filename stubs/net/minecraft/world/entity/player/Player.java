/*
 * Messages become strings in lists instead of packets, and the hands are fields outside the
 * inventory, unlike Minecraft's selected slot.
 */
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Player: inventory, hands, item cooldowns, and the chat and action-bar lines it received. */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    private final List<String> chat = new ArrayList<>();
    private final List<String> actionBar = new ArrayList<>();

    protected Player(Level level) { super(EntityType.PLAYER, level); }

    public Inventory getInventory() { return inventory; }
    public ItemCooldowns getCooldowns() { return cooldowns; }

    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack;
    }

    /** Throws the stack on the ground at the player's feet. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // Spawns even an empty stack, with no throw motion, ignoring the name flag; Minecraft
        // returns null for an empty stack.
        ItemEntity item = new ItemEntity(level, getX(), getEyeY() - 0.3, getZ(), stack);
        ((net.minecraft.server.level.ServerLevel) level).addFreshEntity(item);
        return item;
    }

    public SoundSource getSoundSource() { return SoundSource.PLAYERS; }

    public void sendSystemMessage(Component message) { sendSystemMessage(message, false); }

    /** With overlay true the line goes to the action bar, otherwise to chat. */
    public void sendSystemMessage(Component message, boolean overlay) {
        (overlay ? actionBar : chat).add(message.getString());
    }

    public List<String> chat() { return chat; }
    public List<String> actionBar() { return actionBar; }
}
