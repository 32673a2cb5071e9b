package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's ClientboundSetEntityMotionPacket: an entity's motion sent to a client. */
public record ClientboundSetEntityMotionPacket(int entityId, Vec3 motion) {
    public ClientboundSetEntityMotionPacket(Entity entity) {
        this(entity.getId(), entity.getDeltaMovement());
    }
}
