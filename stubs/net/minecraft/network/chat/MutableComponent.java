package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft's MutableComponent: literal text with appended siblings; styles are accepted, not kept. */
public final class MutableComponent implements Component {
    private final StringBuilder text;

    MutableComponent(String text) { this.text = new StringBuilder(text); }

    public MutableComponent append(Component sibling) {
        text.append(sibling.getString());
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) { return this; }

    @Override public String getString() { return text.toString(); }

    @Override public String toString() { return getString(); }
}
