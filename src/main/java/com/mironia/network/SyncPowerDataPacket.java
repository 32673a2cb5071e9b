/*
 * A server-to-client snapshot of a player's power data. from flattens the data into plain fields,
 * and the hand-written codec writes them in a fixed order that the decoder reads back in the same
 * order. The client handler applies the snapshot to ClientPowerState on the main thread.
 */
package com.mironia.network;

import com.mironia.attachment.PowerData;
import com.mironia.client.ClientPowerState;
import com.mironia.power.AbilitySlot;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SyncPowerDataPacket(
        String powerId, int energy, int maxEnergy, long xp, int skillPoints,
        List<Integer> pathOrdinals, long unlockedMask, boolean selectionShown
) implements CustomPacketPayload {

    public static final Type<SyncPowerDataPacket> TYPE =
            new Type<>(Identifier.parse("mironia:sync_power_data"));

    /**
     * The wire order is the id string, the energy and max-energy ints, the xp long, the
     * skill-points int, a byte for the path count with one byte per path, the mask long, then the
     * flag. Encoder and decoder must change together.
     */
    public static final StreamCodec<ByteBuf, SyncPowerDataPacket> STREAM_CODEC = StreamCodec.of(
            (buf, p) -> {
                ByteBufCodecs.STRING_UTF8.encode(buf, p.powerId);
                buf.writeInt(p.energy);
                buf.writeInt(p.maxEnergy);
                buf.writeLong(p.xp);
                buf.writeInt(p.skillPoints);
                // The count and each ordinal take one byte, and readByte is signed, so only values
                // from 0 to 127 decode unchanged.
                buf.writeByte(p.pathOrdinals.size());
                for (int ord : p.pathOrdinals) buf.writeByte(ord);
                buf.writeLong(p.unlockedMask);
                buf.writeBoolean(p.selectionShown);
            },
            buf -> {
                String powerId = ByteBufCodecs.STRING_UTF8.decode(buf);
                int energy = buf.readInt();
                int maxEnergy = buf.readInt();
                long xp = buf.readLong();
                int skillPoints = buf.readInt();
                int pathCount = buf.readByte();
                List<Integer> pathOrdinals = new ArrayList<>(pathCount);
                for (int i = 0; i < pathCount; i++) pathOrdinals.add((int) buf.readByte());
                long unlockedMask = buf.readLong();
                boolean selectionShown = buf.readBoolean();
                return new SyncPowerDataPacket(powerId, energy, maxEnergy, xp, skillPoints,
                        pathOrdinals, unlockedMask, selectionShown);
            });

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static SyncPowerDataPacket from(PowerData d) {
        List<Integer> paths = d.chosenPaths().stream()
                .map(Enum::ordinal).toList();
        // Each unlocked slot sets the bit at its ordinal, so slots 0 and 3 give a mask of 1 + 8 =
        // 9. Java takes the shift count modulo 64, so ordinals of 64 or more would land on lower
        // bits.
        long unlocks = 0L;
        for (AbilitySlot s : d.unlockedSlots()) {
            unlocks |= (1L << s.ordinal());
        }
        // A player with no power type is sent as an empty id.
        return new SyncPowerDataPacket(
                d.type() == null ? "" : d.type().id(),
                d.energy(), d.maxEnergy(), d.xp(), d.unspentSkillPoints(),
                paths, unlocks, d.selectionShown()
        );
    }

    public static void handleClient(SyncPowerDataPacket pkt, IPayloadContext ctx) {
        // Applied through enqueueWork, so client state changes on the client's main thread rather
        // than the network thread.
        ctx.enqueueWork(() -> ClientPowerState.apply(pkt));
    }
}
