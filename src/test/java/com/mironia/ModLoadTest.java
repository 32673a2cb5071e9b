package com.mironia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mironia.effect.ModEffects;
import com.mironia.effect.RadiationEffect;
import com.mironia.item.GodGemItem;
import com.mironia.item.PowerGemItem;
import com.mironia.power.PowerType;
import com.mironia.registry.ModCreativeTabs;
import com.mironia.registry.ModItems;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Job 1: the loader builds both @Mod classes and the registry event fills every register. */
class ModLoadTest extends HostTest {
    @Test
    void modLoadsThroughTheLoader() {
        assertEquals("mironia", host.mod.getModId());
        assertInstanceOf(GodGemItem.class, ModItems.GOD_GEM.get());
        for (PowerType t : PowerType.values()) {
            assertEquals(t, ((PowerGemItem) ModItems.POWER_GEMS.get(t).get()).type());
        }
        assertInstanceOf(RadiationEffect.class, ModEffects.RADIATION.get());
        ModEffects.POWER_DISABLED.get();
        ModEffects.GOD_GEM.get();
        assertEquals("Superpower Mod", ModCreativeTabs.SUPERPOWERS_TAB.get().getDisplayName().getString());
        assertEquals(6, PayloadRegistrar.registered().size());
        assertTrue(PayloadRegistrar.registered().contains(Identifier.parse("mironia:activate_ability")));
        assertEquals(1, host.mod.getConfigs().size());
        assertTrue(host.mod.getCustomExtension(IConfigScreenFactory.class).isPresent());
        assertEquals(9, host.keyMappings.size());
        assertEquals(1, host.hudLayers.size());
        // The client tick handler is on the game bus: a pressed K opens the skill tree on the next tick.
        host.join("Steve");
        host.client().setScreen(null);
        host.press(GLFW.GLFW_KEY_K);
        host.tick(1);
        assertEquals("Skill Tree", host.client().screen.getTitle().getString());
    }
}
