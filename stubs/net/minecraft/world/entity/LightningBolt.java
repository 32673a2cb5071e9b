/*
 * Cause and visual-only flag are only stored here, and no bolt ever strikes.
 */
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's LightningBolt: recorded where it is added, not simulated. */
public class LightningBolt extends Entity {
    private ServerPlayer cause;
    private boolean visualOnly;

    public LightningBolt(EntityType<LightningBolt> type, Level level) { super(type, level); }

    public void setCause(ServerPlayer cause) { this.cause = cause; }
    public ServerPlayer getCause() { return cause; }
    public void setVisualOnly(boolean visualOnly) { this.visualOnly = visualOnly; }
    public boolean isVisualOnly() { return visualOnly; }
}
