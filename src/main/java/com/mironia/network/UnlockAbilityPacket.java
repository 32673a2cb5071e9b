/*
 * Carries a client request to unlock one ability slot, identified by its position in AbilitySlot,
 * and applies it on the server. The handler refuses, in this order: a non-server player, an
 * out-of-range index, a player with no power chosen, a slot already unlocked, a path slot whose
 * path is not chosen, a missing prerequisite tier, and too few skill points. Only after every
 * check passes does it unlock the slot, raise maximum energy by the points spent, and resync the
 * player.
 */
package com.mironia.network;

import com.mironia.attachment.ModAttachments;
import com.mironia.attachment.PowerData;
import com.mironia.config.ServerConfig;
import com.mironia.power.Ability;
import com.mironia.power.AbilityRegistry;
import com.mironia.power.AbilitySlot;
import com.mironia.power.PathChoice;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record UnlockAbilityPacket(int slotOrdinal) implements CustomPacketPayload {
    public static final Type<UnlockAbilityPacket> TYPE = new Type<>(Identifier.parse("mironia:unlock_ability"));
    /**
     * The slot travels as a VarInt of its enum ordinal, so client and server must declare the
     * AbilitySlot constants in the same order.
     */
    public static final StreamCodec<ByteBuf, UnlockAbilityPacket> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.VAR_INT, UnlockAbilityPacket::slotOrdinal, UnlockAbilityPacket::new);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handleServer(UnlockAbilityPacket pkt, IPayloadContext ctx) {
        // Work is queued onto the server thread, so PowerData is read and changed there rather
        // than on the network thread.
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            AbilitySlot[] slots = AbilitySlot.values();
            // A bad index is dropped silently, with no message to the player.
            if (pkt.slotOrdinal < 0 || pkt.slotOrdinal >= slots.length) return;
            AbilitySlot slot = slots[pkt.slotOrdinal];

            PowerData data = ModAttachments.get(sp);
            if (!data.hasChosenPower()) return;
            if (data.hasUnlocked(slot)) return;

            // reachability: path-locked
            if (!isReachable(slot, data)) {
                sp.sendSystemMessage(Component.literal("Cannot unlock: choose its path first."), true);
                return;
            }
            // tier prerequisite must already be unlocked
            if (!hasPrerequisite(slot, data)) {
                sp.sendSystemMessage(Component.literal("Cannot unlock: unlock the previous tier first."), true);
                return;
            }
            // skill point cost
            Ability ab = AbilityRegistry.get(data.type(), slot).orElse(null);
            // A slot with no registered ability for the player's power still costs 1 point.
            int cost = ab == null ? 1 : ab.skillPointCost();
            // Spending comes after every other check, so a refused request never costs points, and
            // a false return stops before the slot is unlocked.
            if (!data.spendSkillPoints(cost)) {
                sp.sendSystemMessage(Component.literal("Not enough skill points."), true);
                return;
            }
            data.unlock(slot);
            // Maximum energy grows by the cost times the per-point gain, clamped to the configured
            // cap; with a gain of 10, a 2-point ultimate taken at 95 against a cap of 100 gives
            // min(115, 100) = 100.
            data.setMaxEnergy(Math.min(data.maxEnergy() + cost * PowerData.MAX_ENERGY_PER_SKILL_POINT,
                    ServerConfig.ENERGY_MAX_CAP.get()));
            // Sends the updated data, the new maximum included, back to the client after the unlock.
            PowerSync.send(sp);
        });
    }

    /**
     * Path slots need their letter among the chosen paths; the starter and the three late slots
     * always pass here and are gated only by hasPrerequisite.
     */
    private static boolean isReachable(AbilitySlot slot, PowerData data) {
        return switch (slot) {
            case STARTER -> true;
            case PATH_A_1, PATH_A_2 -> data.chosenPaths().contains(PathChoice.A);
            case PATH_B_1, PATH_B_2 -> data.chosenPaths().contains(PathChoice.B);
            case PATH_C_1, PATH_C_2 -> data.chosenPaths().contains(PathChoice.C);
            case PATH_D_1, PATH_D_2 -> data.chosenPaths().contains(PathChoice.D);
            case CONVERGENCE, SECOND_ULT, FINAL_ULT -> true;
        };
    }

    /**
     * Builds a chain: the starter, then a path's tier 1, then its tier 2, then convergence once
     * any tier 2 exists, then the second and final ultimates; for example, PATH_C_2 needs
     * PATH_C_1, which needs STARTER.
     */
    private static boolean hasPrerequisite(AbilitySlot slot, PowerData data) {
        return switch (slot) {
            case STARTER -> true;
            case PATH_A_1, PATH_B_1, PATH_C_1, PATH_D_1 -> data.hasUnlocked(AbilitySlot.STARTER);
            case PATH_A_2 -> data.hasUnlocked(AbilitySlot.PATH_A_1);
            case PATH_B_2 -> data.hasUnlocked(AbilitySlot.PATH_B_1);
            case PATH_C_2 -> data.hasUnlocked(AbilitySlot.PATH_C_1);
            case PATH_D_2 -> data.hasUnlocked(AbilitySlot.PATH_D_1);
            case CONVERGENCE -> hasAnySecondTier(data);
            case SECOND_ULT -> data.hasUnlocked(AbilitySlot.CONVERGENCE);
            case FINAL_ULT -> data.hasUnlocked(AbilitySlot.SECOND_ULT);
        };
    }

    private static boolean hasAnySecondTier(PowerData data) {
        return data.hasUnlocked(AbilitySlot.PATH_A_2) || data.hasUnlocked(AbilitySlot.PATH_B_2)
                || data.hasUnlocked(AbilitySlot.PATH_C_2) || data.hasUnlocked(AbilitySlot.PATH_D_2);
    }
}
