/*
 * Checks that loading the mod fills each register and client hook. That means items, effects, the
 * creative tab, six network payloads, one config with a config screen, nine key mappings and one
 * HUD layer, plus a K press reaching the client tick handler. A second test builds every
 * translation key the mod derives from key mappings, their categories, items and effects. It then
 * looks each key up in the bundled English language file.
 */
package com.mironia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.mironia.effect.ModEffects;
import com.mironia.effect.RadiationEffect;
import com.mironia.item.GodGemItem;
import com.mironia.item.PowerGemItem;
import com.mironia.power.PowerType;
import com.mironia.registry.ModCreativeTabs;
import com.mironia.registry.ModItems;

import net.minecraft.client.KeyMapping;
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
            // Each gem's own type must equal the PowerType it is stored under, so no gem sits
            // under the wrong power.
            assertEquals(t, ((PowerGemItem) ModItems.POWER_GEMS.get(t).get()).type());
        }
        assertInstanceOf(RadiationEffect.class, ModEffects.RADIATION.get());
        // Calling get() is the whole check here, because a DeferredHolder that was never bound
        // throws.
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
        // Whatever screen joining left open is closed, so the Skill Tree title can only come from
        // the K press handled on the tick.
        host.client().setScreen(null);
        host.press(GLFW.GLFW_KEY_K);
        host.tick(1);
        assertEquals("Skill Tree", host.client().screen.getTitle().getString());
    }

    @Test
    void everyTranslationKeyTheModBuildsHasAnEnglishName() throws IOException {
        String lang;
        // The language file is read as raw text, not parsed as JSON.
        try (var in = getClass().getResourceAsStream("/assets/mironia/lang/en_us.json")) {
            lang = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String> keys = new ArrayList<>();
        for (KeyMapping km : host.keyMappings) {
            keys.add(km.getName());
            Identifier category = km.getCategory().id();
            // Category keys take the form key.category.<namespace>.<path>, built from the category
            // identifier.
            keys.add("key.category." + category.getNamespace() + "." + category.getPath());
        }
        for (PowerType t : PowerType.values()) keys.add("item.mironia." + ModItems.POWER_GEMS.get(t).getId().getPath());
        keys.add("item.mironia." + ModItems.GOD_GEM.getId().getPath());
        for (var effect : List.of(ModEffects.RADIATION, ModEffects.POWER_DISABLED, ModEffects.GOD_GEM)) {
            keys.add("effect.mironia." + effect.getId().getPath());
        }
        // A key passes only when it appears quoted and directly followed by a colon, that is, as a
        // JSON key rather than a value. The key itself is the failure message.
        for (String key : keys) assertTrue(lang.contains("\"" + key + "\":"), key);
    }
}
