/*
 * Checks the gem items end to end. A hero joins, picks a power on the selection screen, and then
 * uses a gem through host.use. Each test then reads back the InteractionResult, whether the held
 * stack was emptied, the player's effects, the stored and client-side energy, the item cooldown,
 * the chat lines, the last sound and the tooltip. The creative tab test needs no player and
 * compares the tab's full item list and its icon.
 */
package com.mironia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.mironia.client.ClientPowerState;
import com.mironia.effect.ModEffects;
import com.mironia.effect.RadiationHandler;
import com.mironia.power.PowerType;
import com.mironia.registry.ModCreativeTabs;
import com.mironia.registry.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import org.junit.jupiter.api.Test;

/** Jobs 16, 17 and 18: the power gems, the god gem and the creative tab. */
class ItemsTest extends HostTest {
    /**
     * Builds a one-item stack of the gem that ModItems registered for that power.
     */
    private static ItemStack gem(PowerType type) { return new ItemStack(ModItems.POWER_GEMS.get(type).get()); }

    /**
     * Collects each tooltip line as plain text from appendHoverText, using a fresh stack, an empty
     * context, the default display and the normal tooltip flag.
     */
    private static List<String> tooltip(Item item) {
        List<String> lines = new ArrayList<>();
        item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, c -> lines.add(c.getString()), TooltipFlag.NORMAL);
        return lines;
    }

    @Test
    void matchingPowerGemCuresRefillsAndBuffs() {
        ServerPlayer p = hero(PowerType.TERRAKINESIS);
        // Radiation, slowness and an energy of 10 are set up first, so the cure, the removal of
        // slowness and the refill to the default maximum of 150 can each be seen.
        RadiationHandler.apply(p, 1000, 0);
        p.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 1000, 0));
        data(p).setEnergy(10);
        ItemStack stack = gem(PowerType.TERRAKINESIS);
        assertEquals(InteractionResult.CONSUME, host.use(p, stack));
        assertTrue(stack.isEmpty());
        assertFalse(p.hasEffect(ModEffects.RADIATION));
        assertFalse(p.hasEffect(MobEffects.SLOWNESS));
        // Each of the four buffs must be at amplifier 1, which is level II, for 1200 ticks, which
        // is 60 seconds at 20 ticks per second.
        for (var buff : List.of(MobEffects.STRENGTH, MobEffects.RESISTANCE, MobEffects.SPEED, MobEffects.REGENERATION)) {
            assertEquals(1, p.getEffect(buff).getAmplifier());
            assertEquals(1200, p.getEffect(buff).getDuration());
        }
        assertEquals(150, data(p).energy());
        // The client copy also reads 150, so using the gem syncs ClientPowerState as well as
        // changing the server data.
        assertEquals(150, ClientPowerState.energy);
        assertTrue(p.getCooldowns().isOnCooldown(stack));
        // While the first use's cooldown runs, a second gem of the same power is refused with PASS
        // and left in its stack.
        ItemStack second = gem(PowerType.TERRAKINESIS);
        assertEquals(InteractionResult.PASS, host.use(p, second));
        assertFalse(second.isEmpty());
        assertTrue(p.chat().contains("Your Power Gem floods you with strength."));
        assertEquals(SoundEvents.BEACON_ACTIVATE, host.level().sounds.get(host.level().sounds.size() - 1).sound());
        assertEquals(List.of("§7Only your matching Terrakinesis gem cures radiation.", "§7Single-use. Full heal + temporary stat boost."),
                tooltip(stack.getItem()));
    }

    @Test
    void anotherPowersGemGivesOnlyAShortStrength() {
        ServerPlayer p = hero(PowerType.TERRAKINESIS);
        RadiationHandler.apply(p, 1000, 0);
        data(p).setEnergy(10);
        ItemStack stack = gem(PowerType.PYROKINESIS);
        assertEquals(InteractionResult.CONSUME, host.use(p, stack));
        assertTrue(stack.isEmpty());
        assertEquals(0, p.getEffect(MobEffects.STRENGTH).getAmplifier());
        assertEquals(200, p.getEffect(MobEffects.STRENGTH).getDuration());
        assertTrue(p.hasEffect(ModEffects.RADIATION));
        assertEquals(10, data(p).energy());
        assertTrue(p.getCooldowns().isOnCooldown(stack));
        assertTrue(p.chat().contains("This gem isn't yours — its energy slips through your hands."));
    }

    @Test
    void godGemNeedsAPowerThenBuffsHealsAndIsConsumed() {
        // A player who joined without picking a power gets FAIL, keeps the gem and receives
        // exactly one chat line.
        ServerPlayer plain = host.join("Plain");
        ItemStack first = new ItemStack(ModItems.GOD_GEM.get());
        assertEquals(InteractionResult.FAIL, host.use(plain, first));
        assertFalse(first.isEmpty());
        assertEquals(List.of("You must choose a power first."), plain.chat());

        host.leave(plain);
        ServerPlayer p = hero(PowerType.REGENERATION);
        // Health is dropped to 5 so the full heal is visible: after use, maximum and current
        // health both read 36.
        p.setHealth(5);
        ItemStack stack = new ItemStack(ModItems.GOD_GEM.get());
        assertEquals(InteractionResult.CONSUME, host.use(p, stack));
        assertTrue(stack.isEmpty());
        assertTrue(p.hasEffect(ModEffects.GOD_GEM));
        assertEquals(1, p.getEffect(MobEffects.STRENGTH).getAmplifier());
        assertEquals(36, p.getMaxHealth());
        assertEquals(36, p.getHealth());
        assertTrue(p.chat().contains("§6The God Gem accepts you. Power floods your every cell."));
        assertEquals(List.of("§6Grants permanent power buffs.", "§7Effects end on death. Not re-dropped."), tooltip(stack.getItem()));
    }

    @Test
    void creativeTabListsTheGemsInPowerOrderThenTheGodGem() {
        // The tab must list exactly every power gem in PowerType declaration order, then the God
        // Gem, with nothing else.
        List<Item> items = ModCreativeTabs.SUPERPOWERS_TAB.get().getDisplayItems().stream().map(ItemStack::getItem).toList();
        List<Item> expected = new ArrayList<>();
        for (PowerType t : PowerType.values()) expected.add(ModItems.POWER_GEMS.get(t).get());
        expected.add(ModItems.GOD_GEM.get());
        assertEquals(expected, items);
        assertEquals(ModItems.GOD_GEM.get(), ModCreativeTabs.SUPERPOWERS_TAB.get().getIconItem().getItem());
    }
}
