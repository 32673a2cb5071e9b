/*
 * Mirrors the server's power data on the client for screens and client ticks to read. apply
 * overwrites every field from a sync packet, turning the power id into a type, the path ordinals
 * into a list and the slot bit mask into a set. Scalar fields are volatile, while the path list
 * and slot set are rebuilt in place inside the synchronized apply.
 */
package com.mironia.client;

import com.mironia.gui.screen.PowerSelectionScreen;
import com.mironia.network.SyncPowerDataPacket;
import com.mironia.power.AbilitySlot;
import com.mironia.power.PathChoice;
import com.mironia.power.PowerType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * Client-side cache of the latest {@link SyncPowerDataPacket}. Keeps the
 * currently known values in {@code volatile} fields.
 */
public final class ClientPowerState {

    private ClientPowerState() {}

    public static volatile PowerType type;
    /**
     * Until the first packet arrives, the energy bar shows 100 of 100.
     */
    public static volatile int energy = 100;
    public static volatile int maxEnergy = 100;
    public static volatile long xp;
    public static volatile int skillPoints;
    public static final List<PathChoice> paths = new ArrayList<>();
    public static final EnumSet<AbilitySlot> unlocks = EnumSet.noneOf(AbilitySlot.class);
    public static volatile boolean selectionShown;

    public static synchronized void apply(SyncPowerDataPacket p) {
        // An id that matches no power gives null, which makes hasPower return false.
        type = PowerType.byId(p.powerId()).orElse(null);
        energy = p.energy();
        maxEnergy = Math.max(1, p.maxEnergy());
        xp = p.xp();
        skillPoints = p.skillPoints();
        paths.clear();
        PathChoice[] all = PathChoice.values();
        // Ordinals outside the PathChoice range are dropped instead of throwing.
        for (int ord : p.pathOrdinals()) {
            if (ord >= 0 && ord < all.length) paths.add(all[ord]);
        }
        unlocks.clear();
        for (AbilitySlot s : AbilitySlot.values()) {
            // Bit n of the mask marks the slot whose ordinal is n, for example a mask of 0b101
            // unlocks the slots with ordinals 0 and 2.
            if ((p.unlockedMask() & (1L << s.ordinal())) != 0) unlocks.add(s);
        }
        selectionShown = p.selectionShown();
    }

    /** Opens the power-selection screen. */
    public static void openSelectionScreen() {
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(new PowerSelectionScreen());
    }

    public static boolean hasPower() {
        return type != null;
    }
}
