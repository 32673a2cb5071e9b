/*
 * Checks energy regeneration and XP. Energy refills faster out of combat and reaches the client
 * only at 20-tick sync points or through an explicit PowerSync.send. XP comes from power damage,
 * kills and a periodic combat award, turns into skill points as thresholds are crossed, and is
 * given only to players with a power. Timing-sensitive steps first align the game clock with
 * alignTo.
 */
package com.mironia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mironia.client.ClientPowerState;
import com.mironia.power.PowerType;
import com.mironia.util.PowerHelpers;
import com.mironia.xp.XpTracker;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Jobs 5 and 10: energy regeneration and XP with skill points. */
class EnergyAndXpTest extends HostTest {
    /**
     * Ticks on to the next game time that is a multiple of the period and past the first 60 ticks,
     * during which a new player counts as in combat since tick 0.
     */
    private void alignTo(int period) {
        // Example: at game time 47 with a period of 20, this ticks 13 to reach 60. Because 60 is
        // not past 60, the loop ticks another 20 to reach 80. At an exact multiple it still ticks
        // a full period.
        host.tick((int) (period - host.level().getGameTime() % period));
        while (host.level().getGameTime() <= 60) host.tick(period);
    }

    @Test
    void energyRegeneratesFasterOutOfCombatAndTheClientSeesIt() {
        ServerPlayer p = hero(PowerType.SPEEDSTER);
        alignTo(20);
        data(p).setEnergy(50);
        host.tick(19);
        // The server already shows 104 while the client still holds the 150 it was last sent. The
        // client only sees 110 at the next 20-tick sync.
        assertEquals(104, data(p).energy());
        assertEquals(150, ClientPowerState.energy);
        host.tick(1);
        assertEquals(110, ClientPowerState.energy);

        data(p).setEnergy(50);
        data(p).markCombat(host.level().getGameTime());
        // In combat, 20 ticks add only 20 (50 to 70), against 60 out of combat.
        host.tick(20);
        assertEquals(70, data(p).energy());
    }

    @Test
    void aBarFilledBetweenSyncTicksIsStillSynced() {
        ServerPlayer p = hero(PowerType.SPEEDSTER);
        alignTo(20);
        data(p).setEnergy(146);
        // The bar fills on a tick that is not a sync tick. The explicit send, followed by another
        // tick, must still leave the client at 150.
        host.tick(1);
        com.mironia.network.PowerSync.send(p);
        host.tick(1);
        assertEquals(150, data(p).energy());
        assertEquals(150, ClientPowerState.energy);
    }

    @Test
    void damageKillsAndCombatEarnXpAndSkillPoints() {
        ServerPlayer p = hero(PowerType.PYROKINESIS);
        WitherSkeleton first = skeletonAhead(p, 3);
        host.press(GLFW.GLFW_KEY_R);
        host.tick(1);
        // The R cast's hit gives 4 XP. Killing the same skeleton then gives 16 more damage XP plus
        // 250, so damage XP totals 20, the Wither Skeleton's maximum health, not the 100 dealt.
        assertEquals(4, data(p).xp());

        PowerHelpers.dealPowerDamage(p, first, 100);
        assertEquals(4 + 16 + 250, data(p).xp());
        // The second skeleton adds only 20, the player victim adds 520 and the Ender Dragon adds
        // 5020. The 5830 total gives 5 skill points, and the client receives both values.
        PowerHelpers.dealPowerDamage(p, skeletonAhead(p, 3), 100);
        assertEquals(290, data(p).xp());
        ServerPlayer victim = host.join("Victim");
        PowerHelpers.dealPowerDamage(p, victim, 100);
        assertEquals(810, data(p).xp());
        PowerHelpers.dealPowerDamage(p, host.spawn(EntityType.ENDER_DRAGON, new Vec3(0, 64, 40)), 100);
        assertEquals(5830, data(p).xp());
        assertEquals(5, data(p).unspentSkillPoints());
        assertEquals(5830, ClientPowerState.xp);
        assertEquals(5, ClientPowerState.skillPoints);

        // Reaching the next aligned 40-tick mark after the fight adds exactly one XP.
        alignTo(40);
        assertEquals(5831, data(p).xp());
    }

    @Test
    void xpRoundsDownButAtLeastOneAndCrossesSeveralThresholdsAtOnce() {
        ServerPlayer p = hero(PowerType.PYROKINESIS);
        // Damage of 0.4 rounds down to 0 but is raised to the minimum of 1.
        XpTracker.awardPowerDamage(p, 0.4f);
        assertEquals(1, data(p).xp());
        data(p).setXp(950);
        // The 2100.9 rounds down to 2100. Going from 950 to 3050 crosses three thresholds in one
        // award, giving 3 points.
        XpTracker.awardPowerDamage(p, 2100.9f);
        assertEquals(3050, data(p).xp());
        assertEquals(3, data(p).unspentSkillPoints());
        ServerPlayer noPower = host.join("Plain");
        // A player with no power earns nothing.
        XpTracker.awardPowerDamage(noPower, 50);
        assertEquals(0, data(noPower).xp());
    }
}
