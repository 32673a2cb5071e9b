package com.mojang.serialization;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

/** Stand-in for DataFixerUpper's MapCodec: writes a value as named fields of a map and reads it back. */
public abstract class MapCodec<A> {
    public abstract void encode(A value, Map<String, Object> out);

    public abstract A decode(Map<String, Object> in);

    public static <A> MapCodec<A> of(BiConsumer<A, Map<String, Object>> encoder, Function<Map<String, Object>, A> decoder) {
        return new MapCodec<>() {
            @Override public void encode(A value, Map<String, Object> out) { encoder.accept(value, out); }
            @Override public A decode(Map<String, Object> in) { return decoder.apply(in); }
        };
    }

    /** This field of a record, read from the record by the getter. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(getter, this); }
}
