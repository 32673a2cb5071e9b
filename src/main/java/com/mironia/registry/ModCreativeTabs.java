/*
 * Registers one creative tab, "superpowers", in the mironia tab registry, placed after the vanilla
 * combat tab with the god gem as its icon. When its contents are built, it lists one power gem per
 * PowerType in enum order and then the god gem, reading both from ModItems, so those items must be
 * registered by then.
 */
package com.mironia.registry;

import com.mironia.power.PowerType;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds the mod's creative tab under the same "mironia" namespace as the items.
 */
public final class ModCreativeTabs {
    private ModCreativeTabs() {}

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "mironia");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SUPERPOWERS_TAB =
            TABS.register("superpowers", () -> CreativeModeTab.builder()
                    .title(Component.literal("Superpower Mod"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> ModItems.GOD_GEM.get().getDefaultInstance())
                    .displayItems((params, output) -> {
                        // Each type is looked up in POWER_GEMS; a type without an entry would make
                        // get(t) return null and this line throw.
                        for (PowerType t : PowerType.values()) output.accept(ModItems.POWER_GEMS.get(t).get());
                        output.accept(ModItems.GOD_GEM.get());
                    })
                    .build());
}
