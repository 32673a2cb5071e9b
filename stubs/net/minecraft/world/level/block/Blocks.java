package net.minecraft.world.level.block;

/** Stand-in for Minecraft's Blocks: the blocks the mod and the flat world use. */
public final class Blocks {
    private Blocks() {}

    /**
     * Only these eleven blocks exist in this stub, unlike Minecraft's Blocks, which declares every
     * vanilla block.
     */
    public static final Block AIR = new Block("air", 0f, false);
    public static final Block STONE = new Block("stone", 1.5f, true);
    public static final Block ICE = new Block("ice", 0.5f, true);
    public static final Block PACKED_ICE = new Block("packed_ice", 0.5f, true);
    public static final Block FIRE = new Block("fire", 0f, false);
    public static final Block LAVA = new Block("lava", 100f, false);
    public static final Block MAGMA_BLOCK = new Block("magma_block", 0.5f, true);
    public static final Block POINTED_DRIPSTONE = new Block("pointed_dripstone", 1.5f, false);
    public static final Block OBSIDIAN = new Block("obsidian", 50f, true);
    public static final Block POLISHED_BLACKSTONE_BRICKS = new Block("polished_blackstone_bricks", 1.5f, true);
    public static final Block BEACON = new Block("beacon", 3f, true);
}
