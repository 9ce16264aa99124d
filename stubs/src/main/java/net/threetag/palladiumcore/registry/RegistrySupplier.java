package net.threetag.palladiumcore.registry;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

/** Stand-in for palladiumcore's handle on an entry that its deferred register adds later; on Forge it wraps Forge's. */
public class RegistrySupplier<T> implements Supplier<T> {

    private final RegistryObject<T> object;

    RegistrySupplier(RegistryObject<T> object) {
        this.object = object;
    }

    @Override
    public T get() {
        return object.get();
    }

    public ResourceLocation getId() {
        return object.getId();
    }
}
