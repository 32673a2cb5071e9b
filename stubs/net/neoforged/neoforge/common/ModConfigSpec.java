package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for NeoForge's ModConfigSpec: values with their path, comment, default and range. */
public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    public List<ConfigValue<?>> getValues() { return values; }

    public static final class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        /**
         * A comment given before push is dropped here, where NeoForge attaches it to the section.
         */
        public Builder push(String section) {
            path.add(section);
            comment = "";
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(pathTo(name), comment, defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(pathTo(name), comment, defaultValue, min, max));
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }

        private List<String> pathTo(String name) {
            List<String> p = new ArrayList<>(path);
            p.add(name);
            return List.copyOf(p);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        private T value;

        ConfigValue(List<String> path, String comment, T defaultValue) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        /**
         * Returns the default before anything is loaded, where NeoForge throws until the config is
         * loaded.
         */
        public T get() { return value; }
        public T getDefault() { return defaultValue; }
        public List<String> getPath() { return path; }
        public String getComment() { return comment; }

        public void set(T newValue) { value = newValue; }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, String comment, boolean defaultValue) { super(path, comment, defaultValue); }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, String comment, int defaultValue, int min, int max) {
            super(path, comment, defaultValue);
            this.min = min;
            this.max = max;
        }

        public int getMin() { return min; }
        public int getMax() { return max; }

        /** A value outside the range is refused. */
        @Override public void set(Integer newValue) {
            if (newValue < min || newValue > max) {
                throw new IllegalArgumentException(String.join(".", getPath()) + " must be within " + min + ".." + max);
            }
            super.set(newValue);
        }
    }
}
