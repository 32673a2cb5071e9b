package net.minecraft.util;

import java.util.Random;

/** Stand-in for Minecraft's RandomSource: a seeded random number source. */
public interface RandomSource {
    /**
     * Only these four draws exist in this stub, unlike Minecraft's RandomSource, which also offers
     * nextLong, nextGaussian and fork.
     */
    int nextInt(int bound);
    float nextFloat();
    double nextDouble();
    boolean nextBoolean();

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override public int nextInt(int bound) { return random.nextInt(bound); }
            @Override public float nextFloat() { return random.nextFloat(); }
            @Override public double nextDouble() { return random.nextDouble(); }
            @Override public boolean nextBoolean() { return random.nextBoolean(); }
        };
    }
}
