/*
 * Condition that is true while the shrink step in the player's AOCV state falls inside an
 * inclusive range. The serializer reads 'min' and 'max', defaulting to 1 and
 * AOCVPlayerState.SHRINK_MAX_STEP, so by default step 0 fails. The base class returns false for
 * non-players and missing state.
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

/** True while the player's Shrink dial sits in the given step range, inclusive. */
public class ShrinkStepCondition extends AbstractStateCondition {

    private final int min;
    private final int max;

    public ShrinkStepCondition(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    protected boolean test(AOCVPlayerState state, Player player) {
        int step = state.getShrinkStep();
        // Both ends are inclusive. With min 2 and max 4, steps 2, 3 and 4 pass while 1 and 5 fail,
        // and equal bounds match exactly one step.
        return step >= this.min && step <= this.max;
    }

    @Override
    public ConditionSerializer getSerializer() {
        return AOCVConditions.SHRINK_STEP.get();
    }

    public static class Serializer extends ConditionSerializer {

        public static final PalladiumProperty<Integer> MIN = new IntegerProperty("min")
                .configurable("Lowest dial step that satisfies this condition (0 = full size).");
        public static final PalladiumProperty<Integer> MAX = new IntegerProperty("max")
                .configurable("Highest dial step that satisfies this condition (10 = smallest).");

        public Serializer() {
            this.withProperty(MIN, 1);
            this.withProperty(MAX, AOCVPlayerState.SHRINK_MAX_STEP);
        }

        @Override
        public Condition make(JsonObject json) {
            int min = this.getProperty(json, MIN);
            int max = this.getProperty(json, MAX);
            // The bounds are sorted so reversed JSON still works: min 7 with max 3 becomes the
            // range 3 to 7 rather than a range no step can satisfy.
            return new ShrinkStepCondition(Math.min(min, max), Math.max(min, max));
        }

        @Override
        public String getDocumentationDescription() {
            return "True while the player's Shrink dial sits between min and max, inclusive.";
        }
    }
}
