package com.mironia.event;

import com.mironia.attachment.ModAttachments;
import com.mironia.attachment.PowerData;
import com.mironia.network.PowerSync;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class LoginHandler {

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        PowerData data = ModAttachments.get(sp);
        // Re-sync state to the client.
        PowerSync.send(sp);
        // First-time prompt: open power-selection if not yet chosen
        // and we haven't shown it before.
        if (!data.hasChosenPower() && !data.selectionShown()) {
            // The prompt needs both conditions. Once a power is chosen, or the screen has been
            // marked as shown, it never opens here.
            PowerSync.openSelection(sp);
        }
    }

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        // Respawn resends the same state that login sends.
        PowerSync.send(sp);
    }
}
