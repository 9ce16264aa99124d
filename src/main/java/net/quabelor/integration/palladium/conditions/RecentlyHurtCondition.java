/*
 * Condition that holds while the player's AOCV state says they were hurt within a configured
 * number of ticks, counted back from ServerTicks.now(). The serializer reads 'ticks' with a
 * default of 100 and builds the condition, and getSerializer points back to RECENTLY_HURT.
 * Non-players and players with no state get false from the base class.
 */
package net.quabelor.integration.palladium.conditions;

import com.google.gson.JsonObject;

import net.quabelor.integration.palladium.AOCVConditions;
import net.quabelor.state.AOCVPlayerState;
import net.quabelor.util.ServerTicks;
import net.minecraft.world.entity.player.Player;
import net.threetag.palladium.condition.Condition;
import net.threetag.palladium.condition.ConditionSerializer;
import net.threetag.palladium.util.property.IntegerProperty;
import net.threetag.palladium.util.property.PalladiumProperty;

/** True for a while after the player last took damage. */
public class RecentlyHurtCondition extends AbstractStateCondition {

    private final int ticks;

    public RecentlyHurtCondition(int ticks) {
        this.ticks = ticks;
    }

    @Override
    protected boolean test(AOCVPlayerState state, Player player) {
        return state.wasHurtWithin(ServerTicks.now(), this.ticks);
    }

    @Override
    public ConditionSerializer getSerializer() {
        return AOCVConditions.RECENTLY_HURT.get();
    }

    public static class Serializer extends ConditionSerializer {

        public static final PalladiumProperty<Integer> TICKS = new IntegerProperty("ticks")
                .configurable("How many ticks after taking damage this stays true.");

        public Serializer() {
            this.withProperty(TICKS, 100);
        }

        @Override
        public Condition make(JsonObject json) {
            // Negative ticks are raised to 0 here, so wasHurtWithin never receives a negative
            // window.
            return new RecentlyHurtCondition(Math.max(0, this.getProperty(json, TICKS)));
        }

        @Override
        public String getDocumentationDescription() {
            return "True for a while after the player last took any damage.";
        }
    }
}
