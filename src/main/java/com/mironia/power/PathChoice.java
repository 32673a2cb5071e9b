/*
 * Four path letters; fromIndex wraps any integer, so -1 gives D.
 */
package com.mironia.power;

public enum PathChoice {
    A, B, C, D;

    public static PathChoice fromIndex(int i) {
        return values()[Math.floorMod(i, 4)];
    }
}
