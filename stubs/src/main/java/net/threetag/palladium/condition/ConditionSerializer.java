package net.threetag.palladium.condition;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.threetag.palladium.power.PowerHandler;
import net.threetag.palladium.power.SuperpowerUtil;
import net.threetag.palladium.util.context.DataContext;
import net.threetag.palladium.util.property.PalladiumProperty;
import net.threetag.palladium.util.property.PropertyManager;
import net.threetag.palladiumcore.registry.PalladiumRegistry;

/**
 * Stand-in for Palladium's condition type: it makes conditions from JSON with its properties.
 * Built in: palladium:held (true while the ability's key is held), palladium:toggle (flips on each
 * press of the key), palladium:action (true for one tick after a press of the key, then not again
 * for "cooldown" ticks; key_type key_bind), palladium:item_in_slot ("slot" mainhand or offhand
 * holds the "item" ingredient), palladium:has_power ("power") and palladium:not (not all of its
 * "conditions").
 */
public abstract class ConditionSerializer {

    public static final PalladiumRegistry<ConditionSerializer> REGISTRY = new PalladiumRegistry<>();

    static {
        builtIn("held", json -> context -> context.getAbility() != null && context.getAbility().isKeyHeld());
        builtIn("toggle", json -> context -> context.getAbility() != null && context.getAbility().isToggledOn());
        builtIn("action", json -> {
            // Only key_bind is accepted, while Palladium's action condition also takes other key
            // types such as mouse clicks.
            if (json.has("key_type") && !json.get("key_type").getAsString().equals("key_bind")) {
                throw new IllegalStateException("The stand-in knows key_type key_bind only");
            }
            int cooldown = json.has("cooldown") ? json.get("cooldown").getAsInt() : 0;
            boolean needsEmptyHand = json.has("needs_empty_hand") && json.get("needs_empty_hand").getAsBoolean();
            long[] readyAt = {0};
            return context -> {
                MinecraftServer server = context.getLivingEntity().m_20194_();
                if (context.getAbility() == null || server == null || !context.getAbility().wasKeyPressed()
                        || server.getTickCount() < readyAt[0] || (needsEmptyHand && !context.getLivingEntity().m_21205_().m_41619_())) {
                    return false;
                }
                readyAt[0] = server.getTickCount() + cooldown;
                return true;
            };
        });
        builtIn("item_in_slot", json -> {
            String slot = json.get("slot").getAsString();
            InteractionHand hand = switch (slot) {
                case "mainhand" -> InteractionHand.MAIN_HAND;
                case "offhand" -> InteractionHand.OFF_HAND;
                // Only the two hands are slots here, while Palladium's item_in_slot also names
                // armor slots.
                default -> throw new IllegalStateException("The stand-in has no slot " + slot);
            };
            // Only an ingredient with an "item" key is read; a tag ingredient, which Palladium
            // accepts, fails here.
            ResourceLocation item = new ResourceLocation(json.getAsJsonObject("item").get("item").getAsString());
            return context -> context.getLivingEntity().m_21120_(hand).is(item);
        });
        builtIn("has_power", json -> {
            ResourceLocation power = new ResourceLocation(json.get("power").getAsString());
            return context -> SuperpowerUtil.hasSuperpower(context.getLivingEntity(), power);
        });
        builtIn("not", json -> {
            List<Condition> conditions = new ArrayList<>();
            json.getAsJsonArray("conditions").forEach(e -> conditions.add(PowerHandler.makeCondition(e.getAsJsonObject())));
            return context -> !conditions.stream().allMatch(c -> c.active(context));
        });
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

    private static void builtIn(String name, Function<JsonObject, Predicate<DataContext>> maker) {
        REGISTRY.register(new ResourceLocation("palladium", name), new BuiltIn(maker));
    }

    /** A built-in type: each condition it makes tests the context with what the maker reads from its JSON. */
    private static final class BuiltIn extends ConditionSerializer {

        private final Function<JsonObject, Predicate<DataContext>> maker;

        BuiltIn(Function<JsonObject, Predicate<DataContext>> maker) {
            this.maker = maker;
        }

        @Override
        public Condition make(JsonObject json) {
            ConditionSerializer serializer = this;
            Predicate<DataContext> test = maker.apply(json);
            return new Condition() {
                @Override
                public boolean active(DataContext context) {
                    return test.test(context);
                }

                @Override
                public ConditionSerializer getSerializer() {
                    return serializer;
                }
            };
        }
    }
}
