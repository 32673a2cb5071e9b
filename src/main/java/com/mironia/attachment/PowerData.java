/*
 * Holds one player's chosen power, energy pool, XP, unspent skill points, chosen paths, unlocked
 * ability slots, a selection-shown flag and the last combat tick. The mutators clamp their values:
 * energy stays within 0..maxEnergy, maxEnergy is at least 1, and XP and skill points never go
 * below 0. CODEC stores every field except lastCombatTick, so after loading that value is 0, while
 * copy() carries all fields. Choosing a power wipes slots and paths, so setType must run before
 * any unlock.
 */
package com.mironia.attachment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.mironia.power.AbilitySlot;
import com.mironia.power.PathChoice;
import com.mironia.power.PowerType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * All per-player mod state. Stored in a single attachment so codec handling
 * and copy-on-death behaviour are uniform.
 */
public final class PowerData {

    public static final int DEFAULT_MAX_ENERGY = 150;
    /** Max energy gained for each skill point spent, up to the config's energyMaxCap. */
    public static final int MAX_ENERGY_PER_SKILL_POINT = 50;
    public static final int ENERGY_PER_REGEN_TICK = 2;
    public static final int REGEN_INTERVAL_TICKS = 2;
    /** Out-of-combat regen multiplier. */
    public static final int OUT_OF_COMBAT_BONUS_MULT = 3;

    private PowerType type;
    /**
     * A new instance starts with full energy at the default maximum of 150.
     */
    private int energy = DEFAULT_MAX_ENERGY;
    private int maxEnergy = DEFAULT_MAX_ENERGY;
    private long xp;
    private int unspentSkillPoints;
    private final List<PathChoice> chosenPaths = new ArrayList<>();
    /** All slots that the player currently has unlocked. */
    private final Set<AbilitySlot> unlockedSlots = new HashSet<>();
    private boolean selectionShown;
    /** Last tick (world time) on which the player was either hit or hit something. */
    private long lastCombatTick;

    public PowerType type() { return type; }
    public boolean hasChosenPower() { return type != null; }
    /**
     * Clears slots and paths even when the same type is set again, then grants only STARTER for a
     * non-null type, so setting null leaves no slots at all.
     */
    public void setType(PowerType type) {
        this.type = type;
        this.unlockedSlots.clear();
        this.chosenPaths.clear();
        if (type != null) {
            unlockedSlots.add(AbilitySlot.STARTER);
        }
    }

    public int energy() { return energy; }
    public int maxEnergy() { return maxEnergy; }
    public boolean isEnergyFull() { return energy >= maxEnergy; }
    /**
     * Clamps to the current maximum, for example with maxEnergy 150 a value of 200 gives 150 and a
     * value of -5 gives 0.
     */
    public void setEnergy(int value) {
        this.energy = Math.max(0, Math.min(value, maxEnergy));
    }
    /**
     * Lowering the cap drags energy down with it, for example energy 150 and setMaxEnergy(100)
     * leaves 100; zero or a negative value becomes 1.
     */
    public void setMaxEnergy(int value) {
        this.maxEnergy = Math.max(1, value);
        if (energy > maxEnergy) energy = maxEnergy;
    }
    /**
     * All or nothing: a non-positive amount succeeds without change, and too little energy returns
     * false with energy untouched.
     */
    public boolean spendEnergy(int amount) {
        if (amount <= 0) return true;
        if (energy < amount) return false;
        energy -= amount;
        return true;
    }
    public void addEnergy(int amount) { setEnergy(energy + amount); }

    public long xp() { return xp; }
    public int unspentSkillPoints() { return unspentSkillPoints; }
    public void setXp(long xp) { this.xp = Math.max(0L, xp); }
    /**
     * A negative delta larger than the current XP floors the total at 0 rather than going
     * negative.
     */
    public void addXp(long delta) { this.xp = Math.max(0L, this.xp + delta); }
    public void addSkillPoints(int n) { this.unspentSkillPoints = Math.max(0, this.unspentSkillPoints + n); }
    public boolean spendSkillPoints(int n) {
        if (n <= 0) return true;
        if (unspentSkillPoints < n) return false;
        unspentSkillPoints -= n;
        return true;
    }

    public List<PathChoice> chosenPaths() { return chosenPaths; }
    /**
     * Allows at most two distinct paths; choosing one already held returns true even when both are
     * taken, and a third distinct path returns false.
     */
    public boolean choosePath(PathChoice p) {
        if (chosenPaths.contains(p)) return true;
        if (chosenPaths.size() >= 2) return false;
        chosenPaths.add(p);
        return true;
    }

    /**
     * Returns the live set, so callers that modify it change this object's state directly.
     */
    public Set<AbilitySlot> unlockedSlots() { return unlockedSlots; }
    public boolean hasUnlocked(AbilitySlot slot) { return unlockedSlots.contains(slot); }
    public void unlock(AbilitySlot slot) { unlockedSlots.add(slot); }

    public boolean selectionShown() { return selectionShown; }
    public void setSelectionShown(boolean v) { this.selectionShown = v; }

    public long lastCombatTick() { return lastCombatTick; }
    public void markCombat(long tick) { this.lastCombatTick = tick; }
    /**
     * Inclusive window: combat marked at tick 100 counts as in combat through tick 160 and ends at
     * 161.
     */
    public boolean isInCombat(long currentTick) {
        // 60 ticks = 3 seconds.
        return (currentTick - lastCombatTick) <= 60L;
    }

    /**
     * The new instance gets its own path list and slot set, so later changes to one do not affect
     * the other.
     */
    public PowerData copy() {
        PowerData d = new PowerData();
        d.type = type;
        d.energy = energy;
        d.maxEnergy = maxEnergy;
        d.xp = xp;
        d.unspentSkillPoints = unspentSkillPoints;
        d.chosenPaths.addAll(chosenPaths);
        d.unlockedSlots.addAll(unlockedSlots);
        d.selectionShown = selectionShown;
        d.lastCombatTick = lastCombatTick;
        return d;
    }

    /**
     * The power is stored by its id string, with an empty string meaning none; paths and slots are
     * stored by enum name, and any missing field falls back to the default given here.
     */
    public static final MapCodec<PowerData> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            Codec.STRING.optionalFieldOf("type", "").forGetter(d -> d.type == null ? "" : d.type.id()),
            Codec.INT.optionalFieldOf("energy", DEFAULT_MAX_ENERGY).forGetter(PowerData::energy),
            Codec.INT.optionalFieldOf("maxEnergy", DEFAULT_MAX_ENERGY).forGetter(PowerData::maxEnergy),
            Codec.LONG.optionalFieldOf("xp", 0L).forGetter(PowerData::xp),
            Codec.INT.optionalFieldOf("skillPoints", 0).forGetter(PowerData::unspentSkillPoints),
            Codec.STRING.listOf().optionalFieldOf("paths", List.of())
                    .forGetter(d -> d.chosenPaths.stream().map(Enum::name).toList()),
            Codec.STRING.listOf().optionalFieldOf("unlocks", List.of())
                    .forGetter(d -> d.unlockedSlots.stream().map(Enum::name).toList()),
            Codec.BOOL.optionalFieldOf("selectionShown", false)
                    .forGetter(PowerData::selectionShown)
    ).apply(inst, PowerData::deserialize));

    private static PowerData deserialize(String typeId, int energy, int maxEnergy, long xp, int sp,
                                         List<String> paths, List<String> unlocks, boolean shown) {
        PowerData d = new PowerData();
        // An unknown or empty id leaves the type null; this runs before the path and slot loops
        // below because setType clears both collections.
        PowerType.byId(typeId).ifPresent(d::setType);
        // The maximum is restored first so the energy clamp on the next line uses the loaded cap.
        d.maxEnergy = Math.max(1, maxEnergy);
        d.energy = Math.max(0, Math.min(energy, d.maxEnergy));
        d.xp = Math.max(0L, xp);
        d.unspentSkillPoints = Math.max(0, sp);
        for (String s : paths) {
            // Names that match no constant are skipped silently, and paths are added directly
            // rather than through choosePath.
            try { d.chosenPaths.add(PathChoice.valueOf(s)); } catch (IllegalArgumentException ignored) {}
        }
        for (String s : unlocks) {
            try { d.unlockedSlots.add(AbilitySlot.valueOf(s)); } catch (IllegalArgumentException ignored) {}
        }
        d.selectionShown = shown;
        return d;
    }
}
