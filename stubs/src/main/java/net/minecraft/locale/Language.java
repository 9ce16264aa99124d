package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.Resources;

/**
 * Stand-in for Minecraft's language table: en_us from every assets/NAMESPACE/lang/en_us.json on
 * the class path, plus the few vanilla strings the mod shows.
 */
public class Language {

    private static Language instance;

    private final Map<String, String> table = new HashMap<>();

    private Language() {
        table.put("gui.done", "Done");
        table.putAll(net.minecraft.world.item.Items.NAMES);
        for (URL url : Resources.find("assets", "lang/en_us.json")) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                json.entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + url, e);
            }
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
