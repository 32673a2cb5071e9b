/*
 * After each client tick ends, the Post event passes the current Minecraft client to
 * Keybinds.pollAndDispatch, which does all the key reading; the handler itself keeps no state.
 */
package com.mironia.client;

import com.mironia.client.keybind.Keybinds;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/** Polls the ability keys once per client tick. */
public final class ClientTickHandler {

    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
        Keybinds.pollAndDispatch(Minecraft.getInstance());
    }
}
