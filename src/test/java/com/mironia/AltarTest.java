/*
 * Checks the spawn altar and its guardian by driving a Host world. It uses the host, hero,
 * guardians and data helpers that HostTest provides, and assumes the default no-build radius of
 * 16. It covers: the altar built at the origin with a beacon two blocks above its base; altar
 * blocks that can be neither broken nor built on; the ring where only building is refused;
 * re-placing the altar when the ground is higher; the guardian's stats, spawn rules and gem drop;
 * and a freshly started world inheriting no zone or guardian state.
 */
package com.mironia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mironia.effect.ZoneManager;
import com.mironia.power.PowerType;
import com.mironia.registry.ModItems;
import com.mironia.util.PowerHelpers;
import com.mironia.world.AltarManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import org.junit.jupiter.api.Test;

import standin.Host;

/** Jobs 12 (a closed world's zones), 14 and 15: the spawn altar and its guardian. */
class AltarTest extends HostTest {
    @Test
    void altarIsBuiltAtSpawnAndNothingBreaksOrBuildsOnIt() {
        assertTrue(host.level().getBlockState(new BlockPos(0, 64, 0)).is(Blocks.POLISHED_BLACKSTONE_BRICKS));
        assertTrue(host.level().getBlockState(new BlockPos(0, 66, 0)).is(Blocks.BEACON));
        ServerPlayer p = host.join("Builder");
        // The break is refused and the brick is still in place afterwards, so the refusal happens
        // before anything is removed.
        assertFalse(host.breakBlock(p, new BlockPos(2, 66, 2)));
        assertTrue(host.level().getBlockState(new BlockPos(2, 66, 2)).is(Blocks.POLISHED_BLACKSTONE_BRICKS));
        // Building on the altar itself is refused silently, which is why chat must still be empty;
        // only the surrounding ring sends a message.
        assertFalse(host.placeBlock(p, new BlockPos(0, 65, 0), Blocks.STONE.defaultBlockState()));
        assertTrue(p.chat().isEmpty());

        // The point (16,0) lies exactly on the default radius of 16 and is refused, so the edge
        // counts as inside.
        assertFalse(host.placeBlock(p, new BlockPos(16, 64, 0), Blocks.STONE.defaultBlockState()));
        assertEquals(List.of("You cannot build near the Altar."), p.chat());
        // The point (12,12) is allowed although neither coordinate reaches 16, about 16.97 away
        // diagonally, so the zone is not a square around the altar.
        assertTrue(host.placeBlock(p, new BlockPos(12, 64, 12), Blocks.STONE.defaultBlockState()));
        assertTrue(host.placeBlock(p, new BlockPos(50000, 64, 0), Blocks.STONE.defaultBlockState()));
        // Inside the radius, breaking ground below the altar is still allowed; only placing is
        // refused.
        assertTrue(host.breakBlock(p, new BlockPos(10, 63, 0)));
    }

    @Test
    void altarStandsOnTheSurfaceWhenTheGroundIsHigher() {
        // Stone at y 79 raises the surface, and reposting the load event rebuilds the altar at y
        // 80, one above that block, with the beacon again two above the base at 82.
        host.level().setBlockAndUpdate(new BlockPos(0, 79, 0), Blocks.STONE.defaultBlockState());
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(host.level()));
        assertTrue(AltarManager.isAltarBlock(new BlockPos(0, 80, 0)));
        assertTrue(host.level().getBlockState(new BlockPos(0, 82, 0)).is(Blocks.BEACON));
        assertFalse(AltarManager.isAltarBlock(new BlockPos(0, 64, 0)));
        // A second load must not measure the surface on top of the altar itself; y 83 staying air
        // shows nothing was stacked above the beacon.
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(host.level()));
        assertTrue(AltarManager.isAltarBlock(new BlockPos(0, 80, 0)));
        assertTrue(host.level().getBlockState(new BlockPos(0, 83, 0)).isAir());
    }

    @Test
    void guardianRisesNearAPlayerAndGivesTheKillerTheirGem() {
        ServerPlayer p = hero(PowerType.AEROKINESIS);
        // Sixty ticks with a powered player near spawn are enough for the guardian to appear.
        host.tick(60);
        WitherSkeleton g = guardians().get(0);
        assertEquals(200, g.getHealth());
        assertEquals(12, g.getAttribute(Attributes.ATTACK_DAMAGE).getValue());
        assertEquals(8, g.getArmorValue());
        assertEquals("§5Altar Guardian", g.getCustomName().getString());
        assertTrue(((Mob) g).isPersistenceRequired());
        // The guardian stands at y 67, just above the beacon at 66.
        assertEquals(new BlockPos(0, 67, 0), g.blockPosition());
        assertTrue(p.chat().contains("§5The Altar Guardian rises!"));
        // Another 60 ticks while the first guardian lives must not add a second one.
        host.tick(60);
        assertEquals(1, guardians().size());

        for (int i = 0; i < 36; i++) p.getInventory().add(new ItemStack(Items.SNOWBALL));
        // The 500 power damage exceeds the guardian's 200 health, so one call kills it. The gem
        // found as a dropped item matches the killer's power, Aerokinesis.
        PowerHelpers.dealPowerDamage(p, g, 500);
        assertTrue(guardians().isEmpty());
        ItemEntity drop = (ItemEntity) host.level().getAllEntities().stream().filter(e -> e instanceof ItemEntity).findFirst().orElseThrow();
        assertEquals(ModItems.POWER_GEMS.get(PowerType.AEROKINESIS).get(), drop.getItem().getItem());
        assertTrue(p.chat().contains("§eThe Altar yields your Power Gem."));
    }

    @Test
    void aNewWorldKeepsNoZoneOrGuardianTimerOfTheClosedOne() {
        ServerPlayer p = hero(PowerType.AEROKINESIS);
        ZoneManager.add(host.level(), new ZoneManager.Zone(ZoneManager.Kind.RADIATION, new BlockPos(30, 64, 0), 3, 100000, p.getUUID(), PowerType.PYROKINESIS));
        host.tick(60);
        assertEquals(1, guardians().size());
        // Starting a new Host simulates reopening a world. Zones from the old world must not leak
        // in, and the guardian still rises after 60 ticks in the new one.
        host = Host.start();
        assertTrue(ZoneManager.zonesIn(host.level()).isEmpty());
        hero(PowerType.AEROKINESIS);
        host.tick(60);
        assertEquals(1, guardians().size());
    }

    @Test
    void guardianWaitsForAPlayerNearbyAndForItsRespawnDelay() {
        ServerPlayer p = hero(PowerType.AEROKINESIS);
        // At x 100 no guardian rises, while at x 60 one does, so the trigger distance lies between
        // those two.
        p.snapTo(100, 64, 0, 0, 0);
        host.tick(60);
        assertTrue(guardians().isEmpty());
        p.snapTo(60, 64, 0, 0, 0);
        host.tick(60);
        PowerHelpers.dealPowerDamage(p, guardians().get(0), 500);
        // With an empty inventory, the gem goes straight into slot 0.
        assertEquals(ModItems.POWER_GEMS.get(PowerType.AEROKINESIS).get(), p.getInventory().getItem(0).getItem());
        // Six hundred ticks is far below the default 1800-second respawn delay (36000 ticks), so
        // no guardian may return yet.
        host.tick(600);
        assertTrue(guardians().isEmpty());
    }
}
