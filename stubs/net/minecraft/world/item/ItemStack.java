package net.minecraft.world.item;

/** Stand-in for Minecraft's ItemStack: an item and a count. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * An empty stack gives its stored item here, null for EMPTY, where Minecraft gives air for any
     * empty stack.
     */
    public Item getItem() { return item; }
    public boolean isEmpty() { return item == null || count <= 0; }
    public void shrink(int n) { count -= n; }

    @Override public String toString() { return count + " " + item; }
}
