package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's ClientTickEvent: posted once per client tick. */
public abstract class ClientTickEvent extends Event {
    public static class Post extends ClientTickEvent {}
}
