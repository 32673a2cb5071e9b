package net.minecraft.world.level.levelgen;

/** Stand-in for Minecraft's Heightmap: only the type names. */
public final class Heightmap {
    private Heightmap() {}

    public enum Types { WORLD_SURFACE }
}
