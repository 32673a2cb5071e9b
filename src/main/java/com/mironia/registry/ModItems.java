/*
 * Registers the mod's items in the "mironia" item registry: one power gem per PowerType, named
 * from the type's id plus "_gem", and a single "god_gem". The static block fills POWER_GEMS in
 * enum order as the class loads, so every PowerType has a holder before any lookup.
 */
package com.mironia.registry;

import com.mironia.item.GodGemItem;
import com.mironia.item.PowerGemItem;
import com.mironia.power.PowerType;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    private ModItems() {}

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("mironia");

    /** Power gems by ability. */
    public static final Map<PowerType, DeferredItem<Item>> POWER_GEMS = new EnumMap<>(PowerType.class);

    public static final DeferredItem<Item> GOD_GEM;

    static {
        for (PowerType t : PowerType.values()) {
            POWER_GEMS.put(t, ITEMS.registerItem(t.id() + "_gem",
                    (props) -> new PowerGemItem(t, props)));
        }
        GOD_GEM = ITEMS.registerItem("god_gem", GodGemItem::new);
    }
}
