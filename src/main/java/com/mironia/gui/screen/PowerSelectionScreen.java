/*
 * Lets the player browse every power type one card at a time and send one choice to the server.
 * The only state is an index into PowerType.values(). The arrow buttons and the A, D and arrow
 * keys move that index with wraparound through step, which also relabels the select button. Each
 * frame the render pass reads the index again to draw the icon, name, counter, path labels and the
 * starter and final texts. Button positions in init and panel positions in extractRenderState are
 * computed separately, so their shared panel top of 148 must agree. Confirming by button, Enter or
 * Space sends the id and closes the screen, and Escape does not close it.
 */
package com.mironia.gui.screen;

import com.mironia.network.ChoosePowerPacket;
import com.mironia.power.PowerType;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import org.lwjgl.glfw.GLFW;

/**
 * Scrollable power selection. Shows a single big card at a time,
 * with prev/next arrows. Confirm button sends the choice to the server.
 */
public final class PowerSelectionScreen extends Screen {

    /**
     * The icon box is ICON_SIZE square. The name column starts ICON_SIZE + 16 to the right of its
     * left edge, and the description panel starts ICON_SIZE + 16 below the icon row.
     */
    private static final int ICON_SIZE = 72;
    /**
     * The text inside the panel wraps at DESC_W minus 12 px of padding on each side, which gives
     * 296 px.
     */
    private static final int DESC_W = 320;
    private static final int DESC_H = 168;

    /**
     * step keeps this between 0 and length - 1, and init never resets it, so a resize keeps the
     * current card.
     */
    private int index = 0;
    private Button leftArrow;
    private Button rightArrow;
    private Button selectButton;

    public PowerSelectionScreen() {
        super(Component.literal("Choose Your Power"));
    }

    /**
     * Escape is refused, so the only way out this screen offers is confirm.
     */
    @Override public boolean shouldCloseOnEsc() { return false; }
    @Override public boolean isPauseScreen() { return false; }

    /**
     * This throws if PowerType has no constants, because index 0 is then out of range.
     */
    private PowerType current() {
        return PowerType.values()[index];
    }

    @Override
    protected void init() {
        int cx = this.width / 2;
        int descX = cx - DESC_W / 2;
        // This must equal the panel top computed in extractRenderState, 60 + ICON_SIZE + 16 = 148,
        // or the arrows and select button drift off the drawn panel.
        int descY = 148;

        // Each arrow is 28 px tall with its top at 148 + 84 - 14 = 218, so its centre lines up
        // with the panel middle at 232. Each arrow sits 12 px outside a panel edge.
        leftArrow = Button.builder(Component.literal("<"), b -> step(-1))
                .bounds(descX - 36, descY + DESC_H / 2 - 14, 24, 28).build();
        addRenderableWidget(leftArrow);

        rightArrow = Button.builder(Component.literal(">"), b -> step(1))
                .bounds(descX + DESC_W + 12, descY + DESC_H / 2 - 14, 24, 28).build();
        addRenderableWidget(rightArrow);

        // This sits 20 px below the panel bottom, at 148 + 168 + 20 = 336. The first label is set
        // here because step only relabels after a move.
        selectButton = Button.builder(Component.literal("Select " + current().displayName()).withStyle(ChatFormatting.BOLD), b -> confirm())
                .bounds(cx - 110, descY + DESC_H + 20, 220, 28).build();
        addRenderableWidget(selectButton);
    }

    private void step(int delta) {
        int n = PowerType.values().length;
        // floorMod keeps the result non-negative, so with four types, -1 from 0 gives 3 and +1
        // from 3 gives 0. It throws when there are no types.
        index = Math.floorMod(index + delta, n);
        // selectButton is null until init has run. The label is rebuilt so the button always names
        // the card on screen.
        if (selectButton != null) selectButton.setMessage(Component.literal("Select " + current().displayName()).withStyle(ChatFormatting.BOLD));
    }

    private void confirm() {
        // Only the type's id is sent, and the screen closes at once without waiting for any server
        // reply.
        ClientPacketDistributor.sendToServer(new ChoosePowerPacket(current().id()));
        // Close.
        this.minecraft.setScreen(null);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partial) {
        // Translucent backdrop.
        g.fill(0, 0, this.width, this.height, 0xEE0A0D12);
        // The widgets are drawn after the backdrop so they sit on it, and all text below is drawn
        // over them.
        super.extractRenderState(g, mouseX, mouseY, partial);

        int cx = this.width / 2;
        PowerType hero = current();
        int heroColor = hero.color();

        // Header.
        g.centeredText(this.font, Component.literal("CHOOSE YOUR SUPERPOWER").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD), cx, 18, 0xFFFFFFFF);
        g.centeredText(this.font, Component.literal("This choice is permanent.").withStyle(ChatFormatting.GRAY), cx, 32, 0xFFAAAAAA);

        // Big icon box.
        int rowY = 60;
        int iconX = cx - DESC_W / 2;
        drawIcon(g, iconX, rowY, hero, heroColor);

        // Name + counter.
        int textX = iconX + ICON_SIZE + 16;
        MutableComponent name = Component.literal(hero.displayName()).withStyle(ChatFormatting.BOLD);
        g.text(this.font, name, textX, rowY + 8, heroColor, true);
        g.text(this.font, Component.literal((index + 1) + " / " + PowerType.values().length).withStyle(ChatFormatting.GRAY), textX, rowY + 24, 0xFFAAAAAA, false);
        g.text(this.font, Component.literal("Paths: " + String.join(" / ", hero.pathLabels())).withStyle(ChatFormatting.GREEN), textX, rowY + 40, 0xFF99FF99, false);

        // Description panel.
        int descX = cx - DESC_W / 2;
        // This is the same 148 as descY in init, so change both together.
        int descY = rowY + ICON_SIZE + 16;
        // This fill is 2 px larger on every side, so once the black panel covers its middle it
        // shows only as a border in the hero colour.
        g.fill(descX - 2, descY - 2, descX + DESC_W + 2, descY + DESC_H + 2, heroColor);
        g.fill(descX, descY, descX + DESC_W, descY + DESC_H, 0xFF000000);

        int pad = 12;
        int tx = descX + pad;
        int ty = descY + pad;
        g.text(this.font, Component.literal("STARTER").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD), tx, ty, 0xFFFFC04A, false);
        ty += 12;
        g.text(this.font, Component.literal(hero.starterName()).withStyle(ChatFormatting.WHITE), tx, ty, 0xFFFFFFFF, false);
        ty += 12;
        drawWrapped(g, hero.starterDescription(), tx, ty, DESC_W - pad * 2, 0xFFCCCCCC);
        // ty moves past the wrapped starter text using the same wrap rule as drawWrapped, plus an
        // 8 px gap. For example, three lines move it by 3 * 12 + 8 = 44.
        ty += linesUsed(hero.starterDescription(), DESC_W - pad * 2) * 12 + 8;

        g.text(this.font, Component.literal("FINAL POWER").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD), tx, ty, 0xFFFFC04A, false);
        ty += 12;
        g.text(this.font, Component.literal(hero.finalName()).withStyle(ChatFormatting.GOLD), tx, ty, heroColor, false);
        ty += 12;
        drawWrapped(g, hero.finalDescription(), tx, ty, DESC_W - pad * 2, 0xFFCCCCCC);
    }

    private void drawIcon(GuiGraphicsExtractor g, int x, int y, PowerType hero, int color) {
        // Outer glow border.
        g.fill(x - 2, y - 2, x + ICON_SIZE + 2, y + ICON_SIZE + 2, color);
        // Inner panel.
        g.fill(x, y, x + ICON_SIZE, y + ICON_SIZE, 0xFF101418);
        // The colour tile is inset 8 px, which leaves a 56 px square inside the 72 px box.
        g.fill(x + 8, y + 8, x + ICON_SIZE - 8, y + ICON_SIZE - 8, color);

        // Glyph.
        String glyph = String.valueOf(hero.glyph());
        int gw = this.font.width(glyph);
        // The glyph is centred horizontally by its measured width, but the vertical offset of 27
        // is fixed and does not depend on the font height.
        int gx = x + (ICON_SIZE - gw) / 2;
        int gy = y + 27;
        // Drop shadow.
        g.text(this.font, Component.literal(glyph), gx + 1, gy + 1, 0xFF000000, false);
        // The white glyph is drawn after the shadow so it covers it, leaving a 1 px black edge
        // below and to the right.
        g.text(this.font, Component.literal(glyph), gx, gy, 0xFFFFFFFF, false);
    }

    private void drawWrapped(GuiGraphicsExtractor g, String text, int x, int y, int maxW, int color) {
        int lineH = 12;
        StringBuilder line = new StringBuilder();
        int cy = y;
        // Because the split is on single spaces, repeated spaces produce empty words, and each one
        // adds a separating space to the line.
        for (String word : text.split(" ")) {
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (this.font.width(candidate) > maxW) {
                g.text(this.font, Component.literal(line.toString()), x, cy, color, false);
                cy += lineH;
                line.setLength(0);
                line.append(word);
            } else {
                line.setLength(0);
                line.append(candidate);
            }
        }
        // The loop only draws a line when a word overflows, so the last line is drawn here.
        if (line.length() > 0) g.text(this.font, Component.literal(line.toString()), x, cy, color, false);
    }

    /** Estimates how many lines a wrapped paragraph took so the layout
     *  stays consistent under the wrapper. */
    private int linesUsed(String text, int maxW) {
        // This counts lines with the exact loop drawWrapped uses, one per flushed line plus the
        // last one, so the two methods must be changed together.
        int lines = 0;
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ")) {
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (this.font.width(candidate) > maxW) {
                lines++;
                line.setLength(0);
                line.append(word);
            } else {
                line.setLength(0);
                line.append(candidate);
            }
        }
        if (line.length() > 0) lines++;
        // An empty string splits into one empty word that never flushes and would count 0, so at
        // least one line is reserved.
        return Math.max(1, lines);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        int key = event.key();
        // Handled keys return true so the parent does not act on them as well, and any other key
        // goes to Screen's default handling.
        if (key == GLFW.GLFW_KEY_LEFT || key == GLFW.GLFW_KEY_A) { step(-1); return true; }
        if (key == GLFW.GLFW_KEY_RIGHT || key == GLFW.GLFW_KEY_D) { step(1); return true; }
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_SPACE) { confirm(); return true; }
        return super.keyPressed(event);
    }
}
