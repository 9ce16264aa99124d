package net.threetag.palladium.util.property;

import com.google.gson.JsonElement;

/** Stand-in for Palladium's decimal property. */
public class DoubleProperty extends PalladiumProperty<Double> {

    public DoubleProperty(String key) {
        super(key);
    }

    @Override
    public Double fromJSON(JsonElement json) {
        return json.getAsDouble();
    }
}
