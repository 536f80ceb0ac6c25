// Stand-in for Minecraft's defaulted registry: values by id, and a default for unknown ids.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class Registry<T> {
    private final Map<ResourceLocation, T> values = new HashMap<>();
    private final Map<T, ResourceLocation> keys = new HashMap<>();
    private final Supplier<T> fallback;

    public Registry(Supplier<T> fallback) { this.fallback = fallback; }

    /**
     * A repeated id silently replaces the old value, while the real registry rejects a duplicate
     * key.
     */
    public <V extends T> V register(String id, V value) {
        values.put(ResourceLocation.parse(id), value);
        keys.put(value, ResourceLocation.parse(id));
        return value;
    }

    public T get(ResourceLocation id) { return values.containsKey(id) ? values.get(id) : fallback.get(); }
    public ResourceLocation getKey(T value) { return keys.get(value); }
}
