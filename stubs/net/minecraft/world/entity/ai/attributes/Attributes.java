/*
 * Each attribute is a direct holder, not a registered one as in Minecraft.
 */
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

/** Stand-in for Minecraft's Attributes: the ones the mod sets. */
public final class Attributes {
    private Attributes() {}

    public static final Holder<Attribute> MAX_HEALTH = Holder.direct(new Attribute("max_health", 20));
    public static final Holder<Attribute> ATTACK_DAMAGE = Holder.direct(new Attribute("attack_damage", 2));
    public static final Holder<Attribute> ARMOR = Holder.direct(new Attribute("armor", 0));
    public static final Holder<Attribute> MOVEMENT_SPEED = Holder.direct(new Attribute("movement_speed", 0.25));
}
