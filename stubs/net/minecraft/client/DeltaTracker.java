package net.minecraft.client;

/** Stand-in for Minecraft's DeltaTracker: the partial tick a frame is drawn at. */
public interface DeltaTracker {
    DeltaTracker ONE = () -> 1f;

    float getGameTimeDeltaPartialTick();
}
