package com.mironia.energy;

import com.mironia.attachment.ModAttachments;
import com.mironia.attachment.PowerData;
import com.mironia.network.PowerSync;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class EnergyTicker {

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        PowerData data = ModAttachments.get(sp);
        if (!data.hasChosenPower()) return;
        long tick = sp.level().getGameTime();
        // Regeneration runs only on even game ticks, so each amount below is added once per two
        // ticks.
        if (tick % PowerData.REGEN_INTERVAL_TICKS != 0) return;
        if (data.isEnergyFull()) return;

        int regen = PowerData.ENERGY_PER_REGEN_TICK;
        // Out of combat, energy regenerates three times as fast.
        if (!data.isInCombat(tick)) {
            // Over 20 ticks, 10 of them add energy: 2 × 10 = 20 in combat, and 6 × 10 = 60 out of
            // combat.
            regen *= PowerData.OUT_OF_COMBAT_BONUS_MULT;
        }
        int before = data.energy();
        data.addEnergy(regen);
        // A sync goes out when energy rose, on every 20th tick or on the tick the bar fills, so the
        // client always sees a full bar. Because 20 is even, that tick has always passed the
        // even-tick check above.
        if (data.energy() != before && (tick % 20 == 0 || data.isEnergyFull())) {
            PowerSync.send(sp);
        }
    }
}
