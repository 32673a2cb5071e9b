package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

/** Stand-in for Minecraft's MutableComponent: literal text with appended siblings and styles. */
public final class MutableComponent implements Component {
    private final StringBuilder text;
    private final Set<ChatFormatting> styles = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(String text) { this.text = new StringBuilder(text); }

    public MutableComponent append(Component sibling) {
        text.append(sibling.getString());
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        java.util.Collections.addAll(styles, formats);
        return this;
    }

    public Set<ChatFormatting> getStyles() { return styles; }

    @Override public String getString() { return text.toString(); }

    @Override public String toString() { return getString(); }
}
