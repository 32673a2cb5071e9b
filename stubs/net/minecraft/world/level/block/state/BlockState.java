package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Stand-in for Minecraft's BlockState: the state of a block, here only its block. */
public record BlockState(Block block) {
    public Block getBlock() { return block; }
    public boolean is(Block b) { return block == b; }
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean isSolid() { return block.isSolid(); }
    public float getDestroySpeed(Level level, BlockPos pos) { return block.getDestroySpeed(); }

    /**
     * Prints only the bare block name, where Minecraft prints the block and its properties.
     */
    @Override public String toString() { return block.getName(); }
}
