package net.minecraft.world.entity.ai.attributes;

/** Stand-in for Minecraft's AttributeInstance: one entity's base value of an attribute (no modifiers). */
public final class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) { this.baseValue = baseValue; }

    public void setBaseValue(double value) { baseValue = value; }
    public double getValue() { return baseValue; }
}
