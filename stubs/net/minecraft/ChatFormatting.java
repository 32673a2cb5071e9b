package net.minecraft;

/** Stand-in for Minecraft's ChatFormatting: text styles, kept on a component but not drawn. */
public enum ChatFormatting { BOLD, DARK_GRAY, GOLD, GRAY, GREEN, WHITE }
