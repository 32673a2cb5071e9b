package net.minecraft.network.chat;

/** Stand-in for Minecraft's Component: chat text; only literal text is used. */
public interface Component {
    /** The plain text, formatting codes included. */
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text); }
}
