package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

/** Stand-in for NeoForge's IPayloadContext: the player a payload concerns and the main-thread queue. */
public interface IPayloadContext {
    /** On the server the sending player; on the client the local player. */
    Player player();

    /** The stand-in has one thread, so the work runs at once. */
    default CompletableFuture<Void> enqueueWork(Runnable task) {
        task.run();
        return CompletableFuture.completedFuture(null);
    }
}
