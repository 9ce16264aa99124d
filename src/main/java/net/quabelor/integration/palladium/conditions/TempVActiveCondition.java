/*
 * Returns hasTempV from the player's AOCV state and has no properties of its own. Non-player
 * entities and players without state get false from the inherited active check. The serializer
 * makes a new instance for any JSON, and getSerializer points back to the TEMP_V_ACTIVE registry
 * entry.
 */
package net.quabelor.integration.palladium.conditions;

import com.google.gson.JsonObject;

import net.quabelor.integration.palladium.AOCVConditions;
import net.quabelor.state.AOCVPlayerState;
import net.minecraft.world.entity.player.Player;
import net.threetag.palladium.condition.Condition;
import net.threetag.palladium.condition.ConditionSerializer;

/** True while the player's power came from Temp V and has not expired yet. */
public class TempVActiveCondition extends AbstractStateCondition {

    @Override
    protected boolean test(AOCVPlayerState state, Player player) {
        return state.hasTempV();
    }

    @Override
    public ConditionSerializer getSerializer() {
        return AOCVConditions.TEMP_V_ACTIVE.get();
    }

    public static class Serializer extends ConditionSerializer {

        @Override
        public Condition make(JsonObject json) {
            return new TempVActiveCondition();
        }

        @Override
        public String getDocumentationDescription() {
            return "True while the player's power came from Temp V and has not expired yet.";
        }
    }
}
