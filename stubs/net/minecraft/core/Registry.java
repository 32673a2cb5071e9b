package net.minecraft.core;

/** Stand-in for Minecraft's Registry: only a type marker for registry keys; entries live in DeferredRegister. */
public interface Registry<T> {}
