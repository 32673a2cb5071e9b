package net.minecraft.client.input;

/** Stand-in for Minecraft's KeyEvent: a key press given to a screen. */
public record KeyEvent(int key, int scancode, int modifiers) {}
