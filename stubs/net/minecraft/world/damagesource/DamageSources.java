/*
 * Each source holds only a type name, unlike Minecraft's registered damage types.
 */
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's DamageSources: the damage sources the mod uses. */
public final class DamageSources {
    public DamageSource magic() { return new DamageSource("magic", null, null); }
    public DamageSource fellOutOfWorld() { return new DamageSource("out_of_world", null, null); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player, player); }
    public DamageSource thrown(Entity projectile, Entity owner) { return new DamageSource("thrown", owner, projectile); }
}
