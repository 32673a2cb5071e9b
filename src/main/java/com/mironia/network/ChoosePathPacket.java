/*
 * A client-to-server request to add one skill-tree path, sent as the path's ordinal in a VarInt.
 * The handler runs on the main thread and drops unknown ordinals or players with no chosen power.
 * It then lets the player's power data decide whether the path is accepted, syncing only when it
 * is.
 */
package com.mironia.network;

import com.mironia.attachment.ModAttachments;
import com.mironia.attachment.PowerData;
import com.mironia.power.PathChoice;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client → server: choose a skill-tree path (at most two). */
public record ChoosePathPacket(int pathOrdinal) implements CustomPacketPayload {

    public static final Type<ChoosePathPacket> TYPE =
            new Type<>(Identifier.parse("mironia:choose_path"));

    public static final StreamCodec<ByteBuf, ChoosePathPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ChoosePathPacket::pathOrdinal,
            ChoosePathPacket::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handleServer(ChoosePathPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            // The ordinal comes from the client and is range-checked before indexing, so bad input
            // is dropped quietly.
            if (pkt.pathOrdinal < 0 || pkt.pathOrdinal >= PathChoice.values().length) return;
            PathChoice path = PathChoice.values()[pkt.pathOrdinal];
            PowerData data = ModAttachments.get(sp);
            if (!data.hasChosenPower()) return;
            // Any false result from choosePath is reported with the two-paths message, since that
            // is the only reason this handler gives.
            if (!data.choosePath(path)) {
                sp.sendSystemMessage(Component.literal(
                        "You have already chosen two paths."), true);
                return;
            }
            // The sync runs only after a change, so a rejected choice sends nothing but the
            // message.
            PowerSync.send(sp);
        });
    }
}
