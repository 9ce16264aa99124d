/*
 * Reports whether the player's AOCV state has the mask open. It has no properties, and the
 * serializer builds a fresh instance whatever the JSON holds. The inherited active check returns
 * false for non-players or players without state before test is reached.
 */
package net.quabelor.integration.palladium.conditions;

import com.google.gson.JsonObject;

import net.quabelor.integration.palladium.AOCVConditions;
import net.quabelor.state.AOCVPlayerState;
import net.minecraft.world.entity.player.Player;
import net.threetag.palladium.condition.Condition;
import net.threetag.palladium.condition.ConditionSerializer;

/** True while the player's mask or goggles are open. */
public class MaskOpenCondition extends AbstractStateCondition {

    @Override
    protected boolean test(AOCVPlayerState state, Player player) {
        return state.isMaskOpen();
    }

    @Override
    public ConditionSerializer getSerializer() {
        return AOCVConditions.MASK_OPEN.get();
    }

    public static class Serializer extends ConditionSerializer {

        @Override
        public Condition make(JsonObject json) {
            return new MaskOpenCondition();
        }

        @Override
        public String getDocumentationDescription() {
            return "True while the player's mask or goggles are open. Toggled by the mask keybind.";
        }
    }
}
