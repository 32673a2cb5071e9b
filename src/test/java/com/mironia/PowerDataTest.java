/*
 * Tests the per-player PowerData and its sync path. It covers persistence across leaving,
 * rejoining and respawning, decoding saved data from a map, clamping and all-or-nothing spending,
 * the two-path limit, the combat window and the reset when the power changes. It also checks the
 * round trip of SyncPowerDataPacket through its stream codec into the static ClientPowerState.
 */
package com.mironia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.mironia.attachment.PowerData;
import com.mironia.client.ClientPowerState;
import com.mironia.network.SyncPowerDataPacket;
import com.mironia.power.AbilitySlot;
import com.mironia.power.PathChoice;
import com.mironia.power.PowerType;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** Job 21 and the rules of the per-player state and its sync packet. */
class PowerDataTest extends HostTest {
    @Test
    void powerDataIsWrittenOnLeaveReadOnJoinAndCopiedOnDeath() {
        ServerPlayer p = hero(PowerType.CRYOKINESIS);
        PowerData d = data(p);
        d.setEnergy(77);
        d.setXp(1234);
        d.addSkillPoints(3);
        d.choosePath(PathChoice.C);
        d.choosePath(PathChoice.A);
        d.unlock(AbilitySlot.PATH_C_1);
        // The combat mark at tick 500 is not kept: after rejoining, lastCombatTick reads 0.
        d.markCombat(500);
        host.leave(p);

        ServerPlayer back = host.join("Hero");
        assertSame(d, data(back));
        assertEquals(0, data(back).lastCombatTick());
        assertEquals(77, ClientPowerState.energy);

        ServerPlayer respawned = host.respawn(back);
        assertSame(d, data(respawned));
    }

    /**
     * Compares the saved fields one by one rather than by identity. lastCombatTick is left out
     * because joining resets it.
     */
    private static void assertSame(PowerData expected, PowerData actual) {
        assertEquals(expected.type(), actual.type());
        assertEquals(expected.energy(), actual.energy());
        assertEquals(expected.maxEnergy(), actual.maxEnergy());
        assertEquals(expected.xp(), actual.xp());
        assertEquals(expected.unspentSkillPoints(), actual.unspentSkillPoints());
        assertEquals(expected.chosenPaths(), actual.chosenPaths());
        assertEquals(expected.unlockedSlots(), actual.unlockedSlots());
        assertEquals(expected.selectionShown(), actual.selectionShown());
    }

    @Test
    void codecSkipsUnknownNamesAndClampsEnergyToTheLoadedMax() {
        // The saved map holds an unknown power name, an energy above its own max, an unknown path
        // Z and an unknown slot PATH_E_1, and it has no xp or selection flag.
        Map<String, Object> saved = new HashMap<>();
        saved.put("type", "plasma");
        saved.put("energy", 500);
        saved.put("maxEnergy", 200);
        saved.put("paths", List.of("B", "Z"));
        saved.put("unlocks", List.of("STARTER", "PATH_E_1"));
        PowerData d = PowerData.CODEC.decode(saved);
        // An unknown name decodes to a null type, and unknown list entries are dropped. Energy 500
        // is clamped to the loaded maximum of 200, and the missing fields default to 0 and false.
        assertNull(d.type());
        assertEquals(200, d.energy());
        assertEquals(List.of(PathChoice.B), d.chosenPaths());
        assertEquals(Set.of(AbilitySlot.STARTER), d.unlockedSlots());
        assertEquals(0, d.xp());
        assertFalse(d.selectionShown());
    }

    @Test
    void energyAndSkillPointsClampAndSpendAllOrNothing() {
        PowerData d = new PowerData();
        d.setEnergy(-5);
        assertEquals(0, d.energy());
        // A new PowerData has a maximum of 150, so adding 999 stops there. Spending 151 then fails
        // without taking anything.
        d.addEnergy(999);
        assertEquals(150, d.energy());
        assertFalse(d.spendEnergy(151));
        assertEquals(150, d.energy());
        assertTrue(d.spendEnergy(150));
        assertEquals(0, d.energy());
        d.setEnergy(120);
        // Lowering the maximum to 100 pulls the current energy of 120 down with it.
        d.setMaxEnergy(100);
        assertEquals(100, d.energy());

        d.addSkillPoints(2);
        assertFalse(d.spendSkillPoints(3));
        assertTrue(d.spendSkillPoints(2));
        assertEquals(0, d.unspentSkillPoints());
        d.addSkillPoints(-4);
        assertEquals(0, d.unspentSkillPoints());
    }

    @Test
    void twoPathsAtMostAndACombatWindowOfSixtyTicks() {
        PowerData d = new PowerData();
        assertTrue(d.choosePath(PathChoice.D));
        // Choosing a path already held succeeds again without taking the second place. So A still
        // fits, and B, a third, is refused.
        assertTrue(d.choosePath(PathChoice.D));
        assertTrue(d.choosePath(PathChoice.A));
        assertFalse(d.choosePath(PathChoice.B));
        assertEquals(List.of(PathChoice.D, PathChoice.A), d.chosenPaths());

        d.markCombat(100);
        // The window is inclusive. Marked at 100, the player is still in combat at 160, 60 ticks
        // later, and out of combat at 161.
        assertTrue(d.isInCombat(160));
        assertFalse(d.isInCombat(161));

        d.setType(PowerType.SHADOW);
        d.unlock(AbilitySlot.PATH_A_1);
        // Changing the power resets unlocks to STARTER alone and clears the chosen paths.
        d.setType(PowerType.AEROKINESIS);
        assertEquals(Set.of(AbilitySlot.STARTER), d.unlockedSlots());
        assertTrue(d.chosenPaths().isEmpty());
    }

    @Test
    void syncPacketCrossesItsStreamCodecIntoTheClientState() {
        // Paths travel as ordinals, and unlocks travel as a bitmask with one bit per AbilitySlot
        // ordinal.
        SyncPowerDataPacket sent = new SyncPowerDataPacket("Gravitokinesis", 12, 0, 4567L, 2,
                List.of(1, 3, 9), (1L << AbilitySlot.STARTER.ordinal()) | (1L << AbilitySlot.FINAL_ULT.ordinal()), true);
        ByteBuf buf = Unpooled.buffer();
        SyncPowerDataPacket.STREAM_CODEC.encode(buf, sent);
        SyncPowerDataPacket received = SyncPowerDataPacket.STREAM_CODEC.decode(buf);
        assertEquals(sent, received);
        assertEquals(0, buf.readableBytes());

        ClientPowerState.apply(received);
        // The display name resolves back to GRAVITOKINESIS, and a sent maximum of 0 arrives as 1.
        assertEquals(PowerType.GRAVITOKINESIS, ClientPowerState.type);
        assertEquals(1, ClientPowerState.maxEnergy);
        // Ordinals 1 and 3 map to B and D, and ordinal 9 matches no path and is dropped.
        assertEquals(List.of(PathChoice.B, PathChoice.D), ClientPowerState.paths);
        assertEquals(EnumSet.of(AbilitySlot.STARTER, AbilitySlot.FINAL_ULT), ClientPowerState.unlocks);
        assertTrue(ClientPowerState.selectionShown);

        // A packet built from a fresh PowerData leaves the client state with no power.
        ClientPowerState.apply(SyncPowerDataPacket.from(new PowerData()));
        assertFalse(ClientPowerState.hasPower());
    }
}
