/*
 * Fires every ability of each power through the path a client uses, an ActivateAbilityPacket sent
 * to the server. Each outcome is checked on a 1000-health Wither Skeleton ahead of the hero:
 * health lost, effects, motion, placed blocks, recorded explosions and zones. Each test first
 * unlocks every slot and raises the bar to 1000. Before each shot the bar is refilled, and
 * afterwards some energy must be gone. Effects are usually cleared before a shot, but health,
 * position and motion carry over from one shot to the next.
 */
package com.mironia;

import static com.mironia.power.AbilitySlot.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mironia.config.ServerConfig;
import com.mironia.effect.ModEffects;
import com.mironia.effect.RadiationHandler;
import com.mironia.effect.ZoneManager;
import com.mironia.effect.ZoneManager.Kind;
import com.mironia.network.ActivateAbilityPacket;
import com.mironia.power.AbilitySlot;
import com.mironia.power.PowerType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.level.Level.ExplosionInteraction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import org.junit.jupiter.api.Test;

/** Job 7: each power's twelve abilities, fired in turn through the activation packet. */
class PowersTest extends HostTest {

    /** The hero with every slot unlocked and a bar big enough for the 200-plus ultimates. */
    private ServerPlayer ready(PowerType type) {
        ServerPlayer p = hero(type);
        for (AbilitySlot s : AbilitySlot.values()) data(p).unlock(s);
        data(p).setMaxEnergy(1000);
        return p;
    }

    /** Clears every effect in the world, fills the bar and fires the slot; the ability must spend energy. */
    private void fire(ServerPlayer p, AbilitySlot slot) {
        clearEffects();
        fireAsIs(p, slot);
    }

    private void clearEffects() {
        // Clears every living entity, the caster included, so amplifiers read after a shot come
        // only from that shot.
        for (Entity e : host.level().getAllEntities()) if (e instanceof LivingEntity l) l.removeAllEffects();
    }

    /** Fills the bar and fires the slot, keeping the effects everyone has. */
    private void fireAsIs(ServerPlayer p, AbilitySlot slot) {
        data(p).setEnergy(data(p).maxEnergy());
        // The packet carries the slot's ordinal, so AbilitySlot declaration order is what crosses
        // the wire.
        ClientPacketDistributor.sendToServer(new ActivateAbilityPacket(slot.ordinal()));
        // Any cost paid leaves energy below the full bar. The slot name is the failure message.
        assertTrue(data(p).energy() < data(p).maxEnergy(), slot + " did not fire");
    }

    private float lost(LivingEntity t, ServerPlayer p, AbilitySlot slot) {
        float before = t.getHealth();
        fire(p, slot);
        return before - t.getHealth();
    }

    private static <T extends LivingEntity> T tough(T e) {
        // Max health is raised before health is set, because setHealth clamps to the current
        // maximum.
        e.getAttribute(Attributes.MAX_HEALTH).setBaseValue(1000);
        e.setHealth(1000);
        return e;
    }

    private static int amp(LivingEntity e, Holder<MobEffect> effect) {
        MobEffectInstance i = e.getEffect(effect);
        // Returns -1 for an absent effect, which keeps it apart from amplifier 0, level I.
        return i == null ? -1 : i.getAmplifier();
    }

    private static int dur(LivingEntity e, Holder<MobEffect> effect) {
        MobEffectInstance i = e.getEffect(effect);
        return i == null ? -1 : i.getDuration();
    }

    private static void motion(Entity e, double x, double y, double z) {
        assertEquals(x, e.getDeltaMovement().x, 1e-9);
        assertEquals(y, e.getDeltaMovement().y, 1e-9);
        assertEquals(z, e.getDeltaMovement().z, 1e-9);
    }

    private Block block(int x, int y, int z) { return host.level().getBlockState(new BlockPos(x, y, z)).getBlock(); }

    private <T> List<T> all(Class<T> type) {
        return host.level().getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    private static <T> T last(List<T> list) { return list.get(list.size() - 1); }

    private void zone(ServerPlayer p, Kind kind, int radius, long ticks) {
        // The expected zone is centred on the player's block, owned by the player's UUID and
        // tagged with the player's power. It expires the given number of ticks after the current
        // game time, and only the newest zone is compared.
        assertEquals(new ZoneManager.Zone(kind, p.blockPosition(), radius, host.level().getGameTime() + ticks,
                p.getUUID(), data(p).type()), last(ZoneManager.zonesIn(host.level())));
    }

    private void blast(Entity src, double x, double y, double z, float r, boolean fire, ExplosionInteraction i) {
        assertEquals(new ServerLevel.Explosion(src, x, y, z, r, fire, i), last(host.level().explosions));
    }

    /**
     * Converts configured seconds into ticks at 20 per second; 30 seconds, for example, gives 600.
     */
    private static long zoneTicks() { return 20L * ServerConfig.RADIATION_ZONE_SECONDS.get(); }

    @Test
    void pyrokinesis() {
        ServerPlayer p = ready(PowerType.PYROKINESIS);
        // The coordinates below take the hero at 0.5, 64, 20.5 facing positive z, the spot the
        // snapTo calls restore. A target 4 blocks ahead stands at z 24.5.
        LivingEntity t = tough(skeletonAhead(p, 4));
        assertEquals(4f, lost(t, p, STARTER));
        assertTrue(t.isOnFire());
        fire(p, PATH_A_1);
        // A_1 leaves fire at 0, 64, 25, just past the target's block, and throws the hero forward
        // at 2.2 along z.
        assertEquals(Blocks.FIRE, block(0, 64, 25));
        assertEquals(2.2, p.getDeltaMovement().z, 1e-9);
        // At yaw 180 (facing negative z) and pitched 45 degrees down, the hero aims behind the
        // start point. The blast is expected at z 18.5, y 63.5, with fire.
        p.snapTo(0.5, 64, 20.5, 180, 45);
        fire(p, PATH_A_2);
        blast(p, 0.5, 63.5, 18.5, 4f, true, ExplosionInteraction.MOB);
        p.snapTo(0.5, 64, 20.5, 0, 0);
        assertEquals(1.5f, lost(t, p, PATH_B_1));
        // B_1 deals 1.5 and leaves exactly 200 fire ticks, while D_1 later deals 3 and leaves 300.
        assertEquals(200, t.getRemainingFireTicks());
        assertEquals(5f, lost(t, p, PATH_B_2));
        assertEquals(Blocks.FIRE, block(3, 64, 30));
        fire(p, PATH_C_1);
        assertEquals(1, amp(p, MobEffects.RESISTANCE));
        assertTrue(p.hasEffect(MobEffects.FIRE_RESISTANCE));
        fire(p, PATH_C_2);
        assertEquals(0, amp(p, MobEffects.STRENGTH));
        assertEquals(3f, lost(t, p, PATH_D_1));
        assertEquals(300, t.getRemainingFireTicks());
        fire(p, PATH_D_2);
        assertTrue(t.hasEffect(MobEffects.BLINDNESS));
        assertFalse(p.hasEffect(MobEffects.BLINDNESS));
        assertEquals(12f, lost(t, p, CONVERGENCE));
        blast(p, 0.5, 64, 20.5, 5f, true, ExplosionInteraction.MOB);
        fire(p, SECOND_ULT);
        assertEquals(160, dur(t, ModEffects.POWER_DISABLED));
        assertFalse(p.hasEffect(ModEffects.POWER_DISABLED));
        // The final ultimate only announces a charge and drains the whole bar to 0. It detonates
        // on the 100th tick, half a block above the hero's feet, with power 12, no fire and no
        // block interaction, and then leaves a radiation zone of radius 24.
        fire(p, FINAL_ULT);
        assertTrue(last(p.chat()).contains("NUCLEAR SHOCK — CHARGING"));
        assertEquals(0, data(p).energy());
        int blasts = host.level().explosions.size();
        host.tick(99);
        assertEquals(blasts, host.level().explosions.size());
        host.tick(1);
        blast(p, 0.5, 64.5, 20.5, 12f, false, ExplosionInteraction.NONE);
        zone(p, Kind.RADIATION, 24, zoneTicks());
    }

    @Test
    void aNuclearShockCastDoesNotGoOffInTheNextWorld() {
        // A charge begun 30 ticks into one world must not detonate after newWorld replaces it. 100
        // more ticks, past the delay, leave the new level with no explosions and no zones.
        fire(ready(PowerType.PYROKINESIS), FINAL_ULT);
        host.tick(30);
        newWorld();
        hero(PowerType.AEROKINESIS);
        host.tick(100);
        assertTrue(host.level().explosions.isEmpty());
        assertTrue(ZoneManager.zonesIn(host.level()).isEmpty());
    }

    @Test
    void speedster() {
        ServerPlayer p = ready(PowerType.SPEEDSTER);
        // This target stands 3 blocks ahead, at z 23.5.
        LivingEntity t = tough(skeletonAhead(p, 3));
        fire(p, STARTER);
        assertEquals(3, amp(p, MobEffects.SPEED));
        assertEquals(12.5f, lost(t, p, PATH_A_1));
        fire(p, PATH_A_2);
        assertEquals(160, dur(t, MobEffects.BLINDNESS));
        assertEquals(2f, lost(t, p, PATH_B_1));
        // B_1 sets the target's z velocity to -1.5 divided by the square root of 10, about -0.474.
        assertEquals(-1.5 / Math.sqrt(10), t.getDeltaMovement().z, 1e-9);
        fire(p, PATH_B_2);
        assertEquals(1.5, p.getDeltaMovement().z, 1e-9);
        assertEquals(3, amp(p, MobEffects.RESISTANCE));
        fire(p, PATH_C_1);
        assertEquals(3, amp(t, MobEffects.SLOWNESS));
        fire(p, PATH_C_2);
        // C_2's heavier slow, Slowness amplifier 6 plus Mining Fatigue amplifier 4, is seen alone
        // because fire cleared C_1's effect.
        assertEquals(6, amp(t, MobEffects.SLOWNESS));
        assertEquals(4, amp(t, MobEffects.MINING_FATIGUE));
        fire(p, PATH_D_1);
        assertEquals(3, amp(t, MobEffects.SLOWNESS));
        assertEquals(3, amp(p, MobEffects.SPEED));
        fire(p, PATH_D_2);
        assertEquals(200, dur(p, MobEffects.SPEED));
        assertEquals(14f, lost(t, p, CONVERGENCE));
        fire(p, SECOND_ULT);
        assertEquals(5, amp(p, MobEffects.SPEED));
        assertEquals(80.5f, lost(t, p, FINAL_ULT));
    }

    @Test
    void telekinesis() {
        ServerPlayer p = ready(PowerType.TELEKINESIS);
        LivingEntity t = tough(skeletonAhead(p, 4));
        fire(p, STARTER);
        // The starter lifts the target at 1.2 and throws it away from the hero at 2 along z.
        motion(t, 0, 1.2, 2);
        assertEquals(10f, lost(t, p, PATH_A_1));
        assertEquals(14f, lost(t, p, PATH_A_2));
        fire(p, PATH_B_1);
        assertTrue(t.hasEffect(ModEffects.POWER_DISABLED));
        assertEquals(9, amp(t, MobEffects.SLOWNESS));
        fire(p, PATH_B_2);
        motion(t, 0, 0.2, 1.2);
        assertTrue(t.hasEffect(MobEffects.LEVITATION));
        fire(p, PATH_C_1);
        assertEquals(2, amp(p, MobEffects.RESISTANCE));
        // Motion carries over between shots, so the target is stopped to isolate C_2's push of 0.3
        // up and 1.5 forward.
        t.setDeltaMovement(0, 0, 0);
        fire(p, PATH_C_2);
        assertEquals(3, amp(p, MobEffects.RESISTANCE));
        motion(t, 0, 0.3, 1.5);
        // D_1 deals 8 and slams the target straight down at 2.
        assertEquals(8f, lost(t, p, PATH_D_1));
        motion(t, 0, -2, 0);
        assertEquals(6f, lost(t, p, PATH_D_2));
        fire(p, CONVERGENCE);
        assertEquals(2, amp(t, MobEffects.LEVITATION));
        assertEquals(30f, lost(t, p, SECOND_ULT));
        assertTrue(t.hasEffect(ModEffects.POWER_DISABLED));
        assertEquals(40f, lost(t, p, FINAL_ULT));
        // The final ultimate deals 40, sets off a power-7 blast with fire at the hero, and opens a
        // gravity zone of radius 10.
        blast(p, 0.5, 64, 20.5, 7f, true, ExplosionInteraction.MOB);
        zone(p, Kind.GRAVITY, 10, zoneTicks());
    }

    @Test
    void electrokinesis() {
        ServerPlayer p = ready(PowerType.ELECTROKINESIS);
        LivingEntity t = tough(skeletonAhead(p, 4));
        // A second target 2 blocks behind the first shows that A_1 reaches past it: 6 to the
        // first, 5 to the second.
        LivingEntity u = tough(skeletonAhead(p, 6));
        // Pitched 45 degrees down, the hero aims at the ground. The starter's bolt, caused by the
        // hero, lands at z 22.5, y 64.5.
        p.snapTo(0.5, 64, 20.5, 0, 45);
        fire(p, STARTER);
        LightningBolt bolt = last(all(LightningBolt.class));
        assertSame(p, bolt.getCause());
        assertEquals(22.5, bolt.getZ(), 1e-9);
        assertEquals(64.5, bolt.getY(), 1e-9);
        p.snapTo(0.5, 64, 20.5, 0, 0);
        float uBefore = u.getHealth();
        assertEquals(6f, lost(t, p, PATH_A_1));
        assertEquals(5f, uBefore - u.getHealth());
        assertEquals(8f, lost(t, p, PATH_A_2));
        // A_2's blast sits on the target's x and z, with power 2.5 and no fire.
        blast(p, 0.5, 64, 24.5, 2.5f, false, ExplosionInteraction.MOB);
        fire(p, PATH_B_1);
        assertEquals(160, dur(t, ModEffects.POWER_DISABLED));
        fire(p, PATH_B_2);
        // B_2's static zone has radius 6 and a fixed 600 ticks, not the configured length.
        zone(p, Kind.STATIC, 6, 600);
        fire(p, PATH_C_1);
        assertEquals(1, amp(p, MobEffects.STRENGTH));
        fire(p, PATH_C_2);
        assertEquals(2, amp(p, MobEffects.RESISTANCE));
        assertEquals(3f, lost(t, p, PATH_D_1));
        assertEquals(2.5, p.getDeltaMovement().z, 1e-9);
        fire(p, PATH_D_2);
        // D_2 launches the hero straight up at 2.5 under a visual-only bolt, and the convergence
        // then adds exactly eight bolts.
        motion(p, 0, 2.5, 0);
        assertTrue(last(all(LightningBolt.class)).isVisualOnly());
        int bolts = all(LightningBolt.class).size();
        fire(p, CONVERGENCE);
        assertEquals(bolts + 8, all(LightningBolt.class).size());
        // Effects are cleared by hand and radiation is put on both, and fireAsIs keeps it. The
        // second ultimate is then seen curing both while disabling the caster for 100 ticks and
        // the target for 300.
        clearEffects();
        RadiationHandler.apply(p, 1000, 0);
        RadiationHandler.apply(t, 1000, 0);
        fireAsIs(p, SECOND_ULT);
        assertEquals(100, dur(p, ModEffects.POWER_DISABLED));
        assertEquals(300, dur(t, ModEffects.POWER_DISABLED));
        assertFalse(p.hasEffect(ModEffects.RADIATION) || t.hasEffect(ModEffects.RADIATION));
        assertEquals(45f, lost(t, p, FINAL_ULT));
        zone(p, Kind.STATIC, 10, zoneTicks());
    }

    @Test
    void cryokinesis() {
        ServerPlayer p = ready(PowerType.CRYOKINESIS);
        LivingEntity t = tough(skeletonAhead(p, 4));
        fire(p, STARTER);
        // The starter throws a snowball owned by the hero, and the target gets Slowness III.
        assertSame(p, last(all(Snowball.class)).getOwner());
        assertEquals(2, amp(t, MobEffects.SLOWNESS));
        fire(p, PATH_A_1);
        assertEquals(200, t.getTicksFrozen());
        fire(p, PATH_A_2);
        // A_2 puts ice at 1, 66, 25 around the target but leaves its own block, 0, 64, 24, empty.
        assertEquals(Blocks.ICE, block(1, 66, 25));
        assertEquals(Blocks.AIR, block(0, 64, 24));
        fire(p, PATH_B_1);
        assertEquals(200, dur(t, MobEffects.SLOWNESS));
        // D_1 runs before B_2 here. It lays ice at 1, 64, 21 beside the hero and grants Speed II.
        fire(p, PATH_D_1);
        assertEquals(Blocks.ICE, block(1, 64, 21));
        assertEquals(1, amp(p, MobEffects.SPEED));
        assertEquals(4f, lost(t, p, PATH_B_2));
        assertEquals(Blocks.PACKED_ICE, block(7, 64, 27));
        fire(p, PATH_C_1);
        assertEquals(1, amp(p, MobEffects.RESISTANCE));
        fire(p, PATH_C_2);
        assertEquals(Blocks.PACKED_ICE, block(2, 66, 22));
        fire(p, PATH_D_2);
        assertTrue(t.hasEffect(MobEffects.BLINDNESS));
        fire(p, CONVERGENCE);
        // Frozen ticks read 200 after A_1, 220 after the convergence and 340 after the second
        // ultimate.
        assertEquals(220, t.getTicksFrozen());
        assertEquals(12f, lost(t, p, SECOND_ULT));
        assertEquals(340, t.getTicksFrozen());
        assertEquals(50f, lost(t, p, FINAL_ULT));
        // This blast is centred on the whole-block corner 0, 64, 20, not the 0.5 centre used
        // elsewhere, with power 5 and no fire.
        blast(p, 0, 64, 20, 5f, false, ExplosionInteraction.NONE);
        zone(p, Kind.FROZEN, 12, zoneTicks());
    }

    @Test
    void gravitokinesis() {
        ServerPlayer p = ready(PowerType.GRAVITOKINESIS);
        LivingEntity t = tough(skeletonAhead(p, 4));
        fire(p, STARTER);
        // The starter pulls the target toward the hero at 2 along negative z, with a 0.2 lift.
        motion(t, 0, 0.2, -2);
        assertEquals(6f, lost(t, p, PATH_A_1));
        motion(t, 0, -3, 0);
        assertEquals(10f, lost(t, p, PATH_A_2));
        assertEquals(9, amp(t, MobEffects.LEVITATION));
        fire(p, PATH_B_1);
        assertEquals(4, amp(t, MobEffects.SLOWNESS));
        fire(p, PATH_B_2);
        assertEquals(1, amp(t, MobEffects.LEVITATION));
        fire(p, PATH_C_1);
        assertEquals(1, amp(p, MobEffects.RESISTANCE));
        assertEquals(4f, lost(t, p, PATH_C_2));
        fire(p, PATH_D_1);
        assertEquals(200, dur(p, MobEffects.LEVITATION));
        fire(p, PATH_D_2);
        assertEquals(3, amp(p, MobEffects.JUMP_BOOST));
        assertEquals(6f, lost(t, p, CONVERGENCE));
        // The convergence's gravity zone has radius 20 but lasts only 80 ticks.
        zone(p, Kind.GRAVITY, 20, 80);
        // The target's armor is set to 10 first, so the expected 35 from the second ultimate is
        // measured with that armor in place.
        t.getAttribute(Attributes.ARMOR).setBaseValue(10);
        assertEquals(35f, lost(t, p, SECOND_ULT));
        assertEquals(50f, lost(t, p, FINAL_ULT));
        // The final ultimate leaves air at 0, 59, 20, five blocks under the hero's feet.
        assertEquals(Blocks.AIR, block(0, 59, 20));
        zone(p, Kind.GRAVITY, 10, zoneTicks());
    }

    @Test
    void shadow() {
        ServerPlayer p = ready(PowerType.SHADOW);
        LivingEntity t = tough(skeletonAhead(p, 3));
        fire(p, STARTER);
        // The starter moves the hero 8 blocks forward, from z 20.5 to 28.5, past the target at
        // 23.5.
        assertEquals(28.5, p.getZ(), 1e-9);
        assertTrue(p.hasEffect(MobEffects.INVISIBILITY));
        p.snapTo(0.5, 64, 20.5, 0, 0);
        fire(p, PATH_A_1);
        assertEquals(240, dur(p, MobEffects.INVISIBILITY));
        fire(p, PATH_A_2);
        // A_2 leaves an invulnerable armor stand named after the hero and gives 120 ticks of
        // invisibility.
        ArmorStand decoy = last(all(ArmorStand.class));
        assertEquals("Hero", decoy.getCustomName().getString());
        assertTrue(decoy.isInvulnerable());
        assertEquals(120, dur(p, MobEffects.INVISIBILITY));
        // The decoy lasts as long as the invisibility: it is alive after 120 ticks and gone after
        // the 121st.
        host.tick(120);
        assertTrue(decoy.isAlive());
        host.tick(1);
        assertFalse(decoy.isAlive());
        fire(p, PATH_B_1);
        assertTrue(t.hasEffect(ModEffects.POWER_DISABLED));
        fire(p, PATH_B_2);
        assertEquals(240, dur(t, MobEffects.DARKNESS));
        assertEquals(18f, lost(t, p, PATH_C_1));
        fire(p, PATH_C_2);
        assertEquals(3, amp(t, MobEffects.WEAKNESS));
        fire(p, PATH_D_1);
        assertEquals(240, dur(t, MobEffects.BLINDNESS));
        fire(p, PATH_D_2);
        assertEquals(300, dur(t, MobEffects.DARKNESS));
        assertEquals(300, dur(p, MobEffects.INVISIBILITY));
        assertEquals(14f, lost(t, p, CONVERGENCE));
        assertTrue(t.hasEffect(ModEffects.POWER_DISABLED));
        fire(p, SECOND_ULT);
        assertEquals(1, amp(p, MobEffects.STRENGTH));
        assertEquals(400, dur(t, MobEffects.BLINDNESS));
        assertEquals(45f, lost(t, p, FINAL_ULT));
        // The blast is at the corner 0, 64, 20 with power 6 and no fire, followed by a void zone
        // of radius 12.
        blast(p, 0, 64, 20, 6f, false, ExplosionInteraction.NONE);
        zone(p, Kind.VOID, 12, zoneTicks());
    }

    @Test
    void terrakinesis() {
        ServerPlayer p = ready(PowerType.TERRAKINESIS);
        LivingEntity t = tough(skeletonAhead(p, 4));
        // A second skeleton, left at its normal 20 health, stands 3.18 along both x and z, about
        // 4.5 blocks away. It drops to 15, so the starter hits it for the same 5 as the target.
        LivingEntity flank = host.spawn(EntityType.WITHER_SKELETON, p.position().add(3.18, 0, 3.18));
        assertEquals(5f, lost(t, p, STARTER));
        assertEquals(15f, flank.getHealth());
        flank.discard();
        assertEquals(14f, lost(t, p, PATH_A_1));
        assertEquals(12f, lost(t, p, PATH_A_2));
        assertEquals(Blocks.POINTED_DRIPSTONE, block(0, 64, 28));
        fire(p, PATH_B_1);
        assertEquals(2, amp(p, MobEffects.RESISTANCE));
        fire(p, PATH_B_2);
        assertEquals(Blocks.STONE, block(2, 66, 22));
        // B_2 builds stone at 2, 66, 22, which D_2 later clears along with the target's block 0,
        // 64, 24.
        fire(p, PATH_C_1);
        motion(t, 0, 0.6, 0);
        assertEquals(3, amp(t, MobEffects.SLOWNESS));
        fire(p, PATH_C_2);
        // C_2 puts magma under the target's feet.
        assertEquals(Blocks.MAGMA_BLOCK, block(0, 63, 24));
        fire(p, PATH_D_1);
        assertEquals(4, amp(p, MobEffects.HASTE));
        fire(p, PATH_D_2);
        assertEquals(Blocks.AIR, block(2, 66, 22));
        assertEquals(Blocks.AIR, block(0, 64, 24));
        assertEquals(16f, lost(t, p, CONVERGENCE));
        // The convergence blast is one block below the hero's feet, at y 63.
        blast(p, 0.5, 63, 20.5, 5f, false, ExplosionInteraction.MOB);
        fire(p, SECOND_ULT);
        assertEquals(3, amp(p, MobEffects.STRENGTH));
        assertEquals(50f, lost(t, p, FINAL_ULT));
        // The final ultimate leaves lava at 0, 61, 27 and air at 0, 62, 13 behind the hero. The
        // stone under the hero at 0, 63, 20 stays.
        assertEquals(Blocks.LAVA, block(0, 61, 27));
        assertEquals(Blocks.AIR, block(0, 62, 13));
        assertEquals(Blocks.STONE, block(0, 63, 20));
    }

    @Test
    void aerokinesis() {
        ServerPlayer p = ready(PowerType.AEROKINESIS);
        LivingEntity t = tough(skeletonAhead(p, 4));
        assertEquals(3f, lost(t, p, STARTER));
        fire(p, PATH_A_1);
        // A_1 lifts the hero straight up at 1 with Speed III, and A_2 then throws it 2 forward and
        // 0.4 up.
        motion(p, 0, 1, 0);
        assertEquals(2, amp(p, MobEffects.SPEED));
        fire(p, PATH_A_2);
        motion(p, 0, 0.4, 2);
        assertEquals(9f, lost(t, p, PATH_B_1));
        assertEquals(16f, lost(t, p, PATH_B_2));
        assertEquals(2, amp(t, MobEffects.WEAKNESS));
        fire(p, PATH_C_1);
        assertEquals(1, amp(t, MobEffects.LEVITATION));
        fire(p, PATH_C_2);
        motion(t, 0, 1.6, 0);
        fire(p, PATH_D_1);
        assertEquals(2, amp(p, MobEffects.RESISTANCE));
        fire(p, PATH_D_2);
        assertEquals(1, amp(t, MobEffects.WITHER));
        assertEquals(8f, lost(t, p, CONVERGENCE));
        assertEquals(3, amp(t, MobEffects.LEVITATION));
        assertEquals(20f, lost(t, p, SECOND_ULT));
        assertEquals(2, amp(t, MobEffects.WITHER));
        assertEquals(50f, lost(t, p, FINAL_ULT));
        // Twelve bolts are in the level by the end, all from this test, since each test starts a
        // new world.
        assertEquals(12, all(LightningBolt.class).size());
    }

    @Test
    void regeneration() {
        ServerPlayer p = ready(PowerType.REGENERATION);
        // The target here is a second player with 1000 health, 3 blocks ahead and turned to face
        // the hero.
        ServerPlayer other = tough(host.join("Other"));
        other.snapTo(0.5, 64, 23.5, 180, 0);
        fire(p, STARTER);
        assertEquals(2, amp(p, MobEffects.REGENERATION));
        fire(p, PATH_A_1);
        assertEquals(300, dur(p, MobEffects.RESISTANCE));
        p.setHealth(5);
        fire(p, PATH_A_2);
        assertEquals(3, amp(p, MobEffects.STRENGTH));
        fire(p, PATH_B_1);
        assertEquals(1, amp(other, MobEffects.REGENERATION));
        // With Other at 100 of 1000, B_2 brings it to 500 and grants Resistance IV.
        other.setHealth(100);
        fire(p, PATH_B_2);
        assertEquals(500f, other.getHealth());
        assertEquals(3, amp(other, MobEffects.RESISTANCE));
        fire(p, PATH_C_1);
        assertEquals(40f, p.getHealth());
        fire(p, PATH_C_2);
        assertEquals(4, amp(p, MobEffects.RESISTANCE));
        p.setHealth(10);
        // From 10 health, D_1 takes 10 from Other and heals the hero by 5, half of that, to 15.
        assertEquals(10f, lost(other, p, PATH_D_1));
        assertEquals(15f, p.getHealth());
        fire(p, PATH_D_2);
        assertEquals(2, amp(p, MobEffects.HUNGER));
        fire(p, CONVERGENCE);
        assertEquals(4, amp(p, MobEffects.ABSORPTION));
        p.setHealth(6);
        // At 6 health, the second ultimate takes 43 from Other and sets off a power-3 blast at the
        // hero without fire.
        assertEquals(43f, lost(other, p, SECOND_ULT));
        blast(p, 0.5, 64, 20.5, 3f, false, ExplosionInteraction.MOB);
        // At 1 health and irradiated, with its effects kept by fireAsIs, the hero is cured by the
        // final ultimate, set to 20 health and given Absorption at amplifier 6.
        p.setHealth(1);
        RadiationHandler.apply(p, 1000, 0);
        fireAsIs(p, FINAL_ULT);
        assertFalse(p.hasEffect(ModEffects.RADIATION));
        assertEquals(20f, p.getHealth());
        assertEquals(6, amp(p, MobEffects.ABSORPTION));
    }
}
