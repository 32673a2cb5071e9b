/*
 * Runs when the item is used and, on the server only, changes the player's state. If the player's
 * power data shows a chosen power, it applies six very long effects, fills the player's health,
 * consumes the gem and pushes fresh power data to that player's client. If no power is chosen, the
 * gem is refused and kept. The client pass, and any player that is not a server player, only
 * returns success. The tooltip adds two fixed lines.
 */
package com.mironia.item;

import com.mironia.attachment.ModAttachments;
import com.mironia.attachment.PowerData;
import com.mironia.effect.ModEffects;
import com.mironia.network.PowerSync;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * The God Gem — a single-use item that grants a player who has chosen a power
 * long-lasting stat buffs (strength, resistance, speed, health boost, regen)
 * and fully heals them.
 *
 * "Permanent" here means a duration so large it effectively never runs out;
 * the effects still end on death.
 */
public final class GodGemItem extends Item {
    public GodGemItem(Properties props) {
        // Stack size one, fire resistance and epic rarity are forced on top of whatever properties
        // the caller passes in, so registration cannot change them.
        super(props.stacksTo(1).fireResistant().rarity(Rarity.EPIC));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client side only reports success, so the use animation plays; every state change
        // happens on the server pass.
        if (level.isClientSide()) return InteractionResult.SUCCESS;

        if (player instanceof ServerPlayer sp) {
            PowerData data = ModAttachments.get(sp);
            // A player without a power gets FAIL and keeps the stack, because the return comes
            // before shrink.
            if (!data.hasChosenPower()) {
                sp.sendSystemMessage(Component.literal("You must choose a power first."));
                return InteractionResult.FAIL;
            }
            // The value is 2^29 − 1 ticks, about 26.8 million seconds at 20 ticks per second, so
            // in practice only death ends the effects.
            int dur = 536870911; // effectively permanent, gone on death
            // Amplifiers count from zero, so 1 means level II. HEALTH_BOOST amplifier 3 is level
            // IV, which adds (3 + 1) × 4 = 16 health points. The two booleans mean not ambient and
            // particles visible.
            sp.addEffect(new MobEffectInstance(ModEffects.GOD_GEM, dur, 0, false, true));
            sp.addEffect(new MobEffectInstance(MobEffects.STRENGTH,         dur, 1, false, true));
            sp.addEffect(new MobEffectInstance(MobEffects.RESISTANCE,       dur, 1, false, true));
            sp.addEffect(new MobEffectInstance(MobEffects.SPEED,            dur, 0, false, true));
            sp.addEffect(new MobEffectInstance(MobEffects.HEALTH_BOOST,     dur, 3, false, true));
            sp.addEffect(new MobEffectInstance(MobEffects.REGENERATION,     dur, 0, false, true));
            // This runs after the effects are added, so the heal aims at whatever maximum those
            // effects have just set.
            sp.setHealth(sp.getMaxHealth());
            sp.sendSystemMessage(Component.literal("§6The God Gem accepts you. Power floods your every cell."));
            sp.level().playSound(null, sp.blockPosition(), SoundEvents.ENCHANTMENT_TABLE_USE, sp.getSoundSource(), 1.5f, 0.7f);
            // The stack holds at most one gem, so this empties the slot.
            stack.shrink(1);
            // Sent last, so the client sees the player's power data as it stands after use.
            PowerSync.send(sp);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        tooltip.accept(Component.literal("§6Grants permanent power buffs."));
        tooltip.accept(Component.literal("§7Effects end on death. Not re-dropped."));
    }
}
