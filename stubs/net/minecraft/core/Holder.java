package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's Holder: a reference to a registered value. */
public interface Holder<T> {
    T value();

    default boolean is(Holder<T> other) { return value() == other.value(); }

    static <T> Holder<T> direct(T value) { return () -> value; }

    /** A holder that also knows its registry key. */
    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {}
}
