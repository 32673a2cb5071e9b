package net.neoforged.neoforge.common;

/** Stand-in for NeoForge's EffectCures: the cure a bucket of milk applies. */
public final class EffectCures {
    private EffectCures() {}

    public static final EffectCure MILK = new EffectCure("milk");
}
