package net.minecraft.world;

/** Stand-in for Minecraft's InteractionResult: how an item use ended. */
public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
