package net.minecraft.world.entity.ai.attributes;

/** Stand-in for Minecraft's Attribute: a named value with a default. */
public record Attribute(String name, double defaultValue) {}
