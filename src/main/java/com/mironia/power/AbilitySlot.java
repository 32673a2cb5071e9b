package com.mironia.power;

/**
 * The abilities a player can unlock for a power.
 * 12 slots per power: 1 starter + 8 path (4 paths x 2 tiers) + convergence + second ult + final.
 *
 * <ul>
 *     <li>{@link #PATH_A_1}/{@link #PATH_B_1} are tier-1 choices.</li>
 *     <li>{@link #PATH_A_2}/{@link #PATH_B_2} are tier-2 upgrades of their path.</li>
 *     <li>{@link #CONVERGENCE} requires any tier-2 unlocked.</li>
 *     <li>{@link #SECOND_ULT} requires convergence.</li>
 *     <li>{@link #FINAL_ULT} requires second ult.</li>
 * </ul>
 */
public enum AbilitySlot {
    /**
     * The ordinal order is part of the unlock packet's wire format.
     */
    STARTER,
    PATH_A_1, PATH_A_2,
    PATH_B_1, PATH_B_2,
    PATH_C_1, PATH_C_2,
    PATH_D_1, PATH_D_2,
    CONVERGENCE,
    SECOND_ULT,
    FINAL_ULT;

    /** Whether this slot is the given tier of the given path. */
    public boolean isOnPath(PathChoice path, int tier) {
        // Tiers other than 1 and 2 never match.
        return switch (path) {
            case A -> (tier == 1 && this == PATH_A_1) || (tier == 2 && this == PATH_A_2);
            case B -> (tier == 1 && this == PATH_B_1) || (tier == 2 && this == PATH_B_2);
            case C -> (tier == 1 && this == PATH_C_1) || (tier == 2 && this == PATH_C_2);
            case D -> (tier == 1 && this == PATH_D_1) || (tier == 2 && this == PATH_D_2);
        };
    }

    public static AbilitySlot forPath(PathChoice path, int tier) {
        // Any tier other than 1 gives tier 2. For example, forPath(A, 0) returns PATH_A_2.
        return switch (path) {
            case A -> (tier == 1 ? PATH_A_1 : PATH_A_2);
            case B -> (tier == 1 ? PATH_B_1 : PATH_B_2);
            case C -> (tier == 1 ? PATH_C_1 : PATH_C_2);
            case D -> (tier == 1 ? PATH_D_1 : PATH_D_2);
        };
    }
}
