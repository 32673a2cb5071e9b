package com.mironia;

import com.mironia.client.ClientTickHandler;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Client-only wiring for the mod entry point. Kept in a separate class
 * from {@link MiroNia} so that the common-side entry never
 * references {@code net.minecraft.client.*} directly and cannot blow
 * up on a dedicated server.
 */
@Mod(value = MiroNia.MODID, dist = Dist.CLIENT)
public final class MiroNiaClient {
    /**
     * Constructed only on the physical client because of dist = Dist.CLIENT, alongside the common
     * entry for the same mod id.
     */
    public MiroNiaClient(ModContainer container) {
        // The generated screen lists this mod's registered configs.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        NeoForge.EVENT_BUS.register(new ClientTickHandler());
    }
}
