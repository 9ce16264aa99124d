package net.minecraftforge.registries;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge's view of a game registry. */
public interface IForgeRegistry<T> {

    ResourceLocation getKey(T value);

    T getValue(ResourceLocation key);

    boolean containsKey(ResourceLocation key);

    Set<ResourceLocation> getKeys();

    /** Adds an entry; fails for an id already taken. */
    void register(ResourceLocation key, T value);
}
