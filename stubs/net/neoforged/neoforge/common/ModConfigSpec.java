// Stand-in for NeoForge: each value holds its default until set.
package net.neoforged.neoforge.common;

public final class ModConfigSpec {
    public static final class Builder {
        public BooleanValue define(String path, boolean value) { return new BooleanValue(value); }
        /**
         * Min and max are ignored here, unlike NeoForge, which keeps the range and corrects
         * out-of-range values read from the config file.
         */
        public IntValue defineInRange(String path, int value, int min, int max) { return new IntValue(value); }
        public LongValue defineInRange(String path, long value, long min, long max) { return new LongValue(value); }
        public ModConfigSpec build() { return new ModConfigSpec(); }
    }

    public static class ConfigValue<T> implements java.util.function.Supplier<T> {
        private T value;
        ConfigValue(T value) { this.value = value; }
        public T get() { return value; }
        public void set(T value) { this.value = value; }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> { BooleanValue(boolean value) { super(value); } }
    public static final class IntValue extends ConfigValue<Integer> { IntValue(int value) { super(value); } }
    public static final class LongValue extends ConfigValue<Long> { LongValue(long value) { super(value); } }
}
