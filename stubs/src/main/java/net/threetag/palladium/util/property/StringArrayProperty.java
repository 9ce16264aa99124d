package net.threetag.palladium.util.property;

import com.google.gson.JsonElement;

/** Stand-in for Palladium's list-of-text property. */
public class StringArrayProperty extends PalladiumProperty<String[]> {

    public StringArrayProperty(String key) {
        super(key);
    }

    @Override
    public String[] fromJSON(JsonElement json) {
        String[] values = new String[json.getAsJsonArray().size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = json.getAsJsonArray().get(i).getAsString();
        }
        return values;
    }
}
