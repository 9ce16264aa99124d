package net.minecraft.server;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import host.Resources;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's advancement table, loaded from data/NAMESPACE/advancements/*.json. */
public class ServerAdvancementManager {

    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    public ServerAdvancementManager() {
        for (URL url : Resources.find("data", "advancements/.+\\.json")) {
            ResourceLocation id = new ResourceLocation(Resources.idOf(url, "advancements"));
            JsonObject json = Resources.json(url);
            // Only the criteria names are read here; Minecraft also loads the parent, display,
            // rewards and requirements from these files.
            advancements.put(id, new Advancement(id, new ArrayList<>(json.getAsJsonObject("criteria").keySet())));
        }
    }

    /** getAdvancement: null for an unknown id */
    public Advancement m_136041_(ResourceLocation id) {
        return advancements.get(id);
    }
}
