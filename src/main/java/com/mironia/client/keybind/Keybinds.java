/*
 * Creates nine key mappings when key mappings are registered and turns their queued presses into
 * actions when pollAndDispatch is called. Each ability press becomes one ActivateAbilityPacket
 * sent to the server and carrying the AbilitySlot ordinal. The skill-tree key instead opens
 * SkillTreeScreen locally. The static fields stay null until onRegister runs, which is why drain
 * and the skill-tree check test for null. The four ability keys are resolved on every poll against
 * the path list in ClientPowerState, so which slot they fire follows the paths chosen at that
 * moment.
 */
package com.mironia.client.keybind;

import com.mojang.blaze3d.platform.InputConstants;
import com.mironia.client.ClientPowerState;
import com.mironia.gui.screen.SkillTreeScreen;
import com.mironia.network.ActivateAbilityPacket;
import com.mironia.power.AbilitySlot;
import com.mironia.power.PathChoice;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import org.lwjgl.glfw.GLFW;

/**
 * Centralises all power-related keybinds. Registered via {@link RegisterKeyMappingsEvent}
 * and polled by {@link #pollAndDispatch(Minecraft)}.
 */
@EventBusSubscriber(modid = "mironia", value = Dist.CLIENT)
public final class Keybinds {
    /**
     * Groups all nine mappings under one category in the controls screen.
     */
    public static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
            Identifier.parse("mironia:superpowers"));

    /**
     * These are public and mutable, are assigned only in onRegister, and are null before it runs.
     */
    public static KeyMapping STARTER;
    public static KeyMapping ABILITY_1;
    public static KeyMapping ABILITY_2;
    public static KeyMapping ABILITY_3;
    public static KeyMapping ABILITY_4;
    public static KeyMapping CONVERGENCE;
    public static KeyMapping SECOND_ULT;
    public static KeyMapping FINAL_ULT;
    public static KeyMapping OPEN_SKILL_TREE;

    private Keybinds() {}

    @SubscribeEvent
    static void onRegister(RegisterKeyMappingsEvent event) {
        // These are only default keys. Each mapping's translation key is "key.mironia." followed
        // by the given name, for example "key.mironia.ability_1".
        STARTER         = make("starter",         GLFW.GLFW_KEY_R);
        ABILITY_1       = make("ability_1",       GLFW.GLFW_KEY_Z);
        ABILITY_2       = make("ability_2",       GLFW.GLFW_KEY_X);
        ABILITY_3       = make("ability_3",       GLFW.GLFW_KEY_C);
        ABILITY_4       = make("ability_4",       GLFW.GLFW_KEY_V);
        CONVERGENCE     = make("convergence",     GLFW.GLFW_KEY_F);
        SECOND_ULT      = make("second_ult",      GLFW.GLFW_KEY_G);
        FINAL_ULT       = make("final_ult",       GLFW.GLFW_KEY_H);
        OPEN_SKILL_TREE = make("open_skill_tree", GLFW.GLFW_KEY_K);
        for (KeyMapping km : new KeyMapping[]{
                STARTER, ABILITY_1, ABILITY_2, ABILITY_3, ABILITY_4,
                CONVERGENCE, SECOND_ULT, FINAL_ULT, OPEN_SKILL_TREE}) {
            event.register(km);
        }
    }

    private static KeyMapping make(String name, int key) {
        // KEYSYM means the code is read as a GLFW keyboard key code rather than a scancode or
        // mouse button.
        return new KeyMapping("key.mironia." + name,
                InputConstants.Type.KEYSYM, key, CATEGORY);
    }

    /** Drain click counts and dispatch activation packets for whichever ability each key represents. */
    public static void pollAndDispatch(Minecraft mc) {
        // This returns before any draining, so presses made while there is no player stay queued
        // in their mappings.
        if (mc.player == null) return;

        drain(STARTER, AbilitySlot.STARTER);
        // Ability keys for paths the player hasn't taken yet map to a null slot; their
        // clicks are still drained so they don't accumulate and replay later.
        List<PathChoice> chosen = ClientPowerState.paths;
        // Keys 1 and 2 fire ranks 1 and 2 of the first chosen path, and keys 3 and 4 fire ranks 1
        // and 2 of the second.
        drain(ABILITY_1,    slotFor(chosen, 0, 1));
        drain(ABILITY_2,    slotFor(chosen, 0, 2));
        drain(ABILITY_3,    slotFor(chosen, 1, 1));
        drain(ABILITY_4,    slotFor(chosen, 1, 2));
        drain(CONVERGENCE,  AbilitySlot.CONVERGENCE);
        drain(SECOND_ULT,   AbilitySlot.SECOND_ULT);
        drain(FINAL_ULT,    AbilitySlot.FINAL_ULT);

        // consumeClick takes only one queued press, so at most one screen opens per poll. Any
        // further presses wait for the next call.
        if (OPEN_SKILL_TREE != null && OPEN_SKILL_TREE.consumeClick()) {
            mc.setScreen(new SkillTreeScreen());
        }
    }

    /** Slot for the given rank of the player's {@code pathIndex}-th chosen path, or null if not chosen yet. */
    private static AbilitySlot slotFor(List<PathChoice> chosen, int pathIndex, int rank) {
        // With one path chosen, the list size is 1, so pathIndex 1 returns null and ABILITY_3 and
        // ABILITY_4 presses are dropped.
        if (pathIndex >= chosen.size()) return null;
        return AbilitySlot.forPath(chosen.get(pathIndex), rank);
    }

    private static void drain(KeyMapping km, AbilitySlot slot) {
        if (km == null) return;
        // One packet is sent per queued press, so three presses in one tick send three packets.
        // The server has to decode the ordinal using the same AbilitySlot ordering.
        while (km.consumeClick()) {
            if (slot != null) {
                ClientPacketDistributor.sendToServer(new ActivateAbilityPacket(slot.ordinal()));
            }
        }
    }
}
