// Stand-in for NeoForge.
package net.neoforged.neoforge.registries;

import java.util.function.*;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    final String name;
    final Supplier<? extends T> factory;
    T value;
    DeferredHolder(String name, Supplier<? extends T> factory) { this.name = name; this.factory = factory; }
    /**
     * Gives null before binding, where NeoForge throws.
     */
    public T get() { return value; }
}
