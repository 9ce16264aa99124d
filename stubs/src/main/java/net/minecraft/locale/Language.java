package net.minecraft.locale;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import host.Resources;
import net.minecraft.world.item.Items;

/**
 * Stand-in for Minecraft's language table: en_us from every assets/NAMESPACE/lang/en_us.json on
 * the class path, plus the few vanilla strings the mod shows.
 */
public class Language {

    private static Language instance;

    private final Map<String, String> table = new HashMap<>();

    private Language() {
        table.put("gui.done", "Done");
        table.putAll(Items.NAMES);
        for (URL url : Resources.find("assets", "lang/en_us.json")) {
            Resources.json(url).entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    /** The text for a key, or the key itself when no file names it. */
    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }

    public boolean has(String key) {
        return table.containsKey(key);
    }
}
