package net.minecraft.world.level;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's Level: the common part of a world; the stand-in's only world is a ServerLevel. */
public abstract class Level {
    public static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension"));
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, Identifier.withDefaultNamespace("overworld"));

    public enum ExplosionInteraction { NONE, MOB }

    public abstract ResourceKey<Level> dimension();

    public boolean isClientSide() { return false; }
}
