/*
 * Builds the server config spec once in a static initializer. Every value sits under a "general"
 * section, and each is read through get() once the config has been loaded. The numeric settings
 * are range-checked by the spec, which enforces their minimum and maximum.
 */
package com.mironia.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Server-side config.
 */
public final class ServerConfig {
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue ALLOW_SPEEDSTER_FREEZE_PLAYERS;
    public static final ModConfigSpec.IntValue ENERGY_MAX_CAP;
    public static final ModConfigSpec.IntValue MINI_BOSS_RESPAWN_SECONDS;
    public static final ModConfigSpec.IntValue RADIATION_ZONE_SECONDS;
    public static final ModConfigSpec.IntValue NO_BUILD_RADIUS_AROUND_ALTAR;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        // push opens the "general" section and the pop below closes it. Both must stay paired for
        // build() to produce the expected layout.
        b.comment("Server-wide Superpower Mod settings.").push("general");

        ALLOW_SPEEDSTER_FREEZE_PLAYERS = b
                .comment(
                    "If true, Speedster Time Freeze freezes other players in multiplayer.",
                    "Default is false — SMP-safe; mobs only.")
                .define("allowSpeedsterFreezePlayers", false);

        ENERGY_MAX_CAP = b
                .comment("Hard upper bound on a player's max energy regardless of skill points spent.")
                .defineInRange("energyMaxCap", 600, 100, 10000);

        MINI_BOSS_RESPAWN_SECONDS = b
                .comment("Seconds between Altar mini-boss respawns after a defeat.")
                .defineInRange("miniBossRespawnSeconds", 1800, 60, 86400);

        RADIATION_ZONE_SECONDS = b
                .comment("How long a Nuclear Shock radiation zone persists (seconds).")
                .defineInRange("radiationZoneSeconds", 600, 30, 86400);

        NO_BUILD_RADIUS_AROUND_ALTAR = b
                .comment("Block-placement-forbidden radius around the Altar at world 0,0.")
                .defineInRange("noBuildRadiusAroundAltar", 16, 0, 128);

        b.pop();
        // build() runs after pop so that no section is left open.
        SPEC = b.build();
    }

    private ServerConfig() {}
}
