/*
 * A client-to-server pick of a starting power, sent as a UTF-8 id string. On the main thread the
 * handler ignores players who already have a power and resolves the id with PowerType.byId.
 * Unknown ids are logged and dropped. Otherwise it sets the type, marks the selection as shown,
 * sends chat guidance and syncs the data to the client.
 */
package com.mironia.network;

import com.mironia.MiroNia;
import com.mironia.attachment.ModAttachments;
import com.mironia.attachment.PowerData;
import com.mironia.power.PowerType;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client→server: pick a starting power type (id string). Only valid once. */
public record ChoosePowerPacket(String typeId) implements CustomPacketPayload {

    public static final Type<ChoosePowerPacket> TYPE =
            new Type<>(Identifier.parse("mironia:choose_power"));

    public static final StreamCodec<ByteBuf, ChoosePowerPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, ChoosePowerPacket::typeId,
            ChoosePowerPacket::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handleServer(ChoosePowerPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            PowerData data = ModAttachments.get(sp);
            // Once a power is set, later packets are dropped quietly, so the choice can be made
            // only once.
            if (data.hasChosenPower()) return; // already chosen

            PowerType type = PowerType.byId(pkt.typeId).orElse(null);
            if (type == null) {
                // The player's name and the raw id are logged, so bad ids can be traced to the
                // client that sent them.
                MiroNia.LOGGER.warn(
                        "Player {} sent invalid power id '{}'", sp.getName().getString(), pkt.typeId);
                return;
            }

            data.setType(type);
            // The flag is set with the type, so the same sync carries both to the client.
            data.setSelectionShown(true);
            // Codes such as §6, §7, §f, §e and §l set chat colour and bold. The key letters are
            // plain text here and bind nothing.
            sp.sendSystemMessage(Component.literal("§6§lYou have chosen ")
                    .append(type.title()).append(Component.literal("§6§l.")));
            sp.sendSystemMessage(Component.literal("§7Starter §f" + type.starterName() + "§7 — press §eR§7."));
            sp.sendSystemMessage(Component.literal("§7Open the skill tree with §eK§7 to spend points and pick paths."));
            sp.sendSystemMessage(Component.literal("§7Path abilities: §eZ X C V§7. Ultimates: §eF G H§7."));
            // Sent after every message, so the client gets the final state.
            PowerSync.send(sp);
        });
    }
}
