package net.minecraft.core.particles;

/** Stand-in for Minecraft's ParticleTypes: the particle kinds the mod sends, by name. */
public final class ParticleTypes {
    private ParticleTypes() {}

    /**
     * These are plain named objects that are never registered; in Minecraft the types without
     * options are SimpleParticleType and all are registered as particle types.
     */
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>("dust");
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>("block");
    public static final ParticleType<?> CAMPFIRE_COSY_SMOKE = new ParticleType<>("campfire_cosy_smoke");
    public static final ParticleType<?> CLOUD = new ParticleType<>("cloud");
    public static final ParticleType<?> CRIT = new ParticleType<>("crit");
    public static final ParticleType<?> ELECTRIC_SPARK = new ParticleType<>("electric_spark");
    public static final ParticleType<?> ENCHANT = new ParticleType<>("enchant");
    public static final ParticleType<?> END_ROD = new ParticleType<>("end_rod");
    public static final ParticleType<?> EXPLOSION_EMITTER = new ParticleType<>("explosion_emitter");
    public static final ParticleType<?> FLAME = new ParticleType<>("flame");
    public static final ParticleType<?> GLOW = new ParticleType<>("glow");
    public static final ParticleType<?> HAPPY_VILLAGER = new ParticleType<>("happy_villager");
    public static final ParticleType<?> HEART = new ParticleType<>("heart");
    public static final ParticleType<?> ITEM_SNOWBALL = new ParticleType<>("item_snowball");
    public static final ParticleType<?> LARGE_SMOKE = new ParticleType<>("large_smoke");
    public static final ParticleType<?> LAVA = new ParticleType<>("lava");
    public static final ParticleType<?> PORTAL = new ParticleType<>("portal");
    public static final ParticleType<?> REVERSE_PORTAL = new ParticleType<>("reverse_portal");
    public static final ParticleType<?> SMALL_FLAME = new ParticleType<>("small_flame");
    public static final ParticleType<?> SMOKE = new ParticleType<>("smoke");
    public static final ParticleType<?> SNOWFLAKE = new ParticleType<>("snowflake");
    public static final ParticleType<?> SONIC_BOOM = new ParticleType<>("sonic_boom");
    public static final ParticleType<?> SQUID_INK = new ParticleType<>("squid_ink");
    public static final ParticleType<?> SWEEP_ATTACK = new ParticleType<>("sweep_attack");
    public static final ParticleType<?> WAX_OFF = new ParticleType<>("wax_off");
    public static final ParticleType<?> WHITE_SMOKE = new ParticleType<>("white_smoke");
}
