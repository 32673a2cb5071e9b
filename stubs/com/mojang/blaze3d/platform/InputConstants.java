package com.mojang.blaze3d.platform;

/** Stand-in for Mojang's InputConstants: only the kinds of input a key mapping can bind. */
public final class InputConstants {
    private InputConstants() {}

    public enum Type { KEYSYM }
}
