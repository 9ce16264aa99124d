/*
 * Palladium condition that holds when the dose count in the player's AOCV state reaches a
 * configured minimum. The serializer reads 'min' from JSON with a default of 1 and builds the
 * condition. The inherited active check returns false for non-players or players with no state
 * before test runs, and getSerializer links instances back to the DOSES registry entry.
 */
package net.quabelor.integration.palladium.conditions;

import com.google.gson.JsonObject;

import net.quabelor.integration.palladium.AOCVConditions;
import net.quabelor.state.AOCVPlayerState;
import net.minecraft.world.entity.player.Player;
import net.threetag.palladium.condition.Condition;
import net.threetag.palladium.condition.ConditionSerializer;
import net.threetag.palladium.util.property.IntegerProperty;
import net.threetag.palladium.util.property.PalladiumProperty;

/** True once the player has taken at least {@code min} doses. */
public class DoseLevelCondition extends AbstractStateCondition {

    private final int min;

    public DoseLevelCondition(int min) {
        this.min = min;
    }

    @Override
    protected boolean test(AOCVPlayerState state, Player player) {
        // min is stored without clamping, so 0 or a negative value makes this true for any player
        // that has state.
        return state.getDoses() >= this.min;
    }

    @Override
    public ConditionSerializer getSerializer() {
        return AOCVConditions.DOSES.get();
    }

    public static class Serializer extends ConditionSerializer {

        public static final PalladiumProperty<Integer> MIN = new IntegerProperty("min")
                .configurable("Minimum number of Compound V doses in the player's system.");

        public Serializer() {
            this.withProperty(MIN, 1);
        }

        @Override
        public Condition make(JsonObject json) {
            return new DoseLevelCondition(this.getProperty(json, MIN));
        }

        @Override
        public String getDocumentationDescription() {
            return "True once the player has taken at least 'min' Compound V doses without letting them decay.";
        }
    }
}
