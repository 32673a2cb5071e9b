package net.minecraft.core.particles;

/** Stand-in for Minecraft's ParticleType; a type without options is its own options. */
public class ParticleType<T extends ParticleOptions> implements ParticleOptions {
    private final String name;

    public ParticleType(String name) { this.name = name; }

    public String name() { return name; }

    @Override public ParticleType<?> getType() { return this; }

    @Override public String toString() { return name; }
}
