package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's client: the local player, options, a font and the open screen. */
public final class Minecraft {
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 400;
    private static final Minecraft INSTANCE = new Minecraft();

    /** The local player; in this integrated stand-in it is the joined server player. */
    public Player player;
    public final Options options = new Options();
    public final Font font = new Font();
    public Screen screen;

    public static Minecraft getInstance() { return INSTANCE; }

    /** Closes the open screen and opens the new one at the gui size. */
    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) next.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public static final class Options {
        /** F1: the HUD is hidden. */
        public boolean hideGui;
    }
}
