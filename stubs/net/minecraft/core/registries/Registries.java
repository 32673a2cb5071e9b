package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.CreativeModeTab;

/** Stand-in for Minecraft's Registries: the keys of the registries the mod registers into. */
public final class Registries {
    private Registries() {}

    /**
     * Only these three registry keys exist here, while Minecraft's Registries holds a key for
     * every built-in registry.
     */
    public static final ResourceKey<Registry<CreativeModeTab>> CREATIVE_MODE_TAB =
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("creative_mode_tab"));
    public static final ResourceKey<Registry<MobEffect>> MOB_EFFECT =
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("mob_effect"));
    public static final ResourceKey<Registry<DataComponentType<?>>> DATA_COMPONENT_TYPE =
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("data_component_type"));
}
