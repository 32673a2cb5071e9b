package net.minecraft.core.component;

/** Stand-in for Minecraft's DataComponentType: the mod registers none, so it carries nothing. */
public final class DataComponentType<T> {}
