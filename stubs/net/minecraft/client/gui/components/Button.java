/*
 * Paints a flat fill, grey when active and darker when not, where Minecraft draws its button
 * sprite; the label is centred using the stub font's widths.
 */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's Button: a labelled box that runs its action when pressed while active. */
public class Button {
    public boolean active = true;
    private Component message;
    private final OnPress onPress;
    private final int x, y, width, height;

    private Button(Component message, OnPress onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }

    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }

    public void onPress() { if (active) onPress.onPress(this); }

    public void extractRenderState(GuiGraphicsExtractor g, Font font) {
        g.fill(x, y, x + width, y + height, active ? 0xFF555555 : 0xFF2A2A2A);
        g.centeredText(font, message, x + width / 2, y + (height - 8) / 2, active ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    @FunctionalInterface public interface OnPress { void onPress(Button button); }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() { return new Button(message, onPress, x, y, width, height); }
    }
}
