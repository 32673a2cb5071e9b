package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Item: its properties, use and tooltip hooks. */
public class Item {
    private final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    public Properties properties() { return properties; }

    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {}

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    /** Where a tooltip is built; the stand-in has no context to give. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        private int maxStackSize = 64;
        private boolean fireResistant;
        private Rarity rarity = Rarity.COMMON;

        public Properties stacksTo(int size) { maxStackSize = size; return this; }
        public Properties fireResistant() { fireResistant = true; return this; }
        public Properties rarity(Rarity r) { rarity = r; return this; }

        public int maxStackSize() { return maxStackSize; }
        public boolean isFireResistant() { return fireResistant; }
        public Rarity getRarity() { return rarity; }
    }
}
