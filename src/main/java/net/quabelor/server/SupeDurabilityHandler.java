package net.quabelor.server;

import net.quabelor.integration.palladium.PalladiumBridge;
import net.quabelor.state.AOCVCapabilities;
import net.quabelor.state.AOCVPlayerState;
import net.quabelor.util.ServerTicks;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * <p>Supes (players holding any stealable Palladium power) resist <b>all
 * ordinary damage</b>: it is scaled to a fifth on the way in. Hits from
 * another supe - the attacker or the direct source - are left untouched.</p>
 *
 * <p>Every hit on a supe is recorded on their state, together with whether a
 * supe dealt it.</p>
 */
public final class SupeDurabilityHandler {

    /**
     * Ordinary damage on a supe is multiplied by this - a shield, not an
     * invulnerability field.
     */
    private static final float ORDINARY_DAMAGE_MULTIPLIER = 0.2F;

    /** Hits at or below this are left unscaled. */
    private static final float IGNORE_BELOW = 0.5F;

    private SupeDurabilityHandler() {
    }

    /**
     * LOWEST priority scales the amount after default-priority listeners have run. Those listeners
     * still see the full, unscaled figure.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().m_5776_()) {
            return;
        }

        // Only players with a stealable Palladium power are covered.
        if (!(victim instanceof Player player)) {
            return;
        }
        // Players without a stealable power get neither scaling nor a hurt record.
        if (!PalladiumBridge.hasAnyPower(player, PalladiumBridge.STEALABLE_POWERS)) {
            return;
        }

        AOCVPlayerState state = AOCVCapabilities.get(player);
        if (state == null) {
            return;
        }

        // The hit is recorded before the supe early return, so supe-dealt hits are logged too.
        boolean bySupe = isSupeSource(event);
        // Record every hit, noting whether a supe dealt it.
        state.recordHurt(ServerTicks.now(), bySupe);
        if (bySupe) {
            return;
        }

        float amount = event.getAmount();
        // Worked example: a 10.0 hit becomes 2.0, and a 0.5 hit stays 0.5.
        if (amount > IGNORE_BELOW) {
            event.setAmount(amount * ORDINARY_DAMAGE_MULTIPLIER);
        }

    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    /**
     * True if the hurt's source is a supe - the attacker or, for a thrown or
     * shot hit, the projectile. Supe-on-supe always hurts.
     */
    private static boolean isSupeSource(LivingHurtEvent event) {
        if (hasAnyPower(event.getSource().m_7639_())) {
            return true;
        }
        // The direct source is only checked when the attacker has no power. A null or non-living
        // entity counts as no power.
        return hasAnyPower(event.getSource().m_7640_());
    }

    private static boolean hasAnyPower(Entity entity) {
        if (entity instanceof LivingEntity living) {
            return PalladiumBridge.hasAnyPower(living, PalladiumBridge.STEALABLE_POWERS);
        }
        return false;
    }
}
