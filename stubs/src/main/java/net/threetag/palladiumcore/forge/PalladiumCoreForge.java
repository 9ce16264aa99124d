package net.threetag.palladiumcore.forge;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.eventbus.api.IEventBus;

/** Stand-in for palladiumcore's Forge side: the mod buses its deferred registers fill on. */
public class PalladiumCoreForge {

    private static final Map<String, IEventBus> MOD_BUSES = new HashMap<>();

    public static void registerModEventBus(String modId, IEventBus bus) {
        MOD_BUSES.put(modId, bus);
    }

    public static IEventBus getModEventBus(String modId) {
        return MOD_BUSES.get(modId);
    }
}
