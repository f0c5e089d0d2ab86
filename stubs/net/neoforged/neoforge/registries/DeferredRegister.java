// Stand-in for NeoForge: entries are registered when the register is handed the mod bus, in the order of those calls.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.neoforged.bus.api.*;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final List<DeferredHolder<T, ? extends T>> entries = new ArrayList<>();
    private DeferredRegister(Registry<T> registry, String namespace) { this.registry = registry; this.namespace = namespace; }
    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) { return new DeferredRegister<>(registry, namespace); }
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(name, factory);
        entries.add(holder);
        return holder;
    }
    public List<DeferredHolder<T, ? extends T>> getEntries() { return entries; }
    /**
     * The bus is ignored and every entry registers at once; NeoForge only adds a listener and
     * registers when the registration event fires.
     */
    public void register(IEventBus bus) { entries.forEach(this::bind); }
    private <I extends T> void bind(DeferredHolder<T, I> holder) { holder.value = Registry.register(registry, ResourceLocation.fromNamespaceAndPath(namespace, holder.name), holder.factory.get()); }
}
