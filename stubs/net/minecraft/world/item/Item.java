package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Item: its use and tooltip hooks. */
public class Item {
    public Item(Properties properties) {}

    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {}

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    /** Where a tooltip is built; the stand-in has no context to give. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    /** Stack size, fire resistance and rarity change nothing in the stand-in. */
    public static class Properties {
        public Properties stacksTo(int size) { return this; }
        public Properties fireResistant() { return this; }
        public Properties rarity(Rarity r) { return this; }
    }
}
