package net.minecraft.world.item;

/** Stand-in for Minecraft's Items: the vanilla item the mod names. */
public final class Items {
    private Items() {}

    public static final Item SNOWBALL = new Item(new Item.Properties().stacksTo(16));
}
