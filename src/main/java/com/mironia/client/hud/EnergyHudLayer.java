/*
 * Draws the player's energy bar centred above the hotbar, with an "energy / max" label over it
 * and, on a row above that, the power name on the right and skill points on the left. A new
 * instance is added above the vanilla hotbar layer when GUI layers are registered. After that,
 * render reads the static fields of ClientPowerState every frame, so nothing is cached between
 * frames.
 */
package com.mironia.client.hud;

import com.mironia.client.ClientPowerState;

import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/**
 * Renders the player's energy bar just above the hotbar plus the currently equipped
 * power type's name. Hidden when F1 is toggled or when no power is chosen.
 */
@EventBusSubscriber(modid = "mironia", value = Dist.CLIENT)
public final class EnergyHudLayer implements GuiLayer {
    public static final Identifier LAYER_ID = Identifier.parse("mironia:energy_bar");

    private static final int BAR_WIDTH = 182;
    private static final int BAR_HEIGHT = 5;

    private static final int BG_COLOR     = 0x80000000;
    private static final int FILL_COLOR   = 0xFF38A0FF;
    private static final int LOW_COLOR    = 0xFFB04040;
    private static final int BORDER_COLOR = 0xFF202020;

    @SubscribeEvent
    static void register(RegisterGuiLayersEvent event) {
        // Placing the layer above HOTBAR makes it draw after the hotbar, so the bar is never
        // painted over by it.
        event.registerAbove(VanillaGuiLayers.HOTBAR, LAYER_ID, new EnergyHudLayer());
    }

    @Override
    public void render(GuiGraphicsExtractor g, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        // Drawing stops early when the GUI is hidden, when there is no local player, or when no
        // power is held.
        if (mc.options.hideGui) return;
        if (mc.player == null) return;
        if (!ClientPowerState.hasPower()) return;

        int sw = g.guiWidth();
        int sh = g.guiHeight();

        int x = (sw - BAR_WIDTH) / 2;
        // The bar sits 50 GUI pixels above the bottom edge, and the text rows sit 10 and 20 pixels
        // above the bar.
        int y = sh - 50;

        int energy = Math.max(0, ClientPowerState.energy);
        // Max is clamped to at least 1 so the division below never divides by zero.
        int max = Math.max(1, ClientPowerState.maxEnergy);
        // The multiply is done in long so it cannot overflow before the divide. For example,
        // energy 150 and max 600 gives 182*150/600 = 45 filled pixels.
        int filled = (int) ((long) BAR_WIDTH * energy / max);

        // The bar turns the low colour below a quarter of max. With max 600, energy 149 gives 596
        // < 600 (red), and energy 150 gives 600, which is not less, so it stays blue.
        int colour = energy * 4 < max ? LOW_COLOR : FILL_COLOR;

        // Order matters: the border rectangle is one pixel larger on each side, the background
        // covers its middle, and the fill is drawn last so it stays visible.
        g.fill(x - 1, y - 1, x + BAR_WIDTH + 1, y + BAR_HEIGHT + 1, BORDER_COLOR);
        g.fill(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, BG_COLOR);
        g.fill(x, y, x + filled, y + BAR_HEIGHT, colour);

        Font font = mc.font;
        String label = energy + " / " + max;
        int labelW = font.width(label);
        g.text(font, label, x + (BAR_WIDTH - labelW) / 2, y - 10, 0xFFE0E8FF, true);

        if (ClientPowerState.type != null) {
            Component name = Component.literal(ClientPowerState.type.displayName())
                    .withStyle(ChatFormatting.GOLD);
            int nw = font.width(name);
            // The name is right-aligned to the bar's right edge. The SP text below shares the same
            // row but is left-aligned, so the two only meet if both are very wide.
            g.text(font, name, x + BAR_WIDTH - nw, y - 20, 0xFFFFFFFF, true);
        }
        if (ClientPowerState.skillPoints > 0) {
            String sp = "SP " + ClientPowerState.skillPoints;
            g.text(font, sp, x, y - 20, 0xFF9FFFA1, true);
        }
    }
}
