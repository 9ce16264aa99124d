package net.threetag.palladium.util.property;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

/** Stand-in for Palladium's set of properties with their values; JSON values replace the defaults. */
public class PropertyManager {

    private final Map<PalladiumProperty<?>, Object> values = new LinkedHashMap<>();

    public <T> void register(PalladiumProperty<T> property, T value) {
        values.put(property, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(PalladiumProperty<T> property) {
        return (T) values.get(property);
    }

    /** A copy whose values are taken from the JSON where it names a property. */
    public PropertyManager fromJSON(JsonObject json) {
        PropertyManager copy = new PropertyManager();
        values.forEach((property, value) -> copy.values.put(property,
                json.has(property.getKey()) ? property.fromJSON(json.get(property.getKey())) : value));
        return copy;
    }
}
