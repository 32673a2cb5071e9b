package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

/**
 * Stand-in for NeoForge's DeferredRegister: collects entries by name and creates them when the mod
 * bus posts the registry event. Created values are kept by id for the host.
 */
public class DeferredRegister<T> {
    /**
     * One map serves every register and is keyed by id alone, so the same id in two registries
     * keeps the later value, unlike NeoForge's separate registries.
     */
    private static final Map<Identifier, Object> REGISTERED = new LinkedHashMap<>();

    private final String namespace;
    private final Map<DeferredHolder<T, ?>, Supplier<?>> entries = new LinkedHashMap<>();

    /** The registry key only names where the entries go; the stand-in keeps every entry by its id. */
    protected DeferredRegister(ResourceKey<? extends Registry<T>> registry, String namespace) {
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public static Items createItems(String namespace) { return new Items(namespace); }

    public static DataComponents createDataComponents(ResourceKey<? extends Registry<DataComponentType<?>>> registry, String namespace) {
        return new DataComponents(registry, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        return add(new DeferredHolder<>(Identifier.parse(namespace + ":" + name)), factory);
    }

    protected <I extends T, H extends DeferredHolder<T, I>> H add(H holder, Supplier<? extends I> factory) {
        entries.put(holder, factory);
        return holder;
    }

    public void register(IEventBus modBus) { modBus.addListener(RegisterEvent.class, event -> fill()); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void fill() {
        // Each entry is created on any RegisterEvent, whatever its registry, whereas NeoForge
        // fills a register only on its own registry's event.
        entries.forEach((holder, factory) -> {
            Object value = factory.get();
            ((DeferredHolder) holder).bind(value);
            REGISTERED.put(holder.getId(), value);
        });
    }

    /** The value registered under the id, or null. */
    public static Object byKey(Identifier id) { return REGISTERED.get(id); }

    /** The id a value was registered under, or null. */
    public static Identifier keyOf(Object value) {
        for (Map.Entry<Identifier, Object> e : REGISTERED.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) { super(null, namespace); }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory) {
            // The Properties get no item id, though NeoForge's registerItem sets the id on them
            // first.
            return add(new DeferredItem<>(Identifier.parse(namespace() + ":" + name)), () -> factory.apply(new Item.Properties()));
        }
    }

    public static class DataComponents extends DeferredRegister<DataComponentType<?>> {
        protected DataComponents(ResourceKey<? extends Registry<DataComponentType<?>>> registry, String namespace) {
            super(registry, namespace);
        }
    }

    protected String namespace() { return namespace; }
}
