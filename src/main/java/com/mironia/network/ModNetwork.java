/*
 * Registers every payload with NeoForge, each paired with its codec and handler. Two go server to
 * client and four go client to server. All share one version string and are registered when the
 * handler event fires.
 */
package com.mironia.network;

import com.mironia.MiroNia;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModNetwork {
    private ModNetwork() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        // All payloads registered through r share this version string.
        PayloadRegistrar r = event.registrar("1");

        r.playToClient(SyncPowerDataPacket.TYPE,         SyncPowerDataPacket.STREAM_CODEC,         SyncPowerDataPacket::handleClient);
        r.playToClient(OpenPowerSelectionPacket.TYPE,    OpenPowerSelectionPacket.STREAM_CODEC,    OpenPowerSelectionPacket::handleClient);

        r.playToServer(ChoosePowerPacket.TYPE,           ChoosePowerPacket.STREAM_CODEC,           ChoosePowerPacket::handleServer);
        r.playToServer(ActivateAbilityPacket.TYPE,       ActivateAbilityPacket.STREAM_CODEC,       ActivateAbilityPacket::handleServer);
        r.playToServer(UnlockAbilityPacket.TYPE,         UnlockAbilityPacket.STREAM_CODEC,         UnlockAbilityPacket::handleServer);
        r.playToServer(ChoosePathPacket.TYPE,            ChoosePathPacket.STREAM_CODEC,            ChoosePathPacket::handleServer);

        // The count is a literal, so it must be changed by hand when registrations are added or
        // removed.
        MiroNia.LOGGER.info("Registered {} payload types", 6);
    }
}
