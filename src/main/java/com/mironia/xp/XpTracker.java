package com.mironia.xp;

import com.mironia.attachment.ModAttachments;
import com.mironia.attachment.PowerData;
import com.mironia.network.PowerSync;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Grants XP when chosen-power players deal damage and when they kill things.
 * The rails below define how fast XP moves between kinds of activity:
 *
 * <ul>
 *   <li>First-kill bonus — one-shot reward per mob type per player; tracked in
 *       the player's persistent NBT.</li>
 *   <li>Player kill — large XP for killing a player.</li>
 *   <li>Boss kill — large XP for killing a boss (the Ender Dragon).</li>
 * </ul>
 *
 * Every XP change drives {@link #grant} which checks for skill-point level-ups
 * and pings the client.
 *
 * <p>The combat rail is gated by {@link PowerData#markCombat} — XP only flows
 * while the player has been in a fight recently. The heartbeat runs every
 * {@link #COMBAT_TICK_XP_INTERVAL} ticks.
 */
public final class XpTracker {
    private static final int XP_PER_SKILL_POINT = 1000;
    /** One-shot XP for the first kill of each distinct mob type. */
    private static final int FIRST_KILL_BONUS = 250;
    /** XP for killing a player. */
    private static final int PLAYER_KILL_XP = 500;
    /** XP for killing a boss. */
    private static final int BOSS_KILL_XP = 5000;
    /** Heartbeat XP cadence in ticks while in combat. */
    private static final int COMBAT_TICK_XP_INTERVAL = 40;
    /** XP awarded per heartbeat tick while in combat. */
    private static final int COMBAT_TICK_XP = 1;

    /**
     * Activity → combat epoch. Fires after damage is applied. Both directions
     * count: an attacker with a chosen power swinging, or a victim eating
     * damage, is "in combat".
     */
    @SubscribeEvent
    public void onDamagePost(LivingDamageEvent.Post event) {
        DamageSource src = event.getSource();
        LivingEntity target = event.getEntity();
        // A victim is marked in combat even without a chosen power. An attacker is marked only
        // with one.
        if (target instanceof ServerPlayer victim) {
            ModAttachments.get(victim).markCombat(victim.level().getGameTime());
        }
        if (src.getEntity() instanceof ServerPlayer attacker) {
            PowerData data = ModAttachments.get(attacker);
            if (data.hasChosenPower()) {
                data.markCombat(attacker.level().getGameTime());
            }
        }
    }

    /**
     * Public entry point for power-damage XP. Awards 1 XP per whole damage
     * point dealt (at least 1) and stamps combat state.
     */
    public static void awardPowerDamage(ServerPlayer attacker, float dealt) {
        PowerData data = ModAttachments.get(attacker);
        if (!data.hasChosenPower()) return;
        data.markCombat(attacker.level().getGameTime());
        // Rounds down but never below 1: 0.4 damage gives 1 XP, and 7.9 gives 7.
        long award = Math.max(1L, (long) Math.floor(dealt));
        grant(attacker, data, award);
    }

    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        if (!(event.getSource().getEntity() instanceof ServerPlayer killer)) return;
        PowerData data = ModAttachments.get(killer);
        if (!data.hasChosenPower()) return;

        LivingEntity dead = event.getEntity();
        // Players and bosses return early, so they never earn the first-kill bonus. Other mobs
        // earn nothing after their first kill.
        if (dead instanceof Player) {
            grant(killer, data, PLAYER_KILL_XP);
            return;
        }
        if (isBoss(dead)) {
            grant(killer, data, BOSS_KILL_XP);
            return;
        }
        Identifier id = dead.getType().builtInRegistryHolder().key().identifier();
        if (FirstKillTracker.recordFirstKill(killer, id)) {
            grant(killer, data, FIRST_KILL_BONUS);
        }
    }

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        PowerData data = ModAttachments.get(sp);
        if (!data.hasChosenPower()) return;
        long tick = sp.level().getGameTime();
        // Game time is shared by the level, so every player in it hits the same heartbeat ticks. A
        // player in combat gets at most one COMBAT_TICK_XP per 40 ticks.
        if (tick % COMBAT_TICK_XP_INTERVAL != 0) return;
        if (!data.isInCombat(tick)) return;
        grant(sp, data, COMBAT_TICK_XP);
    }

    private static boolean isBoss(LivingEntity e) {
        return e instanceof EnderDragon;
    }

    /**
     * Adds XP to the player and turns any newly-crossed thresholds of
     * {@link #XP_PER_SKILL_POINT} into skill points. Always syncs after.
     */
    static void grant(ServerPlayer player, PowerData data, long amount) {
        long oldXp = data.xp();
        data.addXp(amount);
        // Whole thresholds crossed, counted by integer division: 950 XP plus 120 gives 1070, so 1
        // - 0 = 1 point. One large grant can cross several thresholds at once.
        long newPoints = (data.xp() / XP_PER_SKILL_POINT) - (oldXp / XP_PER_SKILL_POINT);
        if (newPoints > 0) {
            // Clamps the point count to the int range before it is passed on.
            data.addSkillPoints((int) Math.min(Integer.MAX_VALUE, newPoints));
        }
        // Syncs on every grant, even when no point was gained.
        PowerSync.send(player);
    }

    private static final class FirstKillTracker {
        private static final String NBT_KEY = "mironia_firstkills";

        static boolean recordFirstKill(ServerPlayer player, Identifier id) {
            CompoundTag persistent = player.getPersistentData();
            CompoundTag root;
            if (persistent.contains(NBT_KEY)) {
                // If the key holds something other than a compound, a fresh tag is used, and the put
                // below overwrites the old value.
                root = persistent.getCompound(NBT_KEY).orElseGet(CompoundTag::new);
            } else {
                root = new CompoundTag();
            }
            // Uses the full namespaced id, so mobs with the same path in different namespaces
            // count separately.
            String key = id.toString();
            if (root.contains(key)) {
                return false;
            }
            root.putBoolean(key, true);
            // Written back because root may be a new tag that is not yet attached to the player.
            persistent.put(NBT_KEY, root);
            return true;
        }
    }
}
