package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Stand-in for NeoForge's generated ConfigurationScreen: lists each registered config value with its current value. */
public class ConfigurationScreen extends Screen {
    private final ModContainer container;
    private final Screen parent;

    public ConfigurationScreen(ModContainer container, Screen parent) {
        super(Component.literal(container.getModId() + " configuration"));
        this.container = container;
        this.parent = parent;
    }

    @Override protected void init() {
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> minecraft.setScreen(parent))
                .bounds(width / 2 - 100, height - 30, 200, 20).build());
    }

    /**
     * Only lists each value as its type, dotted path and current value, and nothing here edits a
     * value, unlike NeoForge's screen, which offers editing.
     */
    @Override public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(g, mouseX, mouseY, partialTick);
        g.centeredText(font, title, width / 2, 10, 0xFFFFFFFF);
        int y = 30;
        for (ModConfig config : container.getConfigs()) {
            for (ModConfigSpec.ConfigValue<?> value : config.spec().getValues()) {
                g.text(font, config.type() + " " + String.join(".", value.getPath()) + " = " + value.get(), 20, y, 0xFFFFFFFF, false);
                y += 12;
            }
        }
    }
}
