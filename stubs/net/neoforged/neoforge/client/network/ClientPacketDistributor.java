package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Stand-in for NeoForge's ClientPacketDistributor: client-to-server sends over the loopback. */
public final class ClientPacketDistributor {
    private ClientPacketDistributor() {}

    /**
     * Delivers at once on this thread instead of over a connection.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.deliver(payload, (ServerPlayer) Minecraft.getInstance().player, false);
    }
}
