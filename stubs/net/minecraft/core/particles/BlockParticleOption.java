package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's BlockParticleOption: block-break particles of one block state. */
public record BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) implements ParticleOptions {
    @Override public ParticleType<?> getType() { return type; }
}
