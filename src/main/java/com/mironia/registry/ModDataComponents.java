package com.mironia.registry;

import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Its data components are registered under the same "mironia" namespace as the items.
 */
public final class ModDataComponents {
    private ModDataComponents() {}

    /** Registry for per-stack data components. Currently empty. */
    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "mironia");
}
