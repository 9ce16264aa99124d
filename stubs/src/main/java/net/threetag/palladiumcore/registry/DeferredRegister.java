package net.threetag.palladiumcore.registry;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegisterEvent;
import net.threetag.palladiumcore.forge.PalladiumCoreForge;

/**
 * Stand-in for palladiumcore's deferred register: register() needs the mod bus given to
 * PalladiumCoreForge.registerModEventBus, and the entries are made when that bus posts the registry event.
 */
public class DeferredRegister<T> {

    private final String modId;
    private final PalladiumRegistry<T> registry;
    private final Map<RegistrySupplier<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(String modId, PalladiumRegistry<T> registry) {
        this.modId = modId;
        this.registry = registry;
    }

    public static <T> DeferredRegister<T> create(String modId, PalladiumRegistry<T> registry) {
        return new DeferredRegister<>(modId, registry);
    }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<R> supplier) {
        RegistrySupplier<R> entry = new RegistrySupplier<>(new ResourceLocation(modId, id));
        entries.put(entry, supplier);
        return entry;
    }

    public void register() {
        IEventBus bus = PalladiumCoreForge.getModEventBus(modId);
        if (bus == null) {
            throw new IllegalStateException("No mod event bus registered with palladiumcore for mod '" + modId + "'");
        }
        bus.addListener((RegisterEvent event) -> addEntries());
    }

    @SuppressWarnings("unchecked")
    private void addEntries() {
        entries.forEach((entry, supplier) -> {
            T value = supplier.get();
            registry.register(entry.getId(), value);
            ((RegistrySupplier<T>) entry).bind(value);
        });
    }
}
