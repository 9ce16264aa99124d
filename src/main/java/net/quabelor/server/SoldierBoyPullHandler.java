package net.quabelor.server;

import java.util.List;

import net.quabelor.state.AOCVCapabilities;
import net.quabelor.state.AOCVPlayerState;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * <p>Soldier Boy's <b>pulling items</b> ability. While a player has the
 * {@code aocv_sb_pulling} tag set, every server tick pulls all nearby
 * {@link ItemEntity items} within a radius toward them. Nothing else is moved;
 * this is purely an item vacuum.</p>
 *
 * <p>The radius is capped ({@link #PULL_RADIUS}) and the pull is a steady,
 * gentle velocity so items glide rather than teleport.</p>
 */
public final class SoldierBoyPullHandler {

    private static final String TAG_PULLING = "aocv_sb_pulling";

    /** How far out Soldier Boy pulls items. */
    private static final double PULL_RADIUS = 14.0;
    /** Pull speed in blocks per tick (a gentle drift). */
    private static final double PULL_SPEED = 0.25;
    /** Stop pulling once an item is within this distance (no jitter on contact). */
    private static final double MIN_DISTANCE = 0.5;

    private SoldierBoyPullHandler() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }

        for (ServerPlayer puller : server.m_6846_().m_11314_()) {
            if (!puller.m_19880_().contains(TAG_PULLING)) {
                continue;
            }
            if (!(puller.m_9236_() instanceof ServerLevel sl)) {
                continue;
            }

            // Flag the player as pulling; stale flags are cleared below by tag presence.
            AOCVPlayerState state = AOCVCapabilities.get(puller);
            // The flag is set on every tick while the tag is present. The sweep after the loop
            // clears it one tick after the tag disappears.
            if (state != null) {
                state.setPullingItems(true);
            }

            // The box is a cube of 14 blocks on each side. The squared-distance check below trims
            // it to a sphere, so corner items up to about 24 blocks away are found but skipped.
            AABB box = puller.m_20191_().m_82400_(PULL_RADIUS);
            List<ItemEntity> items = sl.m_45976_(ItemEntity.class, box);

            // Items converge on a point 1 block above the player's position, not on the feet.
            Vec3 centre = new Vec3(puller.m_20185_(), puller.m_20186_() + 1.0, puller.m_20189_());
            double radiusSqr = PULL_RADIUS * PULL_RADIUS;

            // An item in range of two pullers ends up moving toward whichever puller the loop
            // reached last.
            for (ItemEntity item : items) {
                Vec3 toPuller = centre.m_82546_(item.m_20182_());
                double distSqr = toPuller.m_82556_();
                // Compared squared: 14² = 196 and 0.5² = 0.25, so no square root is taken per
                // item.
                if (distSqr > radiusSqr || distSqr < MIN_DISTANCE * MIN_DISTANCE) {
                    continue;   // out of range, or close enough already
                }
                // Speed is fixed at 0.25 blocks per tick whatever the distance. An item 14 blocks
                // out needs about (14 - 0.5) / 0.25 = 54 ticks to arrive.
                item.m_20256_(toPuller.m_82541_().m_82490_(PULL_SPEED));
                item.f_19812_ = true;
            }
        }

        // Clear the flag for players whose tag is gone.
        clearStalePullFlags(server);
    }

    /** Clears the pulling flag for any player whose tag has lapsed. */
    private static void clearStalePullFlags(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            AOCVPlayerState state = AOCVCapabilities.get(player);
            // Only flags that are currently set get cleared. Players who never pulled are left
            // untouched.
            if (state != null && state.isPullingItems() && !player.m_19880_().contains(TAG_PULLING)) {
                state.setPullingItems(false);
            }
        }
    }
}
