package net.threetag.palladium.power;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import host.Resources;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.threetag.palladium.condition.Condition;
import net.threetag.palladium.condition.ConditionSerializer;
import net.threetag.palladium.power.ability.Ability;
import net.threetag.palladium.power.ability.AbilityInstance;

/**
 * Stand-in for Palladium's power system: the powers read from data/NAMESPACE/palladium/powers,
 * the addon items, and each entity's powers (by UUID) with their abilities, ticked by the server.
 */
public final class PowerHandler implements IPowerHolder {

    /** A power from data: its name, icon and abilities by key. */
    public record Power(ResourceLocation id, String name, String icon, Map<String, JsonObject> abilities) {}

    private static Map<ResourceLocation, Power> powers;
    private static final Map<UUID, PowerHandler> HOLDERS = new HashMap<>();

    private final Map<ResourceLocation, Map<String, AbilityInstance>> held = new LinkedHashMap<>();
    private LivingEntity entity;

    private PowerHandler(LivingEntity entity) {
        this.entity = entity;
    }

    @Override
    public LivingEntity getEntity() {
        return entity;
    }

    // --- data --------------------------------------------------------------------------------------

    /** The powers defined in data, read once. */
    public static Map<ResourceLocation, Power> powers() {
        // Read once and cached with no reload, whereas Palladium reloads powers along with the
        // data packs.
        if (powers == null) {
            powers = new LinkedHashMap<>();
            for (URL url : Resources.find("data", "palladium/powers/.+\\.json")) {
                JsonObject json = Resources.json(url);
                ResourceLocation id = new ResourceLocation(Resources.idOf(url, "palladium/powers"));
                Map<String, JsonObject> abilities = new LinkedHashMap<>();
                if (json.has("abilities")) {
                    json.getAsJsonObject("abilities").entrySet().forEach(e -> abilities.put(e.getKey(), e.getValue().getAsJsonObject()));
                }
                // The name is read as a plain string, so a JSON text component, which Palladium
                // accepts for a power's name, fails here in getAsString.
                powers.put(id, new Power(id, json.get("name").getAsString(),
                        json.has("icon") ? json.get("icon").getAsString() : "", abilities));
            }
        }
        return powers;
    }

    /** Registers an item for each addon/NAMESPACE/items/ID.json, as Palladium's addon packs do. */
    public static int registerAddonItems() {
        List<URL> items = Resources.find("addon", "items/.+\\.json");
        for (URL url : items) {
            // Each file gives a plain Item and its contents are never read, unlike Palladium,
            // which builds the item from the JSON's type and properties.
            BuiltInRegistries.f_257033_.register(new ResourceLocation(Resources.idOf(url, "items")), new Item());
        }
        return items.size();
    }

    /** A condition from JSON through the condition type registry; null for an unknown type. */
    public static Condition makeCondition(JsonObject json) {
        ConditionSerializer serializer = ConditionSerializer.REGISTRY.m_7745_(new ResourceLocation(json.get("type").getAsString()));
        return serializer == null ? null : serializer.make(json);
    }

    private static List<Condition> conditions(JsonObject ability, String kind) {
        List<Condition> out = new ArrayList<>();
        if (ability.has("conditions") && ability.getAsJsonObject("conditions").has(kind)) {
            JsonElement element = ability.getAsJsonObject("conditions").get(kind);
            List<JsonElement> list = new ArrayList<>();
            if (element.isJsonArray()) {
                element.getAsJsonArray().forEach(list::add);
            } else {
                list.add(element);
            }
            for (JsonElement e : list) {
                Condition condition = makeCondition(e.getAsJsonObject());
                if (condition == null) {
                    throw new IllegalStateException("Unknown condition type " + e.getAsJsonObject().get("type"));
                }
                out.add(condition);
            }
        }
        return out;
    }

    // --- each entity's powers ----------------------------------------------------------------------

    public static PowerHandler of(LivingEntity entity) {
        PowerHandler holder = HOLDERS.computeIfAbsent(entity.m_20148_(), id -> new PowerHandler(entity));
        holder.entity = entity;
        return holder;
    }

    public boolean has(ResourceLocation power) {
        return held.containsKey(power);
    }

    public List<ResourceLocation> list() {
        return List.copyOf(held.keySet());
    }

    /** Adds a power with fresh abilities; false for an unknown power or one already held. */
    public boolean add(ResourceLocation id) {
        Power power = powers().get(id);
        if (power == null || held.containsKey(id)) {
            return false;
        }
        Map<String, AbilityInstance> abilities = new LinkedHashMap<>();
        power.abilities().forEach((key, json) -> {
            Ability type = Ability.REGISTRY.m_7745_(new ResourceLocation(json.get("type").getAsString()));
            if (type == null) {
                throw new IllegalStateException("Unknown ability type " + json.get("type") + " in " + id);
            }
            abilities.put(key, new AbilityInstance(type, type.getPropertyManager().fromJSON(json),
                    conditions(json, "unlocking"), conditions(json, "enabling")));
        });
        held.put(id, abilities);
        return true;
    }

    public boolean remove(ResourceLocation id) {
        return held.remove(id) != null;
    }

    public void removeAll() {
        held.clear();
    }

    /** The ability of a held power, or null. */
    public AbilityInstance ability(ResourceLocation power, String key) {
        Map<String, AbilityInstance> abilities = held.get(power);
        return abilities == null ? null : abilities.get(key);
    }

    /** A new world: no entity holds a power yet. */
    public static void clear() {
        HOLDERS.clear();
    }

    /** Ticks the abilities of an entity's powers. */
    public static void tick(LivingEntity entity) {
        PowerHandler holder = HOLDERS.get(entity.m_20148_());
        if (holder != null) {
            holder.entity = entity;
            for (Map<String, AbilityInstance> abilities : List.copyOf(holder.held.values())) {
                abilities.values().forEach(a -> a.tick(entity, holder));
            }
        }
    }
}
