package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's SoundEvents: the sounds the mod plays, by name. */
public final class SoundEvents {
    private SoundEvents() {}

    /**
     * Ids here are lower-case field names, such as minecraft:glass_break; Minecraft's own sound
     * ids are dotted, such as minecraft:block.glass.break.
     */
    private static SoundEvent of(String path) { return new SoundEvent(Identifier.withDefaultNamespace(path)); }

    public static final SoundEvent AMETHYST_BLOCK_CHIME = of("amethyst_block_chime");
    public static final SoundEvent AMETHYST_BLOCK_RESONATE = of("amethyst_block_resonate");
    public static final SoundEvent ARROW_SHOOT = of("arrow_shoot");
    public static final SoundEvent BEACON_ACTIVATE = of("beacon_activate");
    public static final SoundEvent BEACON_AMBIENT = of("beacon_ambient");
    public static final SoundEvent BEACON_DEACTIVATE = of("beacon_deactivate");
    public static final SoundEvent BEACON_POWER_SELECT = of("beacon_power_select");
    public static final SoundEvent BLAZE_SHOOT = of("blaze_shoot");
    public static final SoundEvent BREEZE_SHOOT = of("breeze_shoot");
    public static final SoundEvent ENCHANTMENT_TABLE_USE = of("enchantment_table_use");
    public static final SoundEvent ENDERMAN_TELEPORT = of("enderman_teleport");
    public static final SoundEvent FIRECHARGE_USE = of("firecharge_use");
    public static final SoundEvent FIRE_AMBIENT = of("fire_ambient");
    public static final SoundEvent GENERIC_EXPLODE = of("generic_explode");
    public static final SoundEvent GLASS_BREAK = of("glass_break");
    public static final SoundEvent GLASS_PLACE = of("glass_place");
    public static final SoundEvent LIGHTNING_BOLT_IMPACT = of("lightning_bolt_impact");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = of("lightning_bolt_thunder");
    public static final SoundEvent PHANTOM_FLAP = of("phantom_flap");
    public static final SoundEvent PLAYER_ATTACK_KNOCKBACK = of("player_attack_knockback");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = of("player_attack_sweep");
    public static final SoundEvent PLAYER_LEVELUP = of("player_levelup");
    public static final SoundEvent PORTAL_TRIGGER = of("portal_trigger");
    public static final SoundEvent RESPAWN_ANCHOR_CHARGE = of("respawn_anchor_charge");
    public static final SoundEvent STONE_BREAK = of("stone_break");
    public static final SoundEvent WARDEN_HEARTBEAT = of("warden_heartbeat");
    public static final SoundEvent WARDEN_SONIC_BOOM = of("warden_sonic_boom");
    public static final SoundEvent WIND_CHARGE_THROW = of("wind_charge_throw");
}
