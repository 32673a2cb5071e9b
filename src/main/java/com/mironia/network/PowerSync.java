/*
 * Two helpers that each send one packet to one player. send builds a snapshot from the player's
 * current power data, and openSelection sends the signal to open the selection screen.
 */
package com.mironia.network;

import com.mironia.attachment.ModAttachments;
import com.mironia.attachment.PowerData;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public final class PowerSync {
    private PowerSync() {}

    public static void send(ServerPlayer player) {
        PowerData data = ModAttachments.get(player);
        // The whole snapshot is sent each time, so callers call this after their changes are
        // finished.
        PacketDistributor.sendToPlayer(player, SyncPowerDataPacket.from(data));
    }

    public static void openSelection(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, OpenPowerSelectionPacket.INSTANCE);
    }
}
