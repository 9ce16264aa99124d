/*
 * Returns isV1Empowered from the player's AOCV state and takes no properties. Non-players and
 * players without state fail in the inherited active check. The serializer builds a fresh instance
 * for any JSON, and getSerializer points to the V1_EMPOWERED registry entry.
 */
package net.quabelor.integration.palladium.conditions;

import com.google.gson.JsonObject;

import net.quabelor.integration.palladium.AOCVConditions;
import net.quabelor.state.AOCVPlayerState;
import net.minecraft.world.entity.player.Player;
import net.threetag.palladium.condition.Condition;
import net.threetag.palladium.condition.ConditionSerializer;

/** True once this player has permanently been upgraded by V1. */
public class V1EmpoweredCondition extends AbstractStateCondition {

    @Override
    protected boolean test(AOCVPlayerState state, Player player) {
        return state.isV1Empowered();
    }

    @Override
    public ConditionSerializer getSerializer() {
        return AOCVConditions.V1_EMPOWERED.get();
    }

    public static class Serializer extends ConditionSerializer {

        @Override
        public Condition make(JsonObject json) {
            return new V1EmpoweredCondition();
        }

        @Override
        public String getDocumentationDescription() {
            return "True once this player has permanently been upgraded by V1.";
        }
    }
}
