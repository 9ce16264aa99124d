package net.threetag.palladium.util.property;

import com.google.gson.JsonElement;

/** Stand-in for Palladium's named, typed property read from JSON. */
public abstract class PalladiumProperty<T> {

    private final String key;
    private String description = "";

    protected PalladiumProperty(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    /** Marks the property as set from JSON, with what it does. */
    public PalladiumProperty<T> configurable(String description) {
        this.description = description;
        return this;
    }

    public abstract T fromJSON(JsonElement json);
}
