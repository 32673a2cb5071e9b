package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Stand-in for FML's ModConfig: a config spec registered by a mod for one side. */
public record ModConfig(Type type, ModConfigSpec spec) {
    public enum Type { SERVER }
}
