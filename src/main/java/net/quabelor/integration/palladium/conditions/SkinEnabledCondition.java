/*
 * Inverts the skins-disabled flag in the player's AOCV state, so this is true until that flag is
 * set. A non-player entity, or a player with no state, still gets false from the inherited active
 * check even though nothing was switched off. The serializer takes no properties.
 */
package net.quabelor.integration.palladium.conditions;

import com.google.gson.JsonObject;

import net.quabelor.integration.palladium.AOCVConditions;
import net.quabelor.state.AOCVPlayerState;
import net.minecraft.world.entity.player.Player;
import net.threetag.palladium.condition.Condition;
import net.threetag.palladium.condition.ConditionSerializer;

/** True unless the player has switched off character skins with {@code /aocv skins off}. */
public class SkinEnabledCondition extends AbstractStateCondition {

    @Override
    protected boolean test(AOCVPlayerState state, Player player) {
        return !state.areSkinsDisabled();
    }

    @Override
    public ConditionSerializer getSerializer() {
        return AOCVConditions.SKIN_ENABLED.get();
    }

    public static class Serializer extends ConditionSerializer {

        @Override
        public Condition make(JsonObject json) {
            return new SkinEnabledCondition();
        }

        @Override
        public String getDocumentationDescription() {
            return "True unless the player has disabled character skins with /aocv skins off.";
        }
    }
}
