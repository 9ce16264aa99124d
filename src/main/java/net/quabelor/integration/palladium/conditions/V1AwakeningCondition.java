/*
 * Passes through isAwakening from the player's AOCV state, so how long the condition stays true is
 * decided there rather than here. The base class returns false for non-players or missing state.
 * The serializer needs no JSON fields, and getSerializer resolves to V1_AWAKENING.
 */
package net.quabelor.integration.palladium.conditions;

import com.google.gson.JsonObject;

import net.quabelor.integration.palladium.AOCVConditions;
import net.quabelor.state.AOCVPlayerState;
import net.minecraft.world.entity.player.Player;
import net.threetag.palladium.condition.Condition;
import net.threetag.palladium.condition.ConditionSerializer;

/** True during the ten seconds a Homelander is burning through a V1 dose. */
public class V1AwakeningCondition extends AbstractStateCondition {

    @Override
    protected boolean test(AOCVPlayerState state, Player player) {
        return state.isAwakening();
    }

    @Override
    public ConditionSerializer getSerializer() {
        return AOCVConditions.V1_AWAKENING.get();
    }

    public static class Serializer extends ConditionSerializer {

        @Override
        public Condition make(JsonObject json) {
            return new V1AwakeningCondition();
        }

        @Override
        public String getDocumentationDescription() {
            return "True during the ten seconds a Homelander is burning through a dose of V1.";
        }
    }
}
