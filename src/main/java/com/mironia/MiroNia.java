package com.mironia;

import com.mojang.logging.LogUtils;
import com.mironia.attachment.ModAttachments;
import com.mironia.command.PowerCommand;
import com.mironia.config.ServerConfig;
import com.mironia.effect.ModEffects;
import com.mironia.effect.NuclearCastManager;
import com.mironia.effect.PassiveAuraTicker;
import com.mironia.effect.RadiationHandler;
import com.mironia.effect.ZoneManager;
import com.mironia.energy.EnergyTicker;
import com.mironia.event.LoginHandler;
import com.mironia.network.ModNetwork;
import com.mironia.power.AbilityRegistry;
import com.mironia.power.PowerType;
import com.mironia.registry.ModCreativeTabs;
import com.mironia.registry.ModDataComponents;
import com.mironia.registry.ModItems;
import com.mironia.world.AltarBossManager;
import com.mironia.world.AltarManager;
import com.mironia.xp.XpTracker;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

/**
 * Mod entry point. Registers event bus listeners, items, creative tabs,
 * data components and the server configuration spec.
 *
 * This class deliberately has ZERO {@code net.minecraft.client.*} references
 * so it is safe to load on a dedicated server. Client-only wiring lives in
 * {@link MiroNiaClient}.
 */
@Mod(MiroNia.MODID)
public final class MiroNia {

    public static final String MODID = "mironia";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Runs once at mod construction. The deferred registers must be attached to the mod bus here,
     * before registry events fire, or their entries are never created.
     */
    public MiroNia(IEventBus modBus, ModContainer container) {
        // Registries (deferred registers attach to the mod bus).
        ModAttachments.ATTACHMENTS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModCreativeTabs.TABS.register(modBus);
        ModDataComponents.COMPONENTS.register(modBus);
        ModEffects.EFFECTS.register(modBus);

        // Networking packet registration.
        modBus.addListener(ModNetwork::register);

        // Game-bus listeners.
        NeoForge.EVENT_BUS.register(new EnergyTicker());
        NeoForge.EVENT_BUS.register(new XpTracker());
        NeoForge.EVENT_BUS.register(new LoginHandler());
        NeoForge.EVENT_BUS.register(new PowerCommand());
        NeoForge.EVENT_BUS.register(new AltarManager());
        NeoForge.EVENT_BUS.register(new AltarBossManager());
        NeoForge.EVENT_BUS.register(new RadiationHandler());
        // These are singletons, so the bus delivers events to the same object other code reaches
        // through INSTANCE.
        NeoForge.EVENT_BUS.register(ZoneManager.INSTANCE);
        NeoForge.EVENT_BUS.register(NuclearCastManager.INSTANCE);
        NeoForge.EVENT_BUS.register(PassiveAuraTicker.INSTANCE);

        // Server-side config.
        container.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);

        AbilityRegistry.bootstrap();

        // The count is the number of PowerType constants, not anything AbilityRegistry recorded.
        LOGGER.info("Superpower Mod loaded — {} heroes registered", PowerType.values().length);
    }
}
