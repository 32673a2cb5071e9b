/*
 * Drives a simulated server level one tick at a time with host.tick and checks the Nuclear Shock
 * cast, the Radiation effect, area zones and passive aura particles. It reads results back from
 * the level's recorded explosions, zones and particles, and from entity health, effects and power
 * energy. Each test sets up its own players with hero or host.join and data, and uses wither
 * skeletons as targets. Tick counts are chosen so that the assertions fall just before, and then
 * just at, the tick an effect or pulse is due.
 */
package com.mironia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.mironia.effect.ModEffects;
import com.mironia.effect.NuclearCastManager;
import com.mironia.effect.RadiationHandler;
import com.mironia.effect.ZoneManager;
import com.mironia.network.ActivateAbilityPacket;
import com.mironia.power.AbilitySlot;
import com.mironia.power.PowerType;
import com.mironia.util.PowerHelpers;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.EffectCures;
import org.junit.jupiter.api.Test;

/** Jobs 8, 11, 12 and 13: Nuclear Shock, Radiation, zones and passive auras. */
class RadiationAndZonesTest extends HostTest {
    /**
     * Spawns at y 64, the height the zone centres in these tests use, so only the horizontal
     * offsets decide whether a skeleton is inside a sphere.
     */
    private WitherSkeleton skeletonAt(double x, double z) { return host.spawn(EntityType.WITHER_SKELETON, new Vec3(x, 64, z)); }

    @Test
    void nuclearShockChargesForAHundredTicksThenDetonates() {
        ServerPlayer p = hero(PowerType.PYROKINESIS);
        data(p).unlock(AbilitySlot.FINAL_ULT);
        WitherSkeleton target = skeletonAt(0.5, 30.5);
        // Max health is raised first because health is clamped to the maximum, so setHealth(200)
        // would otherwise stop at 20; the extra health keeps the skeleton alive through the blast
        // so its health can be measured.
        target.getAttribute(Attributes.MAX_HEALTH).setBaseValue(200);
        target.setHealth(200);
        ClientPacketDistributor.sendToServer(new ActivateAbilityPacket(AbilitySlot.FINAL_ULT.ordinal()));
        // The cast takes all of the energy up front, before any charging tick.
        assertEquals(0, data(p).energy());
        assertTrue(p.chat().contains("§4§l☢ NUCLEAR SHOCK — CHARGING ☢"));
        // A second start while a cast is still charging is refused.
        assertFalse(NuclearCastManager.INSTANCE.start(p));

        // After 99 ticks there is no explosion yet, and the 100th tick sets it off.
        host.tick(99);
        assertTrue(host.level().explosions.isEmpty());
        host.tick(1);
        ServerLevel level = host.level();
        assertEquals(12f, level.explosions.get(0).radius());
        ZoneManager.Zone zone = ZoneManager.zonesIn(level).get(0);
        assertEquals(ZoneManager.Kind.RADIATION, zone.kind());
        assertEquals(24, zone.radius());
        // The zone expires 12000 ticks after the detonation tick, which is 600 seconds at 20 ticks
        // a second.
        assertEquals(level.getGameTime() + 12000, zone.expiry());
        assertFalse(level.getBlockState(new BlockPos(0, 60, 20)).is(Blocks.STONE));
        // 80 × (1 − 10/45) ≈ 62.2 taken from 200 leaves about 137.8; the check allows 0.5 either
        // way.
        assertEquals(200 - 80 * (1 - 10.0 / 45), target.getHealth(), 0.5);
        assertTrue(target.hasEffect(ModEffects.RADIATION));
    }

    @Test
    void nuclearCastIsDroppedWhenTheCasterLeaves() {
        ServerPlayer p = hero(PowerType.PYROKINESIS);
        // Starts the cast straight through the manager, with no packet and no unlock.
        assertTrue(NuclearCastManager.INSTANCE.start(p));
        // The caster leaves before the 100 ticks are up, so neither an explosion nor a zone may
        // appear.
        host.leave(p);
        host.tick(100);
        assertTrue(host.level().explosions.isEmpty());
        assertTrue(ZoneManager.zonesIn(host.level()).isEmpty());
    }

    @Test
    void radiationHurtsByAmplifierEveryHundredTicksOfItsDuration() {
        WitherSkeleton s = skeletonAt(5, 5);
        RadiationHandler.apply(s, 200, 1);
        host.tick(1);
        // The first hit lands on the very first tick: 1.0 scaled by the same 1.4 damage-taken
        // factor the next test expects, so health goes from 20 to 18.6.
        assertEquals(20 - 1.0f * 1.4f, s.getHealth(), 1e-4);
        host.tick(99);
        assertEquals(20 - 1.4f, s.getHealth(), 1e-4);
        // The second hit comes 100 ticks after the first, at 17.2; the effect's 200 ticks then run
        // out, so no third hit follows.
        host.tick(1);
        assertEquals(20 - 2.8f, s.getHealth(), 1e-4);
        host.tick(99);
        assertFalse(s.hasEffect(ModEffects.RADIATION));
    }

    @Test
    void aRadiationZoneKeepsTheFiveSecondDamageWhileItRefreshes() {
        WitherSkeleton s = skeletonAt(30, 1);
        ZoneManager.add(host.level(), new ZoneManager.Zone(ZoneManager.Kind.RADIATION, new BlockPos(30, 64, 0), 3,
                host.level().getGameTime() + 1000, UUID.randomUUID(), PowerType.PYROKINESIS));
        host.tick(200);
        // The zone re-applies Radiation every second for 200 ticks, yet only two hits of 0.5 × 1.4
        // land. Re-applying therefore does not restart the 100-tick damage cycle.
        assertEquals(20 - 2 * 0.5f * 1.4f, s.getHealth(), 1e-4);
    }

    @Test
    void radiationRaisesDamageTakenLowersDamageDealtAndSparesPyrokinesis() {
        ServerPlayer p = hero(PowerType.SHADOW);
        WitherSkeleton irradiated = skeletonAt(5, 5);
        RadiationHandler.apply(irradiated, 1000, 0);
        PowerHelpers.dealPowerDamage(p, irradiated, 10);
        // The irradiated target takes 10 × 1.4 = 14, leaving 6.
        assertEquals(6, irradiated.getHealth(), 1e-4);

        RadiationHandler.apply(p, 1000, 0);
        WitherSkeleton clean = skeletonAt(6, 6);
        PowerHelpers.dealPowerDamage(p, clean, 10);
        // The irradiated attacker deals 10 × 0.7 = 7, leaving 13.
        assertEquals(13, clean.getHealth(), 1e-4);
        WitherSkeleton both = skeletonAt(7, 7);
        RadiationHandler.apply(both, 1000, 0);
        PowerHelpers.dealPowerDamage(p, both, 10);
        // Both factors apply together: 10 × 0.7 × 1.4 = 9.8, leaving 10.2.
        assertEquals(10.2f, both.getHealth(), 1e-4);

        ServerPlayer pyro = host.join("Pyro");
        data(pyro).setType(PowerType.PYROKINESIS);
        RadiationHandler.apply(pyro, 1000, 0);
        assertFalse(pyro.hasEffect(ModEffects.RADIATION));
    }

    @Test
    void aCureCannotWashRadiationOffButTheModsOwnRemovalCan() {
        WitherSkeleton s = skeletonAt(5, 5);
        RadiationHandler.apply(s, 1000, 0);
        s.addEffect(new MobEffectInstance(MobEffects.SPEED, 1000, 0));
        // Milk clears Speed but leaves Radiation; removing the effect directly still works.
        s.removeEffectsCuredBy(EffectCures.MILK);
        assertTrue(s.hasEffect(ModEffects.RADIATION));
        assertFalse(s.hasEffect(MobEffects.SPEED));
        assertTrue(s.removeEffect(ModEffects.RADIATION));
        assertFalse(s.hasEffect(ModEffects.RADIATION));
    }

    @Test
    void zonesActOnceASecondInsideTheirSphereUntilTheyExpire() {
        ServerPlayer p = hero(PowerType.ELECTROKINESIS);
        ServerLevel level = host.level();
        // This rounds up to the next multiple of 20 strictly after now. At time 45 it gives 45 +
        // 20 − 5 = 60, and at time 40 it also gives 60 rather than 40.
        long next = level.getGameTime() + 20 - level.getGameTime() % 20;
        UUID owner = p.getUUID();
        // The radiated skeleton is 1 block from its zone centre, inside radius 3; the outside one
        // is 4.5 away. The others sit inside the gravity, void and frozen zones.
        WitherSkeleton radiated = skeletonAt(30, 1), outside = skeletonAt(30, 4.5), pulled = skeletonAt(-27.5, 0.5),
                voided = skeletonAt(0.5, -29.5), frozen = skeletonAt(30.5, 30.5);
        ZoneManager.add(level, new ZoneManager.Zone(ZoneManager.Kind.RADIATION, new BlockPos(30, 64, 0), 3, next, owner, PowerType.PYROKINESIS));
        ZoneManager.add(level, new ZoneManager.Zone(ZoneManager.Kind.GRAVITY, new BlockPos(-30, 64, 0), 5, next, owner, PowerType.GRAVITOKINESIS));
        ZoneManager.add(level, new ZoneManager.Zone(ZoneManager.Kind.VOID, new BlockPos(0, 64, -30), 3, next, owner, PowerType.SHADOW));
        ZoneManager.add(level, new ZoneManager.Zone(ZoneManager.Kind.STATIC, new BlockPos(0, 64, 20), 3, next, owner, PowerType.ELECTROKINESIS));
        ZoneManager.add(level, new ZoneManager.Zone(ZoneManager.Kind.FROZEN, new BlockPos(30, 64, 30), 3, next, owner, PowerType.CRYOKINESIS));

        ServerPlayer other = host.join("Other");
        data(other).setType(PowerType.SHADOW);
        // This stops one tick short of the pulse tick, which is also every zone's expiry.
        host.tick((int) (next - level.getGameTime() - 1));
        assertFalse(radiated.hasEffect(ModEffects.RADIATION));
        host.tick(1);
        assertTrue(radiated.hasEffect(ModEffects.RADIATION));
        assertFalse(outside.hasEffect(ModEffects.RADIATION));
        // The pull acts along x only; the z velocity stays at zero.
        assertEquals(-0.1, pulled.getDeltaMovement().x, 1e-9);
        assertEquals(0, pulled.getDeltaMovement().z, 1e-9);
        assertTrue(voided.hasEffect(ModEffects.POWER_DISABLED) && voided.hasEffect(MobEffects.BLINDNESS));
        // The other powered player ends at 148 energy, while the owner keeps 150.
        assertEquals(148, data(other).energy());
        assertEquals(150, data(p).energy());
        assertNotNull(frozen.getEffect(MobEffects.SLOWNESS));
        // Amplifier 2 means Slowness III.
        assertEquals(2, frozen.getEffect(MobEffects.SLOWNESS).getAmplifier());
        // All five zones still exist right after the pulse on their expiry tick, so a zone acts on
        // the tick it expires. They are gone by the next pulse.
        assertEquals(5, ZoneManager.zonesIn(level).size());

        host.tick(20);
        assertTrue(ZoneManager.zonesIn(level).isEmpty());
    }

    @Test
    void aurasPulseEverySixTicksAroundPlayersWithAPower() {
        ServerPlayer hero = hero(PowerType.GRAVITOKINESIS);
        ServerPlayer plain = host.join("Plain");
        // Moves the powerless player far from the hero, and the particle list is cleared, so only
        // this window's particles are counted.
        plain.snapTo(60, 64, 60, 0, 0);
        host.level().particles.clear();
        host.tick(6);
        List<ServerLevel.Particle> portal = host.level().particles.stream()
                .filter(pt -> pt.type() == ParticleTypes.PORTAL).toList();
        // Within 6 ticks, exactly one pulse of 5 portal particles appears, each within 2 blocks of
        // the hero, since a squared distance below 4 means under 2 blocks.
        assertEquals(5, portal.size());
        assertTrue(portal.stream().allMatch(pt -> hero.position().distanceToSqr(new Vec3(pt.x(), pt.y(), pt.z())) < 4));
        // No particle appears within 10 blocks of the powerless player, since a squared distance
        // below 100 means under 10 blocks.
        assertTrue(host.level().particles.stream().noneMatch(pt -> plain.position().distanceToSqr(new Vec3(pt.x(), pt.y(), pt.z())) < 100));
    }
}
