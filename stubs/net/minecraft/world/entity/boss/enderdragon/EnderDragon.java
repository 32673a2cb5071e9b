package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's EnderDragon: a plain mob of that type. */
public class EnderDragon extends Mob {
    public EnderDragon(EntityType<EnderDragon> type, Level level) { super(type, level); }
}
