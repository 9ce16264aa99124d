package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for Forge's list of the mods the game loaded. */
public class ModList {

    private static final ModList INSTANCE = new ModList();

    private final Set<String> loaded = new LinkedHashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** Called by the loader for each mod it loads. */
    public void add(String modId) {
        loaded.add(modId);
    }
}
