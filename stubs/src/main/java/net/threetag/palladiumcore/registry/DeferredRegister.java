package net.threetag.palladiumcore.registry;

import java.util.function.Supplier;

import net.minecraftforge.eventbus.api.IEventBus;
import net.threetag.palladiumcore.forge.PalladiumCoreForge;

/**
 * Stand-in for palladiumcore's deferred register, on Forge's: register() needs the mod bus given to
 * PalladiumCoreForge.registerModEventBus, and the entries are made when that bus posts the registry event.
 */
public class DeferredRegister<T> {

    private final String modId;
    private final net.minecraftforge.registries.DeferredRegister<T> forge;

    private DeferredRegister(String modId, PalladiumRegistry<T> registry) {
        this.modId = modId;
        this.forge = net.minecraftforge.registries.DeferredRegister.create(registry, modId);
    }

    public static <T> DeferredRegister<T> create(String modId, PalladiumRegistry<T> registry) {
        return new DeferredRegister<>(modId, registry);
    }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<R> supplier) {
        return new RegistrySupplier<>(forge.register(id, supplier));
    }

    public void register() {
        IEventBus bus = PalladiumCoreForge.getModEventBus(modId);
        if (bus == null) {
            throw new IllegalStateException("No mod event bus registered with palladiumcore for mod '" + modId + "'");
        }
        forge.register(bus);
    }
}
