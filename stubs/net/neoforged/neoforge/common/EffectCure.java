package net.neoforged.neoforge.common;

/** Stand-in for NeoForge's EffectCure: something that cures effects, such as milk. */
public record EffectCure(String name) {}
