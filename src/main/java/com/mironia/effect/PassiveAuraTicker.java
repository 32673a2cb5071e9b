/*
 * Every sixth server tick, this code walks the online players and gives each one an aura of
 * particles. A player gets an aura only if their power data shows a chosen power and that power
 * has an entry in the aura table. The table gives each power a main particle, an accent particle,
 * how many main particles go in each burst and how high above the feet they cluster. No per-player
 * state is kept, and each burst is drawn fresh from the level's random source.
 */
package com.mironia.effect;

import com.mironia.attachment.ModAttachments;
import com.mironia.attachment.PowerData;
import com.mironia.power.PowerType;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Server-side particle "auras" for players with a chosen power.
 *
 * <p>Every few ticks, iterate over online players with a chosen power and
 * emit a low-density, power-flavoured cluster of particles around them so an
 * observer can tell at a glance who has what.
 */
public final class PassiveAuraTicker {

    /**
     * This is the only instance, since the constructor is private; the tick handler is an instance
     * method.
     */
    public static final PassiveAuraTicker INSTANCE = new PassiveAuraTicker();

    /** Run-rate: every N server ticks. */
    private static final int TICK_INTERVAL = 6;

    private PassiveAuraTicker() {}

    private static final DustParticleOptions RED_DUST    = new DustParticleOptions(0xFF2A0A, 1.0f);
    private static final DustParticleOptions PURPLE_DUST = new DustParticleOptions(0x6A0DAD, 1.0f);
    private static final DustParticleOptions CYAN_DUST   = new DustParticleOptions(0x66FFFF, 1.0f);
    private static final DustParticleOptions GREEN_DUST  = new DustParticleOptions(0x55FF77, 1.0f);

    /**
     * density is the number of main particles per burst; height is the centre of the main cluster
     * above the player's feet, in blocks.
     */
    private record AuraSpec(ParticleOptions main, ParticleOptions accent, int density, double height) {}

    /**
     * A power type left out of this table gets no aura, because the tick handler skips a null
     * lookup.
     */
    private static final Map<PowerType, AuraSpec> AURAS = new EnumMap<>(PowerType.class);
    static {
        AURAS.put(PowerType.PYROKINESIS,    new AuraSpec(ParticleTypes.SMALL_FLAME,   ParticleTypes.LAVA,            3, 0.4));
        AURAS.put(PowerType.SPEEDSTER,      new AuraSpec(ParticleTypes.CLOUD,         ParticleTypes.SWEEP_ATTACK,     2, 0.6));
        AURAS.put(PowerType.TELEKINESIS,    new AuraSpec(ParticleTypes.ENCHANT,       PURPLE_DUST,                    4, 1.2));
        AURAS.put(PowerType.ELECTROKINESIS, new AuraSpec(ParticleTypes.ELECTRIC_SPARK, ParticleTypes.WAX_OFF,          4, 1.0));
        AURAS.put(PowerType.CRYOKINESIS,    new AuraSpec(ParticleTypes.SNOWFLAKE,     CYAN_DUST,                      3, 1.0));
        AURAS.put(PowerType.GRAVITOKINESIS, new AuraSpec(ParticleTypes.PORTAL,        PURPLE_DUST,                    5, 1.5));
        AURAS.put(PowerType.SHADOW,         new AuraSpec(ParticleTypes.SQUID_INK,     ParticleTypes.SMOKE,            3, 0.8));
        AURAS.put(PowerType.TERRAKINESIS,   new AuraSpec(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.STONE.defaultBlockState()),
                                                                                       ParticleTypes.WHITE_SMOKE,      2, 0.1));
        AURAS.put(PowerType.AEROKINESIS,    new AuraSpec(ParticleTypes.CLOUD,         ParticleTypes.WHITE_SMOKE,      3, 1.0));
        AURAS.put(PowerType.REGENERATION,   new AuraSpec(ParticleTypes.HAPPY_VILLAGER, GREEN_DUST,                   2, 1.2));
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        // With an interval of 6, bursts fire on ticks 0, 6, 12 and so on, which is a little over
        // three bursts per second for each player.
        if (server.getTickCount() % TICK_INTERVAL != 0) return;

        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            PowerData data = ModAttachments.get(p);
            if (!data.hasChosenPower()) continue;
            AuraSpec spec = AURAS.get(data.type());
            if (spec == null) continue;
            emit(p, spec);
        }
    }

    private static void emit(ServerPlayer p, AuraSpec spec) {
        ServerLevel level = p.level();
        RandomSource rnd = level.getRandom();
        Vec3 pos = p.position();
        // Main body cluster — small offsets around the player.
        for (int i = 0; i < spec.density; i++) {
            // Each main particle sits on a ring of radius 0.5 to 0.8 at a random angle, with its
            // height moved by up to 0.15 either way; for Pyrokinesis, with height 0.4, that is
            // 0.25 to 0.55 above the feet.
            double a = rnd.nextDouble() * Math.PI * 2.0;
            double r = 0.5 + rnd.nextDouble() * 0.3;
            double dy = spec.height + (rnd.nextDouble() - 0.5) * 0.3;
            // A count of 1 with no horizontal spread and a 0.02 vertical spread keeps each
            // particle close to the computed point.
            level.sendParticles(spec.main,
                    pos.x + Math.cos(a) * r, pos.y + dy, pos.z + Math.sin(a) * r,
                    1, 0.0, 0.02, 0.0, 0.0);
        }
        // Accent — single sparse puff at a randomised height to add depth.
        if (rnd.nextInt(3) == 0) {
            // The accent fires on about one burst in three, within 0.2 blocks of the player
            // horizontally and 1.0 to 1.6 blocks up, whatever the spec's height.
            level.sendParticles(spec.accent,
                    pos.x + (rnd.nextDouble() - 0.5) * 0.4,
                    pos.y + 1.0 + rnd.nextDouble() * 0.6,
                    pos.z + (rnd.nextDouble() - 0.5) * 0.4,
                    1, 0.0, 0.02, 0.0, 0.0);
        }
    }
}
