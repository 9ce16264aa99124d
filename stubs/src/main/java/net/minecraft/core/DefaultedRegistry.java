package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's registry that answers its default value for an unknown id. */
public class DefaultedRegistry<T> extends MappedRegistry<T> {

    private final ResourceLocation defaultKey;

    public DefaultedRegistry(String defaultKey) {
        this.defaultKey = new ResourceLocation(defaultKey);
    }

    @Override
    public T m_7745_(ResourceLocation key) {
        T value = super.m_7745_(key);
        return value != null ? value : super.m_7745_(defaultKey);
    }
}
