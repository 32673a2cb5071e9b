package net.minecraft.core.particles;

/** Stand-in for Minecraft's DustParticleOptions: a coloured dust particle of a given scale. */
public record DustParticleOptions(int color, float scale) implements ParticleOptions {
    @Override public ParticleType<?> getType() { return ParticleTypes.DUST; }
}
