package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

/** Stand-in for Minecraft's registry of ids to values, also seen by Forge. */
public class MappedRegistry<T> implements IForgeRegistry<T> {

    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    @Override
    public void register(ResourceLocation key, T value) {
        // Unlike the game's registry, this one is never frozen, so entries are accepted at any
        // time and only a repeated id is refused.
        if (byKey.containsKey(key)) {
            throw new IllegalStateException("Duplicate registration " + key);
        }
        byKey.put(key, value);
        keys.put(value, key);
    }

    /** get: null when absent */
    public T m_7745_(ResourceLocation key) {
        return byKey.get(key);
    }

    @Override
    public T getValue(ResourceLocation key) {
        return m_7745_(key);
    }

    @Override
    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return byKey.containsKey(key);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return byKey.keySet();
    }
}
