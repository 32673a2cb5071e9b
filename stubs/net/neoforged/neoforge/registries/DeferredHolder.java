package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

/** Stand-in for NeoForge's DeferredHolder: an entry of a DeferredRegister, empty until the registry event. */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final Identifier id;
    private T value;

    protected DeferredHolder(Identifier id) { this.id = id; }

    public Identifier getId() { return id; }

    /**
     * The value is set only by DeferredRegister's fill, whereas NeoForge's holder reads it from
     * the registry.
     */
    void bind(T value) { this.value = value; }

    @Override public T get() {
        if (value == null) throw new IllegalStateException("Registry object not present: " + id);
        return value;
    }

    @Override public R value() { return get(); }

    @Override public String toString() { return id.toString(); }
}
