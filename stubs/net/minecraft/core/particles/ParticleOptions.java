package net.minecraft.core.particles;

/** Stand-in for Minecraft's ParticleOptions: what kind of particle a level sends. */
public interface ParticleOptions {
    ParticleType<?> getType();
}
