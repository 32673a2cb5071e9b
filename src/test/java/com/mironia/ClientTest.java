/*
 * Exercises the client side end to end through the Host: packets sent on login and respawn,
 * stepping and choosing on the power selection screen, the energy HUD, the ability keys, the order
 * of the server's activation checks, and the skill tree's path picks and unlock refusals. Packets
 * sent with ClientPacketDistributor are checked with no tick in between, so the Host delivers them
 * to the server at once. ClientPowerState shows what the client last received from PowerSync.
 */
package com.mironia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import com.mironia.client.ClientPowerState;
import com.mironia.effect.ModEffects;
import com.mironia.gui.screen.PowerSelectionScreen;
import com.mironia.gui.screen.SkillTreeScreen;
import com.mironia.network.ActivateAbilityPacket;
import com.mironia.network.ChoosePathPacket;
import com.mironia.network.ChoosePowerPacket;
import com.mironia.network.OpenPowerSelectionPacket;
import com.mironia.network.PowerSync;
import com.mironia.network.SyncPowerDataPacket;
import com.mironia.network.UnlockAbilityPacket;
import com.mironia.power.AbilitySlot;
import com.mironia.power.PathChoice;
import com.mironia.power.PowerType;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Jobs 2, 3, 4, 6 and 9: login, the selection screen, the HUD, the ability keys and the skill tree. */
class ClientTest extends HostTest {
    @Test
    void loginSyncsAndOpensTheSelectionOnceAndRespawnSyncs() {
        ServerPlayer p = host.join("Alex");
        // On a first login, the sync packet comes before the open-selection packet, so the screen
        // opens with current data.
        assertInstanceOf(SyncPowerDataPacket.class, p.connection.sent.get(0));
        assertInstanceOf(OpenPowerSelectionPacket.class, p.connection.sent.get(1));
        assertInstanceOf(PowerSelectionScreen.class, host.client().screen);

        data(p).setSelectionShown(true);
        host.leave(p);
        ServerPlayer again = host.join("Alex");
        // Once selectionShown is set, rejoining sends only the sync packet, and no screen opens.
        assertEquals(List.of(SyncPowerDataPacket.class), again.connection.sent.stream().map(Object::getClass).toList());
        assertNull(host.client().screen);

        // A respawn creates a new ServerPlayer, which must be synced again.
        ServerPlayer respawned = host.respawn(again);
        assertInstanceOf(SyncPowerDataPacket.class, respawned.connection.sent.get(0));
    }

    @Test
    void selectionScreenStepsWrapsAndChoosesOnce() {
        ServerPlayer p = host.join("Alex");
        // Escape does not close the selection screen; a power has to be chosen.
        host.press(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(PowerSelectionScreen.class, host.client().screen);
        // Going back from the first entry wraps to Regeneration, the last one. Right then wraps
        // forward to Pyrokinesis.
        host.click("<");
        assertTrue(host.screenText().contains("Select Regeneration"));
        host.press(GLFW.GLFW_KEY_RIGHT);
        assertTrue(host.screenText().contains("Select Pyrokinesis"));
        // A, Left, D and the ">" button cancel out (-1, -1, +1, +1), landing back on Pyrokinesis.
        // One more D moves to Speedster, and Space chooses it.
        host.press(GLFW.GLFW_KEY_A);
        host.press(GLFW.GLFW_KEY_LEFT);
        host.press(GLFW.GLFW_KEY_D);
        host.click(">");
        assertTrue(host.screenText().contains("Select Pyrokinesis"));
        host.press(GLFW.GLFW_KEY_D);
        host.press(GLFW.GLFW_KEY_SPACE);

        assertNull(host.client().screen);
        assertEquals(PowerType.SPEEDSTER, data(p).type());
        // A new choice unlocks only the starter slot and sends four chat lines, the first with its
        // colour codes.
        assertEquals(Set.of(AbilitySlot.STARTER), data(p).unlockedSlots());
        assertTrue(data(p).selectionShown());
        assertEquals(4, p.chat().size());
        assertEquals("§6§lYou have chosen Speedster§6§l.", p.chat().get(0));
        assertEquals(PowerType.SPEEDSTER, ClientPowerState.type);

        // Once a power is set, a later choice packet is ignored; only the /power command switches
        // it.
        ClientPacketDistributor.sendToServer(new ChoosePowerPacket("shadow"));
        assertEquals(PowerType.SPEEDSTER, data(p).type());
    }

    @Test
    void unknownPowerIdIsDroppedAndAnotherChoiceStillWorks() {
        ServerPlayer p = host.join("Alex");
        // An unknown id is dropped with no chat reply, and the player can still choose afterwards.
        // The uppercase "SHADOW" is accepted, so ids ignore case.
        ClientPacketDistributor.sendToServer(new ChoosePowerPacket("lava"));
        assertNull(data(p).type());
        assertTrue(p.chat().isEmpty());
        ClientPacketDistributor.sendToServer(new ChoosePowerPacket("SHADOW"));
        assertEquals(PowerType.SHADOW, data(p).type());
    }

    @Test
    void hudShowsTheBarNameAndPointsAndHidesItself() {
        ServerPlayer p = hero(PowerType.TELEKINESIS);
        assertEquals(List.of("150 / 150", "Telekinesis"), host.hudText());

        data(p).setEnergy(37);
        data(p).addSkillPoints(2);
        // Server-side changes reach the HUD only after PowerSync.send. The "SP" line appears once
        // skill points are above zero.
        PowerSync.send(p);
        GuiGraphicsExtractor hud = host.drawHud();
        assertEquals(List.of("37 / 150", "Telekinesis", "SP 2"), hud.texts.stream().map(t -> t.text()).toList());
        assertEquals(3, hud.fills.size());
        GuiGraphicsExtractor.Fill bar = hud.fills.get(2);
        assertEquals(0xFFB04040, bar.color());
        // The third fill is the bar. Its width is 182 scaled by energy and rounded down by integer
        // division: 182*37/150 = 44.
        assertEquals(182 * 37 / 150, bar.x2() - bar.x1());

        // The colour changes between 37 and 38 of 150, just under and just over a quarter (37.5).
        data(p).setEnergy(38);
        PowerSync.send(p);
        assertEquals(0xFF38A0FF, host.drawHud().fills.get(2).color());

        host.client().options.hideGui = true;
        assertTrue(host.hudText().isEmpty());
        host.client().options.hideGui = false;
        // The HUD draws nothing with the GUI hidden, after its player leaves, or for a player with
        // no power.
        host.leave(p);
        assertTrue(host.hudText().isEmpty());
        host.join("NoPower");
        assertTrue(host.hudText().isEmpty());
    }

    @Test
    void keysFireTheirSlotsThroughTheServer() {
        ServerPlayer p = hero(PowerType.PYROKINESIS);
        // R casts the Pyrokinesis starter for 15 energy (150 to 135), and the client sees the new
        // value after one tick.
        host.press(GLFW.GLFW_KEY_R);
        host.tick(1);
        assertEquals(135, data(p).energy());
        assertEquals(135, ClientPowerState.energy);

        data(p).choosePath(PathChoice.B);
        data(p).choosePath(PathChoice.A);
        data(p).unlock(AbilitySlot.PATH_B_1);
        data(p).unlock(AbilitySlot.PATH_A_2);
        PowerSync.send(p);
        // With path B picked before A, and only PATH_B_1 and PATH_A_2 unlocked beyond the starter,
        // only Z and V cast. Energy is refilled before each key, so a locked key shows up as
        // energy left at 150 plus a new action-bar line.
        int[] keys = {GLFW.GLFW_KEY_Z, GLFW.GLFW_KEY_X, GLFW.GLFW_KEY_C, GLFW.GLFW_KEY_V,
                GLFW.GLFW_KEY_F, GLFW.GLFW_KEY_G, GLFW.GLFW_KEY_H};
        boolean[] locked = {false, true, true, false, true, true, true};
        for (int i = 0; i < keys.length; i++) {
            data(p).setEnergy(150);
            int before = p.actionBar().size();
            host.press(keys[i]);
            host.tick(1);
            assertEquals(locked[i], p.actionBar().size() > before, "key " + (char) keys[i]);
            assertEquals(locked[i], data(p).energy() == 150, "key " + (char) keys[i]);
        }
    }

    @Test
    void activationGatesRunInOrderAndAFailedCastCostsNothing() {
        ServerPlayer p = hero(PowerType.PYROKINESIS);
        p.addEffect(new MobEffectInstance(ModEffects.POWER_DISABLED, 100, 0));
        // The checks run in a fixed order. The disabled effect is reported even though PATH_A_1 is
        // also locked, the lock is reported before the lack of energy, the final ult needs exactly
        // maximum energy (149 fails), and 14 is one short of the starter's 15.
        activate(AbilitySlot.PATH_A_1);
        p.removeEffect(ModEffects.POWER_DISABLED);
        data(p).setEnergy(0);
        activate(AbilitySlot.PATH_A_1);
        data(p).unlock(AbilitySlot.FINAL_ULT);
        data(p).setEnergy(149);
        activate(AbilitySlot.FINAL_ULT);
        data(p).setEnergy(14);
        activate(AbilitySlot.STARTER);
        assertEquals(List.of("Your powers are disabled.", "That ability is locked.",
                "Requires maximum energy.", "Not enough energy."), p.actionBar());
        assertEquals(14, data(p).energy());

        // PATH_D_1 is unlocked directly, without choosing path D. The cast leaves energy at 150,
        // the case the test name calls a failed cast costing nothing.
        data(p).unlock(AbilitySlot.PATH_D_1);
        data(p).setEnergy(150);
        activate(AbilitySlot.PATH_D_1);
        assertEquals(150, data(p).energy());
    }

    @Test
    void skillTreePicksPathsAndUnlocksNodesForTheirCost() {
        ServerPlayer p = hero(PowerType.PYROKINESIS);
        data(p).addSkillPoints(10);
        PowerSync.send(p);
        host.press(GLFW.GLFW_KEY_K);
        host.tick(1);
        assertInstanceOf(SkillTreeScreen.class, host.client().screen);
        assertTrue(host.screenText().contains("Pyrokinesis Skill Tree"));
        // The "Pick Offense" button chooses path A, and the client's path list follows at once.
        host.click("Pick Offense");
        assertEquals(List.of(PathChoice.A), ClientPowerState.paths);

        for (String node : List.of("Fire Dash", "Meteor Strike", "Inferno", "Solar Flare")) host.click(node);
        // Four node clicks spend 6 of the 10 points (SP 4) and raise maximum energy to 450.
        // "Nuclear Shock" then spends 3 more, leaving 1 and a maximum of 600.
        assertEquals(List.of("150 / 450", "Pyrokinesis", "SP 4"), host.hudText());
        host.click("Nuclear Shock");
        assertEquals(Set.of(AbilitySlot.STARTER, AbilitySlot.PATH_A_1, AbilitySlot.PATH_A_2, AbilitySlot.CONVERGENCE,
                AbilitySlot.SECOND_ULT, AbilitySlot.FINAL_ULT), data(p).unlockedSlots());
        assertEquals(1, data(p).unspentSkillPoints());
        assertEquals(1, ClientPowerState.skillPoints);
        assertEquals(600, data(p).maxEnergy());

        host.press(GLFW.GLFW_KEY_ESCAPE);
        data(p).setEnergy(600);
        // G with full energy of 600 costs 200 (down to 400) and shows no action-bar message.
        host.press(GLFW.GLFW_KEY_G);
        host.tick(1);
        assertEquals(400, data(p).energy());
        assertTrue(p.actionBar().isEmpty());
    }

    @Test
    void unlockRefusalsLeaveTheDataAsItWas() {
        ServerPlayer p = hero(PowerType.PYROKINESIS);
        data(p).addSkillPoints(1);
        // With one point available: PATH_B_1 fails before B is chosen; PATH_B_2 and CONVERGENCE
        // fail without the previous tier; PATH_B_1 then succeeds and spends the point; PATH_B_2
        // finds none left; and a third path after B and A is refused.
        unlock(AbilitySlot.PATH_B_1);
        ClientPacketDistributor.sendToServer(new ChoosePathPacket(PathChoice.B.ordinal()));
        unlock(AbilitySlot.PATH_B_2);
        unlock(AbilitySlot.CONVERGENCE);
        unlock(AbilitySlot.PATH_B_1);
        unlock(AbilitySlot.PATH_B_2);
        ClientPacketDistributor.sendToServer(new ChoosePathPacket(PathChoice.A.ordinal()));
        ClientPacketDistributor.sendToServer(new ChoosePathPacket(PathChoice.C.ordinal()));
        assertEquals(List.of("Cannot unlock: choose its path first.", "Cannot unlock: unlock the previous tier first.",
                "Cannot unlock: unlock the previous tier first.", "Not enough skill points.",
                "You have already chosen two paths."), p.actionBar());
        assertEquals(Set.of(AbilitySlot.STARTER, AbilitySlot.PATH_B_1), data(p).unlockedSlots());
        assertEquals(List.of(PathChoice.B, PathChoice.A), data(p).chosenPaths());
        assertEquals(0, data(p).unspentSkillPoints());
    }

    /**
     * The packets carry the slot's ordinal, not the enum itself.
     */
    private static void activate(AbilitySlot slot) { ClientPacketDistributor.sendToServer(new ActivateAbilityPacket(slot.ordinal())); }

    private static void unlock(AbilitySlot slot) { ClientPacketDistributor.sendToServer(new UnlockAbilityPacket(slot.ordinal())); }
}
