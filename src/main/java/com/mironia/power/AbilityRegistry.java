/*
 * Holds registered abilities indexed two ways: by power and slot, and by string id. The static
 * block fills both maps when the class first initialises, by calling each listed power's register
 * method. bootstrap does nothing itself; it only triggers that initialisation early.
 */
package com.mironia.power;

import com.mironia.power.hero.AerokinesisAbilities;
import com.mironia.power.hero.CryokinesisAbilities;
import com.mironia.power.hero.ElectrokinesisAbilities;
import com.mironia.power.hero.GravitokinesisAbilities;
import com.mironia.power.hero.PyrokinesisAbilities;
import com.mironia.power.hero.RegenerationAbilities;
import com.mironia.power.hero.ShadowAbilities;
import com.mironia.power.hero.SpeedsterAbilities;
import com.mironia.power.hero.TelekinesisAbilities;
import com.mironia.power.hero.TerrakinesisAbilities;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class AbilityRegistry {
    /**
     * An inner EnumMap is created for a power on its first registration, so a power with no
     * abilities has no entry at all.
     */
    private static final Map<PowerType, EnumMap<AbilitySlot, Ability>> ABILITIES = new HashMap<>();
    private static final Map<String, Ability> BY_ID = new HashMap<>();

    private AbilityRegistry() {}

    public static synchronized void register(Ability ability) {
        ABILITIES.computeIfAbsent(ability.owner(), k -> new EnumMap<>(AbilitySlot.class))
                .put(ability.slot(), ability);
        // A second ability with the same owner and slot, or the same id, replaces the earlier one
        // in that map.
        BY_ID.put(ability.id(), ability);
    }

    public static Optional<Ability> get(PowerType type, AbilitySlot slot) {
        EnumMap<AbilitySlot, Ability> map = ABILITIES.get(type);
        // Returns empty both for a power that has no map and for a slot that was never filled.
        if (map == null) return Optional.empty();
        return Optional.ofNullable(map.get(slot));
    }

    public static Optional<Ability> byId(String id) {
        return Optional.ofNullable(BY_ID.get(id));
    }

    static {
        PyrokinesisAbilities.register();
        SpeedsterAbilities.register();
        TelekinesisAbilities.register();
        ElectrokinesisAbilities.register();
        CryokinesisAbilities.register();
        GravitokinesisAbilities.register();
        ShadowAbilities.register();
        TerrakinesisAbilities.register();
        AerokinesisAbilities.register();
        RegenerationAbilities.register();
    }

    public static void bootstrap() { /* no-op: force class-init & registration */ }
}
