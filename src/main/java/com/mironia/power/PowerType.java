/*
 * Lists the ten selectable powers and their fixed display data: a lowercase id, a display name,
 * starter and final ability names with descriptions, and path labels. The id drives the namespaced
 * identifier, the icon texture path and the case-insensitive lookup in byId. color, glyph and
 * title derive presentation values from each constant.
 */
package com.mironia.power;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public enum PowerType {
    /**
     * Arguments run in this order: id, display name, starter name and description, final name and
     * description, then the path labels.
     */
    PYROKINESIS("pyrokinesis", "Pyrokinesis", "Fire Cone",
            "Spray fire in a cone, drains energy while held",
            "Nuclear Shock",
            "15x15x15 nuke with lingering radiation zone",
            List.of("Offense", "AOE", "Defense", "Utility")),
    SPEEDSTER("speedster", "Speedster", "Super Speed",
            "Raw speed boost, step assist, reduced fall damage",
            "Temporal Shatter",
            "Deliver five seconds worth of damage in one strike",
            List.of("Combat", "Mobility", "Perception", "Utility")),
    TELEKINESIS("telekinesis", "Telekinesis", "Mind Grab",
            "Grab and throw a single entity",
            "Psychic Detonation",
            "Implode then explode everything in radius",
            List.of("Combat", "Control", "Defense", "AOE")),
    ELECTROKINESIS("electrokinesis", "Electrokinesis", "Lightning Bolt",
            "Call a lightning strike on a target location",
            "Electromagnetic Collapse",
            "Electrical implosion with energy-draining static zone",
            List.of("Chain", "EMP", "Defense", "Mobility")),
    CRYOKINESIS("cryokinesis", "Cryokinesis", "Ice Shard",
            "Fire sharp ice projectiles that slow on hit",
            "Ice Age",
            "Massive ice explosion leaving a permanent frozen zone",
            List.of("Control", "AOE", "Defense", "Utility")),
    GRAVITOKINESIS("gravitokinesis", "Gravitokinesis", "Gravity Pull",
            "Yank a target toward you with significant force",
            "Singularity",
            "Black hole that tears terrain apart then explodes",
            List.of("Offense", "Control", "Defense", "Utility")),
    SHADOW("shadow", "Shadow", "Shadow Step",
            "Short range teleport through darkness",
            "Void Collapse",
            "Dark energy implosion creating a void zone",
            List.of("Stealth", "Debuff", "Offense", "AOE")),
    TERRAKINESIS("terrakinesis", "Terrakinesis", "Stone Fist",
            "Punch the ground to send a short range rock wave",
            "Continental Split",
            "Crack the earth across the entire area, fissures of lava",
            List.of("Offense", "Defense", "AOE", "Utility")),
    AEROKINESIS("aerokinesis", "Aerokinesis", "Wind Push",
            "Blast of compressed air that launches a target backward",
            "Storm Sovereign",
            "Combined tornado, lightning, and wind across a massive area",
            List.of("Mobility", "Offense", "Control", "Utility")),
    REGENERATION("regeneration", "Regeneration", "Healing Factor",
            "Passively regenerate health at a much higher rate",
            "Undying",
            "Survives Nuclear Shock; instant heal and unkillable burst on near-death",
            List.of("Sustain", "Support", "Defense", "Offense"));

    private final String id;
    private final String displayName;
    private final String starterName;
    private final String starterDescription;
    private final String finalName;
    private final String finalDescription;
    /**
     * Each constant supplies exactly four labels, the same count as the PathChoice letters.
     */
    private final List<String> pathLabels;

    PowerType(String id, String displayName,
              String starterName, String starterDescription,
              String finalName, String finalDescription,
              List<String> pathLabels) {
        this.id = id;
        this.displayName = displayName;
        this.starterName = starterName;
        this.starterDescription = starterDescription;
        this.finalName = finalName;
        this.finalDescription = finalDescription;
        // List.copyOf stores an unmodifiable copy, so pathLabels() can hand out the list directly
        // without callers being able to change it; it also throws if any label is null.
        this.pathLabels = List.copyOf(pathLabels);
    }

    public String id() { return id; }
    public String displayName() { return displayName; }
    public String starterName() { return starterName; }
    public String starterDescription() { return starterDescription; }
    public String finalName() { return finalName; }
    public String finalDescription() { return finalDescription; }
    public List<String> pathLabels() { return pathLabels; }

    /** ARGB color for this power. */
    public int color() {
        // Colors are 0xAARRGGBB with alpha FF, so every power is fully opaque; for example,
        // 0xFFFF4400 for pyrokinesis is red FF, green 44, blue 00.
        return switch (this) {
            case PYROKINESIS -> 0xFFFF4400;
            case SPEEDSTER -> 0xFFFFCC00;
            case TELEKINESIS -> 0xFF8855FF;
            case ELECTROKINESIS -> 0xFF33AAFF;
            case CRYOKINESIS -> 0xFFAADDFF;
            case GRAVITOKINESIS -> 0xFF550088;
            case SHADOW -> 0xFF222222;
            case TERRAKINESIS -> 0xFF886622;
            case AEROKINESIS -> 0xFFCCEEFF;
            case REGENERATION -> 0xFF44CC44;
        };
    }

    public char glyph() {
        // Takes the first letter of the display name, so Speedster and Shadow both give 'S', and
        // Telekinesis and Terrakinesis both give 'T'.
        return displayName.charAt(0);
    }

    public Identifier identifier() {
        // For example, PYROKINESIS gives mironia:pyrokinesis.
        return Identifier.parse("mironia:" + id);
    }

    public Identifier iconTexture() {
        // For example, PYROKINESIS gives mironia:textures/gui/power/pyrokinesis.png.
        return Identifier.parse("mironia:textures/gui/power/" + id + ".png");
    }

    public Component title() {
        // Builds a literal, untranslated component from the display name.
        return Component.literal(displayName);
    }

    public static Optional<PowerType> byId(String id) {
        // Null or empty input returns empty without scanning.
        if (id == null || id.isEmpty()) return Optional.empty();
        // Scans every constant in turn, comparing the stored id while ignoring case, so "Shadow"
        // and "SHADOW" both find SHADOW; a display name such as "Storm Sovereign" or any other
        // text is not matched.
        for (PowerType t : values()) if (t.id.equalsIgnoreCase(id)) return Optional.of(t);
        return Optional.empty();
    }
}
