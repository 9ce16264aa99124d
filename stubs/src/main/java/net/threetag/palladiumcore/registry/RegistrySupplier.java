package net.threetag.palladiumcore.registry;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for palladiumcore's handle on an entry that its deferred register adds later. */
public class RegistrySupplier<T> implements Supplier<T> {

    private final ResourceLocation id;
    private T value;

    RegistrySupplier(ResourceLocation id) {
        this.id = id;
    }

    void bind(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Registry entry not present: " + id);
        }
        return value;
    }

    public ResourceLocation getId() {
        return id;
    }
}
