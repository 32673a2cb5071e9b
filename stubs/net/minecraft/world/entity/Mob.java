package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Mob: a living entity that may be kept from despawning (no AI). */
public abstract class Mob extends LivingEntity {
    private boolean persistenceRequired;

    protected Mob(EntityType<?> type, Level level) { super(type, level); }

    public void setPersistenceRequired() { persistenceRequired = true; }
    public boolean isPersistenceRequired() { return persistenceRequired; }
}
