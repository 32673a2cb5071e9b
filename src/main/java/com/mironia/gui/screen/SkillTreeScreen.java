/*
 * Builds a button grid from the client's cached power state. The grid has a starter node, then a
 * pick button and two ability nodes for each of four path columns, then convergence and two
 * ultimate nodes stacked in the centre. Labels and enabled states are read only when init runs, so
 * they stay a snapshot until the screen is initialised again, while the header text is read every
 * frame. A click only sends a path-choice or unlock packet carrying an ordinal, and this screen
 * never applies the result itself. When no power type is cached, no widgets are built and a notice
 * is drawn instead.
 */
package com.mironia.gui.screen;

import com.mironia.client.ClientPowerState;
import com.mironia.network.ChoosePathPacket;
import com.mironia.network.UnlockAbilityPacket;
import com.mironia.power.Ability;
import com.mironia.power.AbilityRegistry;
import com.mironia.power.AbilitySlot;
import com.mironia.power.PathChoice;
import com.mironia.power.PowerType;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * Minimal skill tree — vanilla widgets, vanilla rendering. Every node
 * is a button that requests an unlock from the server.
 *
 * Nodes that are already unlocked or have no ability registered are
 * visually disabled but still rendered for context.
 */
public final class SkillTreeScreen extends Screen {

    /**
     * Four columns take 4 * 84 + 3 * 18 = 390 px, and startX centres that width.
     */
    private static final int NODE_W = 84;
    private static final int NODE_H = 32;
    private static final int NODE_GAP_X = 18;
    private static final int NODE_GAP_Y = 16;

    public SkillTreeScreen() {
        super(Component.literal("Skill Tree"));
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    protected void init() {
        PowerType type = ClientPowerState.type;
        // Without a type nothing is built, and extractRenderState draws the notice in its place.
        if (type == null) return;

        // Layout: 1 centered starter at top, two rows of 4 path nodes,
        // 1 centered convergence in the middle, then 2 ult-tier nodes.
        int totalW = NODE_W * 4 + NODE_GAP_X * 3;
        int startX = (this.width - totalW) / 2;
        int rowYStarter = 70;
        // The row tops work out to 70, 134, 182, 246, 294 and 342. The 32 px gaps above tier 1 and
        // above convergence leave room for the pick buttons and a break between sections.
        int rowYTier1   = rowYStarter + NODE_H + 32;
        int rowYTier2   = rowYTier1   + NODE_H + NODE_GAP_Y;
        int rowYConv    = rowYTier2   + NODE_H + 32;
        int rowY2       = rowYConv    + NODE_H + NODE_GAP_Y;
        int rowYFinal   = rowY2       + NODE_H + NODE_GAP_Y;

        // Starter.
        addNode(AbilitySlot.STARTER, type, (this.width - NODE_W) / 2, rowYStarter);

        // Row 1 + Row 2 of the 4 paths.
        AbilitySlot[][] pathRows = {
            { AbilitySlot.PATH_A_1, AbilitySlot.PATH_B_1, AbilitySlot.PATH_C_1, AbilitySlot.PATH_D_1 },
            { AbilitySlot.PATH_A_2, AbilitySlot.PATH_B_2, AbilitySlot.PATH_C_2, AbilitySlot.PATH_D_2 },
        };
        PathChoice[] pathOrder = { PathChoice.A, PathChoice.B, PathChoice.C, PathChoice.D };
        for (int col = 0; col < 4; col++) {
            int x = startX + col * (NODE_W + NODE_GAP_X);
            // A "path-pick" button — sends a ChoosePathPacket.
            final PathChoice pc = pathOrder[col];
            // The type must have at least four path labels, or this throws when the screen opens.
            String label = "Pick " + type.pathLabels().get(col);
            // The pick button sits 28 px above tier 1 and is 20 px tall, which leaves an 8 px gap
            // above the node. Its packet carries the PathChoice's ordinal, not its name.
            Button pickBtn = Button.builder(Component.literal(label),
                    b -> ClientPacketDistributor.sendToServer(new ChoosePathPacket(pc.ordinal())))
                    .bounds(x, rowYTier1 - 28, NODE_W, 20).build();
            // The button is enabled only while this path is unchosen and fewer than two paths are
            // chosen, so a third pick is never offered.
            pickBtn.active = !ClientPowerState.paths.contains(pc) && ClientPowerState.paths.size() < 2;
            addRenderableWidget(pickBtn);

            // The two ability nodes per path.
            addNode(pathRows[0][col], type, x, rowYTier1);
            addNode(pathRows[1][col], type, x, rowYTier2);
        }

        // Convergence.
        addNode(AbilitySlot.CONVERGENCE, type, (this.width - NODE_W) / 2, rowYConv);
        // Two ult nodes.
        addNode(AbilitySlot.SECOND_ULT, type, (this.width - NODE_W) / 2, rowY2);
        addNode(AbilitySlot.FINAL_ULT, type, (this.width - NODE_W) / 2, rowYFinal);
    }

    private void addNode(AbilitySlot slot, PowerType type, int x, int y) {
        // This is read once, so a later unlock leaves the button unchanged until init runs again.
        boolean unlocked = ClientPowerState.unlocks.contains(slot);
        Ability ab = AbilityRegistry.get(type, slot).orElse(null);
        // A slot with no registered ability shows its enum name in dark grey.
        Component label = ab != null ? ab.displayName() : Component.literal(slot.name()).withStyle(ChatFormatting.DARK_GRAY);
        Button btn = Button.builder(label, b -> {
            if (!unlocked) {
                ClientPacketDistributor.sendToServer(new UnlockAbilityPacket(slot.ordinal()));
            }
        }).bounds(x, y, NODE_W, NODE_H).build();
        // Only unlocked slots and slots without an ability are disabled. Any other node stays
        // clickable, because this screen checks neither prerequisites nor skill points.
        btn.active = !unlocked && ab != null;
        addRenderableWidget(btn);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partial) {
        // Plain dark backdrop.
        g.fill(0, 0, this.width, this.height, 0xCC101418);

        // Widgets first, then the header text.
        super.extractRenderState(g, mouseX, mouseY, partial);

        // type is checked again here because init built no widgets when it was null, and in that
        // case the notice replaces the whole header.
        PowerType type = ClientPowerState.type;
        if (type == null) {
            g.centeredText(this.font, Component.literal("You have no power yet."),
                width / 2, 40, 0xFFFFFFFF);
            return;
        }

        g.centeredText(this.font,
            Component.literal(type.displayName() + " Skill Tree").withStyle(ChatFormatting.GOLD),
            width / 2, 12, 0xFFFFFFFF);
        // Points, XP and the chosen paths are read every frame, so this line updates live while
        // the buttons above do not.
        g.centeredText(this.font,
            Component.literal("Unspent SP: " + ClientPowerState.skillPoints
                + " | XP " + ClientPowerState.xp
                + " | Paths: " + ClientPowerState.paths),
            width / 2, 28, 0xFFCCCCCC);
        g.centeredText(this.font,
            Component.literal("Click a node to spend a skill point."),
            width / 2, 42, 0xFFAAAAAA);
    }
}
