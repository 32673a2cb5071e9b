/*
 * Spawns a guardian near the overworld altar whenever none is tracked, and rewards the player who
 * kills it. Every 60 ticks the level tick frees the slot of a guardian that can no longer be
 * found. Once NEXT_SPAWN has passed and a player is near, it spawns a buffed wither skeleton,
 * records its UUID in ACTIVE and restarts the timer. The death handler recognises the guardian by
 * TAG. Both maps are static and keyed by dimension, and clear empties them when the server stops.
 */
package com.mironia.world;

import com.mironia.attachment.ModAttachments;
import com.mironia.attachment.PowerData;
import com.mironia.config.ServerConfig;
import com.mironia.registry.ModItems;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Periodically spawns the Altar Guardian (a buffed wither skeleton) near the altar.
 * Gives the killing player their own Power Gem.
 */
public final class AltarBossManager {
    public static final String TAG = "mironia_altar_boss";

    private static final Map<ResourceKey<Level>, Long> NEXT_SPAWN = new HashMap<>();
    private static final Map<ResourceKey<Level>, UUID> ACTIVE = new HashMap<>();

    @SubscribeEvent
    public void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (level.dimension() != Level.OVERWORLD) return;
        long now = level.getGameTime();
        if (now % 60 != 0) return; // only check once per 3 seconds

        UUID active = ACTIVE.get(level.dimension());
        if (active != null) {
            // A null lookup means the guardian is no longer found in the level, so its slot is
            // freed; this also covers guardians killed by non-players, which onDeath leaves in
            // ACTIVE.
            Entity e = level.getEntity(active);
            if (e != null) return; // alive, no need
            ACTIVE.remove(level.dimension());
        }

        // A dimension with no entry defaults to 0, so the first check that finds a nearby player
        // spawns at once.
        long nextOk = NEXT_SPAWN.getOrDefault(level.dimension(), 0L);
        if (now < nextOk) return;

        BlockPos center = AltarManager.altarCenter();
        // The box reaches 64 blocks from the altar block along each axis, a cube rather than a
        // sphere.
        AABB box = new AABB(center).inflate(64);
        boolean anyPlayer = !level.getEntitiesOfClass(Player.class, box).isEmpty();
        if (!anyPlayer) return;

        spawn(level, center);
        // The delay counts from this spawn, not from the kill: a setting of 300 seconds gives 6000
        // ticks, so a guardian that outlives it is replaced at the first check after it is gone.
        NEXT_SPAWN.put(level.dimension(), now + ServerConfig.MINI_BOSS_RESPAWN_SECONDS.get() * 20L);
    }

    private void spawn(ServerLevel level, BlockPos near) {
        WitherSkeleton boss = EntityType.WITHER_SKELETON.create(level, EntitySpawnReason.MOB_SUMMONED);
        if (boss == null) return;
        Vec3 spawnAt = Vec3.atCenterOf(near.above(3));
        // Centred three blocks above the altar point, facing a random yaw.
        boss.snapTo(spawnAt.x, spawnAt.y, spawnAt.z, level.getRandom().nextFloat() * 360, 0);
        // Buff
        boss.getAttribute(Attributes.MAX_HEALTH).setBaseValue(200.0);
        // Health is set after the maximum is raised, so the guardian starts at the full 200.
        boss.setHealth(200.0f);
        boss.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(12.0);
        boss.getAttribute(Attributes.ARMOR).setBaseValue(8.0);
        boss.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.35);
        // Persistence keeps the guardian from despawning when players move away.
        boss.setPersistenceRequired();
        boss.setCustomName(Component.literal("§5Altar Guardian"));
        boss.setCustomNameVisible(true);
        boss.addTag(TAG);
        level.addFreshEntity(boss);

        ACTIVE.put(level.dimension(), boss.getUUID());
        for (Player p : level.getEntitiesOfClass(
                Player.class, new AABB(near).inflate(128))) {
            p.sendSystemMessage(Component.literal("§5The Altar Guardian rises!"));
        }
    }

    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        // The tag is the only marker checked, so any entity carrying it counts as the guardian.
        if (!dead.entityTags().contains(TAG)) return;
        if (!(dead.level() instanceof ServerLevel level)) return;
        if (!(event.getSource().getEntity() instanceof Player killer)) return;
        ACTIVE.remove(level.dimension());

        // Give a Power Gem matching the killer's power.
        PowerData d = ModAttachments.get(killer);
        // A killer with no chosen power gets no gem and no message.
        if (!d.hasChosenPower()) return;
        ItemStack gem = new ItemStack(ModItems.POWER_GEMS.get(d.type()).get());
        // When the inventory has no room, the gem is dropped at the killer instead.
        if (!killer.getInventory().add(gem)) killer.drop(gem, false);
        killer.sendSystemMessage(Component.literal("§eThe Altar yields your Power Gem."));
    }

    public static void clear() {
        NEXT_SPAWN.clear();
        ACTIVE.clear();
    }

    /** A new world starts with no guardian timer of a closed one. */
    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) { clear(); }
}
