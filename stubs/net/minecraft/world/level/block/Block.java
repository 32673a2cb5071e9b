package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's Block: a name, a destroy speed (negative = unbreakable) and solidity. */
public class Block {
    private final String name;
    private final float destroySpeed;
    private final boolean solid;
    private final BlockState defaultState;

    public Block(String name, float destroySpeed, boolean solid) {
        this.name = name;
        this.destroySpeed = destroySpeed;
        this.solid = solid;
        this.defaultState = new BlockState(this);
    }

    public BlockState defaultBlockState() { return defaultState; }
    public String getName() { return name; }
    public float getDestroySpeed() { return destroySpeed; }
    public boolean isSolid() { return solid; }

    /**
     * Prints the bare name, where Minecraft prints Block{namespace:path}.
     */
    @Override public String toString() { return name; }
}
