package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's BlockPos: integer block coordinates. */
public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(Vec3 v) { return containing(v.x, v.y, v.z); }
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos above() { return above(1); }
    public BlockPos above(int n) { return offset(0, n, 0); }
    /**
     * Only the upward offset takes a count here; Minecraft's BlockPos also has below(int) and the
     * other directions.
     */
    public BlockPos below() { return offset(0, -1, 0); }

    /** Packs the three coordinates into one long (26 bits x, 26 bits z, 12 bits y). */
    public long asLong() {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }

    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
