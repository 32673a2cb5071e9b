package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/** Stand-in for Minecraft's CompoundTag: named values (numbers, strings, lists, tags) in a map. */
public final class CompoundTag {
    private final Map<String, Object> values;

    public CompoundTag() { this(new LinkedHashMap<>()); }

    public CompoundTag(Map<String, Object> values) { this.values = values; }

    public boolean contains(String key) { return values.containsKey(key); }

    public void put(String key, Object value) { values.put(key, value); }

    public void putBoolean(String key, boolean value) { values.put(key, value); }

    public void putLong(String key, long value) { values.put(key, value); }

    /**
     * Only a stored Long counts here; Minecraft also reads other numeric tags, such as an int, as
     * a long.
     */
    public long getLongOr(String key, long fallback) { return values.get(key) instanceof Long v ? v : fallback; }

    public Optional<CompoundTag> getCompound(String key) {
        return values.get(key) instanceof CompoundTag tag ? Optional.of(tag) : Optional.empty();
    }

    public Map<String, Object> asMap() { return values; }

    @Override public String toString() { return values.toString(); }
}
