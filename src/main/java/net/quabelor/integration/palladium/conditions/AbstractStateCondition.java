package net.quabelor.integration.palladium.conditions;

import net.quabelor.state.AOCVCapabilities;
import net.quabelor.state.AOCVPlayerState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.threetag.palladium.condition.Condition;
import net.threetag.palladium.util.context.DataContext;

/**
 * Shared resolution of a player to their AOCV state for the condition classes in this package.
 * Every condition here answers the same question, so each one only has to supply the predicate.
 */
public abstract class AbstractStateCondition extends Condition {

    @Override
    public boolean active(DataContext context) {
        LivingEntity entity = context.getLivingEntity();
        // Non-player entities never satisfy any condition built on this class.
        if (!(entity instanceof Player player)) return false;

        AOCVPlayerState state = AOCVCapabilities.get(player);
        // A player without AOCV state is false, so test() is never called with a null state.
        if (state == null) return false;

        return test(state, player);
    }

    /**
     * Receives a non-null state and the player it belongs to.
     */
    protected abstract boolean test(AOCVPlayerState state, Player player);
}
