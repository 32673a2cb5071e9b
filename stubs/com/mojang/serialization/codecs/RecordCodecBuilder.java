/*
 * Offers only an eight-field group, and decoding calls each field's decoder in turn, so bad data
 * throws; DataFixerUpper groups up to sixteen fields and returns failures as a DataResult.
 */
package com.mojang.serialization.codecs;

import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.MapCodec;

/** Stand-in for DataFixerUpper's RecordCodecBuilder: a record's fields, each with its getter and codec. */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    public RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec;
    }

    private void write(O record, Map<String, Object> out) { codec.encode(getter.apply(record), out); }

    private F read(Map<String, Object> in) { return codec.decode(in); }

    public static final class Instance<O> {
        public <F1, F2, F3, F4, F5, F6, F7, F8> Group8<O, F1, F2, F3, F4, F5, F6, F7, F8> group(
                RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6,
                RecordCodecBuilder<O, F7> f7, RecordCodecBuilder<O, F8> f8) {
            return new Group8<>(f1, f2, f3, f4, f5, f6, f7, f8);
        }
    }

    @FunctionalInterface
    public interface Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8);
    }

    /** Eight fields, written in order and read back into the constructor function. */
    public record Group8<O, F1, F2, F3, F4, F5, F6, F7, F8>(
            RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
            RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6,
            RecordCodecBuilder<O, F7> f7, RecordCodecBuilder<O, F8> f8) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function8<F1, F2, F3, F4, F5, F6, F7, F8, O> factory) {
            return new RecordCodecBuilder<>(Function.identity(), MapCodec.of(
                    (record, out) -> {
                        f1.write(record, out); f2.write(record, out); f3.write(record, out); f4.write(record, out);
                        f5.write(record, out); f6.write(record, out); f7.write(record, out); f8.write(record, out);
                    },
                    in -> factory.apply(f1.read(in), f2.read(in), f3.read(in), f4.read(in),
                            f5.read(in), f6.read(in), f7.read(in), f8.read(in))));
        }
    }
}
