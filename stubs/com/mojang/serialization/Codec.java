package com.mojang.serialization;

import java.util.List;
import java.util.function.Function;

/**
 * Stand-in for DataFixerUpper's Codec: turns a value into plain data (String, Number, Boolean,
 * List, Map) and back. Data of the wrong shape throws.
 */
public interface Codec<A> {
    Object encode(A value);

    A decode(Object data);

    Codec<String> STRING = of(v -> v, d -> (String) d);
    Codec<Integer> INT = of(v -> v, d -> ((Number) d).intValue());
    Codec<Long> LONG = of(v -> v, d -> ((Number) d).longValue());
    Codec<Boolean> BOOL = of(v -> v, d -> (Boolean) d);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override public Object encode(A value) { return encoder.apply(value); }
            @Override public A decode(Object data) { return decoder.apply(data); }
        };
    }

    default Codec<List<A>> listOf() {
        return of(list -> list.stream().map(this::encode).toList(),
                data -> ((List<?>) data).stream().map(this::decode).toList());
    }

    /** A map field that reads as the default when it is absent. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of((value, map) -> map.put(name, encode(value)),
                map -> map.containsKey(name) ? decode(map.get(name)) : defaultValue);
    }
}
