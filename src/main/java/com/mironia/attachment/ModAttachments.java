package com.mironia.attachment;

import com.mironia.MiroNia;

import java.util.function.Supplier;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Deferred registry for all data attachments used by the mod. Currently a
 * single attachment — {@link #POWER_DATA} — hosts the entire per-player
 * state blob.
 */
public final class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, MiroNia.MODID);

    /**
     * One PowerData per player, built empty on first access. The codec writes it to the save, and
     * copyOnDeath carries it to the respawned player.
     */
    public static final Supplier<AttachmentType<PowerData>> POWER_DATA = ATTACHMENTS.register(
            "power_data",
            () -> AttachmentType.builder(PowerData::new)
                    .serialize(PowerData.CODEC)
                    .copyOnDeath()
                    .build());

    private ModAttachments() {}

    /**
     * getData attaches a default PowerData when none exists, so this never returns null.
     */
    public static PowerData get(Player player) {
        return player.getData(POWER_DATA.get());
    }
}
