package net.threetag.palladium.condition;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.threetag.palladium.util.context.DataContext;
import net.threetag.palladium.util.property.PalladiumProperty;
import net.threetag.palladium.util.property.PropertyManager;
import net.threetag.palladiumcore.registry.PalladiumRegistry;

/**
 * Stand-in for Palladium's condition type: it makes conditions from JSON with its properties.
 * Built in: palladium:held (true while the ability's key is held) and palladium:toggle (flips on
 * each press of the key).
 */
public abstract class ConditionSerializer {

    public static final PalladiumRegistry<ConditionSerializer> REGISTRY = new PalladiumRegistry<>();

    static {
        REGISTRY.register(new ResourceLocation("palladium", "held"), new KeySerializer(false));
        REGISTRY.register(new ResourceLocation("palladium", "toggle"), new KeySerializer(true));
    }

    private final PropertyManager properties = new PropertyManager();

    public <T> ConditionSerializer withProperty(PalladiumProperty<T> property, T value) {
        properties.register(property, value);
        return this;
    }

    /** The property's value in the JSON, or its default. */
    public <T> T getProperty(JsonObject json, PalladiumProperty<T> property) {
        return json.has(property.getKey()) ? property.fromJSON(json.get(property.getKey())) : properties.get(property);
    }

    public abstract Condition make(JsonObject json);

    public String getDocumentationDescription() {
        return "";
    }

    /** palladium:held and palladium:toggle: the state of the ability's key. */
    private static final class KeySerializer extends ConditionSerializer {

        private final boolean toggle;

        KeySerializer(boolean toggle) {
            this.toggle = toggle;
        }

        @Override
        public Condition make(JsonObject json) {
            ConditionSerializer serializer = this;
            return new Condition() {
                @Override
                public boolean active(DataContext context) {
                    return context.getAbility() != null
                            && (toggle ? context.getAbility().isToggledOn() : context.getAbility().isKeyHeld());
                }

                @Override
                public ConditionSerializer getSerializer() {
                    return serializer;
                }
            };
        }
    }
}
