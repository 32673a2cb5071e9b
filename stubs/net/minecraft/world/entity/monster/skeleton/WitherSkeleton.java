package net.minecraft.world.entity.monster.skeleton;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's WitherSkeleton: a plain mob of that type. */
public class WitherSkeleton extends Mob {
    public WitherSkeleton(EntityType<WitherSkeleton> type, Level level) { super(type, level); }
}
