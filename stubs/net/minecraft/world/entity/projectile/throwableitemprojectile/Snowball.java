package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's Snowball: a thrown item with an owner and a launch velocity (no flight). */
public class Snowball extends Entity {
    private final LivingEntity owner;
    private final ItemStack item;

    public Snowball(Level level, LivingEntity owner, ItemStack item) {
        super(EntityType.SNOWBALL, level);
        this.owner = owner;
        this.item = item;
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
    }

    public LivingEntity getOwner() { return owner; }
    public ItemStack getItem() { return item; }

    /** Sets the motion along the direction at the given speed (the spread is not simulated). */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        setDeltaMovement(new Vec3(x, y, z).normalize().scale(velocity));
    }
}
