package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;

/** Stand-in for NeoForge's RegisterGuiLayersEvent: collects HUD layers in drawing order. */
public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    public record Layer(Identifier id, Identifier above, GuiLayer layer) {}

    private final List<Layer> layers = new ArrayList<>();

    /**
     * Appends in call order, where NeoForge places the layer directly above the other one.
     */
    public void registerAbove(Identifier other, Identifier id, GuiLayer layer) { layers.add(new Layer(id, other, layer)); }

    public List<Layer> getLayers() { return layers; }
}
