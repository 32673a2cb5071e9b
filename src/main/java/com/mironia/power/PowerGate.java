package com.mironia.power;

import com.mironia.effect.ModEffects;

import net.minecraft.server.level.ServerPlayer;

/** Central check for whether a player's powers can fire. */
public final class PowerGate {
    private PowerGate() {}

    /** Powers are fully off while Power Disabled is active. */
    public static boolean powersDisabled(ServerPlayer player) {
        return player.hasEffect(ModEffects.POWER_DISABLED);
    }
}
