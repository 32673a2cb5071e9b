package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's DamageSource: the kind of damage, the entity to credit and the direct one. */
public record DamageSource(String type, Entity causingEntity, Entity directEntity) {
    public Entity getEntity() { return causingEntity; }
}
