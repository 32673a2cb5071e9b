package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.attachment.AttachmentType;

/** Stand-in for NeoForge's NeoForgeRegistries: the attachment type registry. */
public final class NeoForgeRegistries {
    private NeoForgeRegistries() {}

    /**
     * NeoForge's field of this name is the registry itself; its key sits in
     * NeoForgeRegistries.Keys.
     */
    public static final ResourceKey<Registry<AttachmentType<?>>> ATTACHMENT_TYPES =
            ResourceKey.createRegistryKey(Identifier.parse("neoforge:attachment_types"));
}
