/*
 * Builds the server config spec: three global numeric settings, then an enabled flag, an XP cost
 * and an energy cost for every TelsaRia.Kind, read back through the static getters. Every value is
 * defined on the shared BUILDER, so SPEC must be built only after all of them are defined.
 */
package dev.telsaria;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
    /**
     * The one builder every value below is defined on; values defined after build() would not be
     * part of SPEC.
     */
    static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec.IntValue BATTERY_CAPACITY = BUILDER.defineInRange("batteryCapacity", 1_000_000, 1, Integer.MAX_VALUE);
    public static final ModConfigSpec.IntValue GENERATOR_RATE = BUILDER.defineInRange("generatorRate", 40, 1, 4_096);
    public static final ModConfigSpec.IntValue GRINDER_TICKS = BUILDER.defineInRange("grinderTicks", 100, 1, 10_000);
    // Per kind: whether it works, and the XP points and energy that one operation costs.
    public static final Map<TelsaRia.Kind, ModConfigSpec.BooleanValue> ENABLED = new EnumMap<>(TelsaRia.Kind.class);
    public static final Map<TelsaRia.Kind, ModConfigSpec.IntValue> XP = new EnumMap<>(TelsaRia.Kind.class);
    public static final Map<TelsaRia.Kind, ModConfigSpec.LongValue> ENERGY = new EnumMap<>(TelsaRia.Kind.class);

    static {
        for (TelsaRia.Kind kind : TelsaRia.Kind.values()) {
            // Keys are the lower-case kind name plus a suffix, e.g. CHUNK_LOADER gives
            // chunk_loader.enabled, chunk_loader.xp and chunk_loader.energy.
            String name = kind.name().toLowerCase(Locale.ROOT);
            ENABLED.put(kind, BUILDER.define(name + ".enabled", true));
            XP.put(kind, BUILDER.defineInRange(name + ".xp", 1, 0, 50));
            // Energy costs are longs, 100 by default, with no upper bound short of Long.MAX_VALUE.
            ENERGY.put(kind, BUILDER.defineInRange(name + ".energy", 100L, 0L, Long.MAX_VALUE));
        }
    }

    /**
     * Declared after the static block because Java runs static initializers in textual order;
     * building here captures the per-kind values, while building above the block would leave them
     * out.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    public static boolean enabled(TelsaRia.Kind kind) {
        return ENABLED.get(kind).get();
    }

    public static int xp(TelsaRia.Kind kind) {
        return XP.get(kind).get();
    }

    public static long energy(TelsaRia.Kind kind) {
        return ENERGY.get(kind).get();
    }
}
