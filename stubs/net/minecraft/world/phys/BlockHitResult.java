package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** Stand-in for Minecraft's BlockHitResult: the block a ray cast reached, or its end when it missed. */
public record BlockHitResult(Vec3 location, BlockPos blockPos, boolean miss) {
    public BlockPos getBlockPos() { return blockPos; }
}
