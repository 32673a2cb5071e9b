package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Font: widths computed from the text, 6 px a character, 4 for a space, § codes taking none. */
public final class Font {
    public int width(String text) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§') i++;
            else w += c == ' ' ? 4 : 6;
        }
        return w;
    }

    public int width(Component text) { return width(text.getString()); }
}
