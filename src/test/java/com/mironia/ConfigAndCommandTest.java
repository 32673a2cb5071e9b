/*
 * Checks the five server config values (defaults, ranges, their listing on the config screen) and
 * that each one is read where it applies. It also runs the operator-only /power command for a
 * player with and without permission level 2. ServerConfig values are static and shared by every
 * test, so each test's changes are undone afterwards.
 */
package com.mironia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mironia.client.ClientPowerState;
import com.mironia.config.ServerConfig;
import com.mironia.effect.ZoneManager;
import com.mironia.gui.screen.PowerSelectionScreen;
import com.mironia.network.ActivateAbilityPacket;
import com.mironia.network.UnlockAbilityPacket;
import com.mironia.power.AbilitySlot;
import com.mironia.power.PathChoice;
import com.mironia.power.PowerType;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 19 and 20: the server config and the /power command. */
class ConfigAndCommandTest extends HostTest {
    /**
     * Without this, a value set here, such as a radius of 5, would leak into later tests that
     * assume the defaults.
     */
    @AfterEach
    @SuppressWarnings("unchecked")
    void restoreDefaults() {
        // The cast to ConfigValue<Object> lets each wildcard-typed value be given its own default
        // back.
        for (ModConfigSpec.ConfigValue<?> v : ServerConfig.SPEC.getValues()) ((ModConfigSpec.ConfigValue<Object>) v).set(v.getDefault());
    }

    @Test
    void fiveValuesWithDefaultsAndRangesListedOnTheConfigScreen() {
        assertEquals(List.of("general.allowSpeedsterFreezePlayers = false", "general.energyMaxCap = 600",
                "general.miniBossRespawnSeconds = 1800", "general.radiationZoneSeconds = 600",
                "general.noBuildRadiusAroundAltar = 16"),
                ServerConfig.SPEC.getValues().stream().map(v -> String.join(".", v.getPath()) + " = " + v.get()).toList());
        // Out-of-range sets throw. A respawn of 59 is below the minimum (60 is accepted later), a
        // radius of 129 is too large, and 86400 seconds is one day.
        assertEquals(100, ServerConfig.ENERGY_MAX_CAP.getMin());
        assertEquals(86400, ServerConfig.RADIATION_ZONE_SECONDS.getMax());
        assertThrows(IllegalArgumentException.class, () -> ServerConfig.MINI_BOSS_RESPAWN_SECONDS.set(59));
        assertThrows(IllegalArgumentException.class, () -> ServerConfig.NO_BUILD_RADIUS_AROUND_ALTAR.set(129));

        ServerConfig.NO_BUILD_RADIUS_AROUND_ALTAR.set(0);
        // The screen is built through the mod's config screen factory and lists current values, so
        // the radius set to 0 shows as 0.
        host.client().setScreen(host.mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(host.mod, null));
        assertTrue(host.screenText().containsAll(List.of("SERVER general.energyMaxCap = 600", "SERVER general.noBuildRadiusAroundAltar = 0")));
    }

    @Test
    void configValuesAreReadWhereTheyApply() {
        ServerPlayer p = hero(PowerType.SPEEDSTER);
        ServerConfig.NO_BUILD_RADIUS_AROUND_ALTAR.set(5);
        // With the radius cut to 5, x 6 may be built on, where the default of 16 would refuse it.
        assertTrue(host.placeBlock(p, new BlockPos(6, 64, 0), Blocks.STONE.defaultBlockState()));

        ServerPlayer other = host.join("Other");
        data(p).choosePath(PathChoice.C);
        data(p).unlock(AbilitySlot.PATH_C_1);
        // The Speedster's PATH_C_1 does not slow other players while the flag is false. After the
        // flag is set, energy is refilled so the second cast can pay.
        ClientPacketDistributor.sendToServer(new ActivateAbilityPacket(AbilitySlot.PATH_C_1.ordinal()));
        assertFalse(other.hasEffect(MobEffects.SLOWNESS));
        ServerConfig.ALLOW_SPEEDSTER_FREEZE_PLAYERS.set(true);
        data(p).setEnergy(150);
        ClientPacketDistributor.sendToServer(new ActivateAbilityPacket(AbilitySlot.PATH_C_1.ordinal()));
        assertTrue(other.hasEffect(MobEffects.SLOWNESS));

        // A 60-second respawn equals 1200 ticks. After the first guardian is discarded, it is back
        // within that time.
        ServerConfig.MINI_BOSS_RESPAWN_SECONDS.set(60);
        host.tick(60);
        guardians().get(0).discard();
        host.tick(1200);
        assertEquals(1, guardians().size());

        ServerConfig.RADIATION_ZONE_SECONDS.set(30);
        data(p).setType(PowerType.SHADOW);
        data(p).unlock(AbilitySlot.FINAL_ULT);
        data(p).setEnergy(150);
        // A 30-second radiation zone expires 600 ticks (30 * 20) after the current game time.
        ClientPacketDistributor.sendToServer(new ActivateAbilityPacket(AbilitySlot.FINAL_ULT.ordinal()));
        assertEquals(host.level().getGameTime() + 600, ZoneManager.zonesIn(host.level()).get(0).expiry());

        ServerConfig.ENERGY_MAX_CAP.set(180);
        data(p).addSkillPoints(1);
        data(p).choosePath(PathChoice.A);
        // Unlocking a path node would normally raise maximum energy (to 450 after four nodes in
        // ClientTest), but the cap of 180 holds it there.
        ClientPacketDistributor.sendToServer(new UnlockAbilityPacket(AbilitySlot.PATH_A_1.ordinal()));
        assertEquals(180, data(p).maxEnergy());
    }

    @Test
    void operatorsSetAndResetTheirPowerOthersAreRefused() {
        ServerPlayer p = hero(PowerType.PYROKINESIS);
        data(p).addXp(700);
        data(p).choosePath(PathChoice.A);
        // Without permission, the command tree hides "power", so Brigadier reports it as unknown
        // and nothing changes.
        host.command(p, "power set speedster");
        assertEquals(PowerType.PYROKINESIS, data(p).type());
        assertEquals("Unknown or incomplete command: power set speedster", p.chat().get(p.chat().size() - 1));

        p.setPermissionLevel(2);
        // "Speedster" with a capital letter is matched. Switching wipes the chosen paths but keeps
        // the 700 XP, and the client receives the new type.
        host.command(p, "power set Speedster");
        assertEquals(PowerType.SPEEDSTER, data(p).type());
        assertEquals(PowerType.SPEEDSTER, ClientPowerState.type);
        assertTrue(data(p).chosenPaths().isEmpty());
        assertEquals(700, data(p).xp());
        assertEquals("Your power is now Speedster.", p.chat().get(p.chat().size() - 1));

        host.command(p, "power set plasma");
        assertEquals(PowerType.SPEEDSTER, data(p).type());
        assertEquals("Unknown power 'plasma'.", p.chat().get(p.chat().size() - 1));

        // A reset clears the type and selectionShown, syncs a null type to the client and reopens
        // the selection screen.
        host.command(p, "power reset");
        assertNull(data(p).type());
        assertFalse(data(p).selectionShown());
        assertNull(ClientPowerState.type);
        assertInstanceOf(PowerSelectionScreen.class, host.client().screen);
        assertEquals("Your power has been reset. Choose a new one.", p.chat().get(p.chat().size() - 1));
    }
}
