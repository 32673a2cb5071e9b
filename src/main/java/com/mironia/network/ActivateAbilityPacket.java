/*
 * A client-to-server request to fire the ability in one slot, carried as the slot's ordinal in a
 * VarInt. On the main thread the handler checks, in order: a server player, an ordinal in range, a
 * chosen power, powers not disabled, an unlocked slot, a registered ability, the full-energy
 * requirement and enough energy. Each failed check stops the handler, some with an action-bar
 * message. Energy is spent, the sound plays and the data is synced only when activate returns
 * true.
 */
package com.mironia.network;

import com.mironia.attachment.ModAttachments;
import com.mironia.attachment.PowerData;
import com.mironia.power.Ability;
import com.mironia.power.AbilityRegistry;
import com.mironia.power.AbilitySlot;
import com.mironia.power.PowerGate;
import com.mironia.power.PowerSounds;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ActivateAbilityPacket(int slotOrdinal) implements CustomPacketPayload {

    public static final Type<ActivateAbilityPacket> TYPE =
            new Type<>(Identifier.parse("mironia:activate_ability"));

    /**
     * The single field is encoded as a VarInt, so the slot ordinal is all that crosses the wire.
     */
    public static final StreamCodec<ByteBuf, ActivateAbilityPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ActivateAbilityPacket::slotOrdinal,
            ActivateAbilityPacket::new);

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handleServer(ActivateAbilityPacket pkt, IPayloadContext ctx) {
        // enqueueWork moves the handling off the network thread onto the server's main thread,
        // where player and world state can be changed.
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            AbilitySlot[] all = AbilitySlot.values();
            // The ordinal comes from the client unchecked. An out-of-range value returns quietly
            // instead of throwing from the array access.
            if (pkt.slotOrdinal < 0 || pkt.slotOrdinal >= all.length) return;
            AbilitySlot slot = all[pkt.slotOrdinal];

            PowerData data = ModAttachments.get(sp);
            if (!data.hasChosenPower()) return;

            if (PowerGate.powersDisabled(sp)) {
                // The true flag sends the message to the action bar instead of chat.
                sp.sendSystemMessage(Component.literal("Your powers are disabled."), true);
                return;
            }
            if (!data.hasUnlocked(slot)) {
                sp.sendSystemMessage(Component.literal("That ability is locked."), true);
                return;
            }
            // The lookup is keyed by both the player's power type and the slot, so the same slot
            // fires different abilities for different powers.
            Ability ability = AbilityRegistry.get(data.type(), slot).orElse(null);
            if (ability == null) {
                sp.sendSystemMessage(Component.literal("Ability not implemented yet."), true);
                return;
            }
            // The full-energy check comes before the cost check. With 50 of 100 energy, an ability
            // that needs full energy reports "Requires maximum energy" even when its cost is
            // lower.
            if (ability.requiresMaxEnergy() && !data.isEnergyFull()) {
                sp.sendSystemMessage(Component.literal("Requires maximum energy."), true);
                return;
            }
            if (data.energy() < ability.energyCost()) {
                sp.sendSystemMessage(Component.literal("Not enough energy."), true);
                return;
            }
            // Energy is spent only after activation. activate therefore sees the energy before the
            // cost, and an activation that returns false costs nothing and sends no sync.
            boolean fired = ability.activate(sp, data);
            if (fired) {
                data.spendEnergy(ability.energyCost());
                PowerSounds.playActivation(sp, data.type());
                PowerSync.send(sp);
            }
        });
    }
}
