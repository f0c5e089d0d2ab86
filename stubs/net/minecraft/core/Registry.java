// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public final class Registry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();
    public static <V, T extends V> T register(Registry<V> registry, String name, T value) { return register(registry, ResourceLocation.parse(name), value); }
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        return value;
    }
    public ResourceLocation getKey(T value) { return ids.get(value); }
    public T get(ResourceLocation id) { return byId.get(id); }
}
