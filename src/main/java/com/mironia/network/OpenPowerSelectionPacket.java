/*
 * A signal from the server to the client with no fields. The unit codec writes no bytes and always
 * decodes to the shared instance. The client handler opens the power selection screen on the main
 * thread.
 */
package com.mironia.network;

import com.mironia.client.ClientPowerState;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server→client: open the power selection screen. */
public record OpenPowerSelectionPacket() implements CustomPacketPayload {

    /**
     * One shared instance, used by the codec and by PowerSync.openSelection, so no new object is
     * built per send.
     */
    public static final OpenPowerSelectionPacket INSTANCE = new OpenPowerSelectionPacket();

    public static final Type<OpenPowerSelectionPacket> TYPE =
            new Type<>(Identifier.parse("mironia:open_power_selection"));

    public static final StreamCodec<ByteBuf, OpenPowerSelectionPacket> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handleClient(OpenPowerSelectionPacket pkt, IPayloadContext ctx) {
        // The screen is opened through enqueueWork because the network thread cannot open it
        // directly.
        ctx.enqueueWork(ClientPowerState::openSelectionScreen);
    }
}
