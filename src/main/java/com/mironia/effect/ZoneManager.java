package com.mironia.effect;

import com.mironia.attachment.ModAttachments;
import com.mironia.attachment.PowerData;
import com.mironia.config.ServerConfig;
import com.mironia.network.PowerSync;
import com.mironia.power.PowerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Server-side area effects produced by some active powers.
 *
 * <p>Zones live in a per-level map and decay by absolute tick expiry. Each
 * zone records who created it and the creator's power type.
 *
 * <p>Ticked from a level-tick subscription — once per second per active zone.
 */
public final class ZoneManager {

    public enum Kind { RADIATION, GRAVITY, VOID, STATIC, FROZEN }

    public record Zone(Kind kind, BlockPos center, int radius, long expiry,
                       UUID creator, PowerType creatorType) {}

    /**
     * Keyed by dimension. Each list is shared by add, zonesIn and the tick loop, and the tick loop
     * removes from it in place.
     */
    private static final Map<ResourceKey<Level>, List<Zone>> ZONES = new HashMap<>();

    public static final ZoneManager INSTANCE = new ZoneManager();

    private ZoneManager() {}

    public static void add(ServerLevel level, Zone z) {
        // There is no de-duplication, so adding an identical zone twice applies its effect twice
        // per second.
        ZONES.computeIfAbsent(level.dimension(), k -> new ArrayList<>()).add(z);
    }

    public static List<Zone> zonesIn(ServerLevel level) {
        // Returns the live list, or an immutable empty list when the dimension has none. Callers
        // must not add through the returned list.
        return ZONES.getOrDefault(level.dimension(), List.of());
    }

    public static void clearAll() { ZONES.clear(); }

    /** A closed world's zones do not carry into the next one. */
    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) { clearAll(); }

    public static int radiationSeconds() {
        return ServerConfig.RADIATION_ZONE_SECONDS.get();
    }

    @SubscribeEvent
    public void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        List<Zone> list = ZONES.get(level.dimension());
        if (list == null || list.isEmpty()) return;

        // Expiry is compared against this same game-time clock.
        long now = level.getGameTime();
        // Expiry and zone effects are both handled once per second.
        if (now % 20 != 0) return;

        Iterator<Zone> it = list.iterator();
        while (it.hasNext()) {
            Zone z = it.next();
            // The comparison is strict, so a zone still acts on the check at its exact expiry
            // tick. Removal happens through the iterator so the list can shrink mid-loop.
            if (now > z.expiry) { it.remove(); continue; }
            applyZone(level, z);
        }
    }

    private static void applyZone(ServerLevel level, Zone z) {
        Vec3 c = Vec3.atCenterOf(z.center);
        // The box bounds the lookup, and the predicate trims it to a sphere. For example, radius 4
        // keeps entities within squared distance 16. The zone's creator is left out.
        AABB box = new AABB(c, c).inflate(z.radius);
        List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, box,
                e -> e.isAlive() && !e.getUUID().equals(z.creator)
                        && e.distanceToSqr(c) <= z.radius * z.radius);
        for (LivingEntity e : entities) {
            applyKind(level, z, c, e);
        }
    }

    private static void applyKind(ServerLevel level, Zone z, Vec3 c, LivingEntity e) {
        switch (z.kind) {
            case RADIATION -> {
                // Pyrokinesis players are immune to radiation zones.
                if (e instanceof Player p) {
                    PowerData d = ModAttachments.get(p);
                    if (d.type() == PowerType.PYROKINESIS) return;
                }
                // 20 × 60 × 30 = 36000 ticks, which is 30 minutes at amplifier 0. It is re-applied
                // every second while the entity stays inside, keeping the remaining duration's
                // remainder of 100 so the damage still comes every 5 seconds.
                MobEffectInstance had = e.getEffect(ModEffects.RADIATION);
                RadiationHandler.apply(e, 20 * 60 * 30 + (had == null ? 0 : had.getDuration() % 100), 0);
            }
            case GRAVITY -> {
                // Pull entities inward along the horizontal vector toward the
                // centre (dist check is already done by applyZone).
                double dx = c.x - e.getX();
                double dz = c.z - e.getZ();
                // The pull is horizontal only. When dx and dz are both zero the vector is zero,
                // and there is no push.
                Vec3 toCenter = new Vec3(dx, 0, dz).normalize();
                e.push(toCenter.x * 0.10, 0, toCenter.z * 0.10);
                // Flags the velocity change so the push reaches the client, which matters for
                // players.
                e.hurtMarked = true;
            }
            case VOID -> {
                // 40 ticks outlasts the 20-tick re-application interval, so both effects stay
                // continuous while the entity is inside.
                e.addEffect(new MobEffectInstance(ModEffects.POWER_DISABLED, 40, 0, false, false, false));
                e.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 40, 0, false, false, false));
            }
            case STATIC -> {
                // Drains energy from players who have a power.
                if (e instanceof Player p) {
                    PowerData d = ModAttachments.get(p);
                    if (d.hasChosenPower()) {
                        // Clamped so energy never goes below 0. The sync still runs every second
                        // at 0.
                        d.setEnergy(Math.max(0, d.energy() - 2));
                        // The cast holds because zones are only ticked on a ServerLevel.
                        PowerSync.send((ServerPlayer) p);
                    }
                }
            }
            case FROZEN -> {
                // 60 ticks at amplifier 2 (Slowness III), refreshed each second while the entity
                // is inside.
                e.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 2, false, false, false));
            }
        }
    }
}
