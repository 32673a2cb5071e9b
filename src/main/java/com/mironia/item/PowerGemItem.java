/*
 * A single-use gem bound to one PowerType, checked on the server against the type in the player's
 * power data. On a match it clears every effect, refills energy, grants four 60-second level II
 * buffs and syncs the player's power data to the client. On a mismatch it grants only a 10-second
 * Strength I. Both branches add a 30-second cooldown, consume the gem and play a sound. The client
 * pass returns success without changing anything.
 */
package com.mironia.item;

import com.mironia.attachment.ModAttachments;
import com.mironia.attachment.PowerData;
import com.mironia.effect.ModEffects;
import com.mironia.network.PowerSync;
import com.mironia.power.PowerType;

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
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public final class PowerGemItem extends Item {
    /**
     * Set once in the constructor. It decides which players get the full effect and names the
     * power in the tooltip.
     */
    private final PowerType type;

    public PowerGemItem(PowerType type, Properties props) {
        super(props.stacksTo(1));
        this.type = type;
    }

    public PowerType type() { return type; }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level.isClientSide()) return InteractionResult.SUCCESS;

        if (player instanceof ServerPlayer sp) {
            PowerData data = ModAttachments.get(sp);
            // The types are compared by identity, so any type other than this gem's own takes the
            // mismatch branch.
            if (data.type() == type) {
                sp.removeEffect(ModEffects.RADIATION);
                // Every effect is cleared before the buffs are added, so the new buffs survive.
                // Long-running effects are cleared too, including those a God Gem applied.
                sp.removeAllEffects();
                // Energy is set to its maximum, so the sync below shows a full bar.
                data.setEnergy(data.maxEnergy());
                // 1200 ticks is 60 seconds, and amplifier 1 is level II.
                sp.addEffect(new MobEffectInstance(MobEffects.STRENGTH,    1200, 1, false, true));
                sp.addEffect(new MobEffectInstance(MobEffects.RESISTANCE,  1200, 1, false, true));
                sp.addEffect(new MobEffectInstance(MobEffects.SPEED,       1200, 1, false, true));
                sp.addEffect(new MobEffectInstance(MobEffects.REGENERATION,1200, 1, false, true));
                sp.sendSystemMessage(Component.literal("Your Power Gem floods you with strength."));
                PowerSync.send(sp);
            } else {
                // Mismatched gem — small, short buff only.
                sp.addEffect(new MobEffectInstance(MobEffects.STRENGTH, 200, 0, false, true));
                sp.sendSystemMessage(Component.literal("This gem isn't yours — its energy slips through your hands."));
            }
            // Cooldown anyway — gems are single-use.
            sp.getCooldowns().addCooldown(stack, 20 * 30);
            stack.shrink(1);
            sp.level().playSound(null, sp.blockPosition(), SoundEvents.BEACON_ACTIVATE, sp.getSoundSource(), 1.0f, 1.0f);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        // The first line is built from this gem's own type, so each registered gem names its own
        // power.
        tooltip.accept(Component.literal("§7Only your matching " + type.displayName() + " gem cures radiation."));
        tooltip.accept(Component.literal("§7Single-use. Full heal + temporary stat boost."));
    }
}
