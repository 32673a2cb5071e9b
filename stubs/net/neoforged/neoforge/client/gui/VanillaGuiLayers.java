package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.Identifier;

/** Stand-in for NeoForge's VanillaGuiLayers: the vanilla layer the mod draws above. */
public final class VanillaGuiLayers {
    private VanillaGuiLayers() {}

    public static final Identifier HOTBAR = Identifier.withDefaultNamespace("hotbar");
}
