package net.neoforged.neoforge.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/** Stand-in for NeoForge's DeferredItem: a DeferredHolder for an item. */
public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> {
    DeferredItem(Identifier id) { super(id); }
}
