package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Stand-in for NeoForge's PayloadRegistrar and its loopback network: each payload is encoded with
 * its registered StreamCodec into a netty buffer, decoded, and handed to its handler. A payload for
 * a client reaches the handler only when that player is the local client's.
 */
public final class PayloadRegistrar {
    private record Entry<T extends CustomPacketPayload>(StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler,
                                                        boolean toClient) {}

    private static final Map<Identifier, Entry<?>> ENTRIES = new LinkedHashMap<>();

    /** Both sides of the loopback run the same mod, so the version always matches. */
    public PayloadRegistrar(String version) {}

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        ENTRIES.put(type.id(), new Entry<>(codec, handler, true));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, IPayloadHandler<T> handler) {
        ENTRIES.put(type.id(), new Entry<>(codec, handler, false));
        return this;
    }

    public static Set<Identifier> registered() { return ENTRIES.keySet(); }

    /** Sends the payload across the loopback: to the player's client, or from it to the server. */
    public static void deliver(CustomPacketPayload payload, ServerPlayer player, boolean toClient) {
        Entry<?> entry = ENTRIES.get(payload.type().id());
        if (entry == null || entry.toClient() != toClient) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for that direction");
        }
        if (toClient) {
            player.connection.send(payload);
            if (Minecraft.getInstance().player != player) return;
        }
        run(entry, payload, player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void run(Entry<T> entry, CustomPacketPayload payload, ServerPlayer player) {
        ByteBuf buf = Unpooled.buffer();
        entry.codec().encode(buf, (T) payload);
        T received = entry.codec().decode(buf);
        entry.handler().handle(received, () -> player);
    }
}
