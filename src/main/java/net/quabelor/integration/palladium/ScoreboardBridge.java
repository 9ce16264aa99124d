/*
 * Keeps the scoreboard objectives that power content reads in place, and copies one of them back
 * into per-player state. On server start it creates any missing required objective, then deletes
 * the legacy one; each login repeats only the creation step. A tick handler reads the shrink size
 * objective at a fixed interval. It stores a scaled-down value as each player's shrink step, so
 * the scoreboard is the source of that value.
 */
package net.quabelor.integration.palladium;

import java.util.List;

import net.quabelor.AOCVLog;
import net.quabelor.state.AOCVCapabilities;
import net.quabelor.state.AOCVPlayerState;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Score;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Scoreboard objectives used by the power content. Recreates missing
 * objectives on server start and login, removes the legacy objective on
 * server start, and periodically mirrors the shrink size objective into
 * {@link AOCVPlayerState}.
 */
public final class ScoreboardBridge {

    /**
     * Only absence is checked. An existing objective with one of these names is never recreated or
     * altered, whatever its criteria.
     */
    private static final List<String> REQUIRED_OBJECTIVES = List.of(
            "aocv_sh_size", "aocv_sh_size.Max",
            "aocv_at_speed", "aocv_at_strain",
            "aocv_hl_laser", "aocv_hl_flight", "aocv_hl_vision",
            "aocv_bu_laser",
            "aocv_hl_v1");

    /** Objective left over from an older build. */
    private static final String LEGACY_OBJECTIVE = "aocv_hl_point";

    /**
     * This name is also in REQUIRED_OBJECTIVES, so the tick handler normally finds it. If it is
     * missing, the whole mirror pass is skipped.
     */
    private static final String SHRINK_OBJECTIVE = "aocv_sh_size";

    /** Fixed-point scale of the shrink size objective. */
    private static final int SHRINK_SCALE = 10;

    private static final int MIRROR_INTERVAL = 5;
    /**
     * This counter is static and never reset on server stop, so the first pass after a restart in
     * the same process can come before a full interval.
     */
    private static int tickCounter;

    private ScoreboardBridge() {}

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        ensureObjectives(server);
        // This runs after creation. The legacy name is not in the required list, so the two steps
        // never touch the same objective.
        removeLegacyObjective(server);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The server is taken from the logging-in entity. If it is null, the objective check waits
        // for the next login or server start.
        MinecraftServer server = event.getEntity().m_20194_();
        if (server != null) ensureObjectives(server);
    }

    /**
     * Every {@link #MIRROR_INTERVAL} ticks, copies each player's shrink size
     * score (divided by {@link #SHRINK_SCALE}) into their player state.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // The counter is incremented before the compare. With an interval of 5, ticks 1 to 4
        // return early and tick 5 resets and runs, giving one pass per five END-phase ticks.
        if (++tickCounter < MIRROR_INTERVAL) return;
        tickCounter = 0;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        Scoreboard scoreboard = server.m_129896_();
        Objective size = scoreboard.m_83477_(SHRINK_OBJECTIVE);
        if (size == null) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            AOCVPlayerState state = AOCVCapabilities.get(player);
            if (state == null) continue;
            String holder = player.m_6302_();
            // Players who fail this check are skipped, so their stored shrink step keeps its
            // previous value.
            if (!scoreboard.m_83461_(holder, size)) continue;
            Score score = scoreboard.m_83471_(holder, size);
            // Integer division truncates toward zero: a score of 37 stores step 3, 9 stores 0, and
            // -15 stores -1.
            state.setShrinkStep(score.m_83400_() / SHRINK_SCALE);
        }
    }

    private static void ensureObjectives(MinecraftServer server) {
        Scoreboard scoreboard = server.m_129896_();
        int created = 0;
        for (String name : REQUIRED_OBJECTIVES) {
            if (scoreboard.m_83477_(name) == null) {
                scoreboard.m_83436_(name, ObjectiveCriteria.f_83588_,
                        Component.m_237113_(name), ObjectiveCriteria.RenderType.INTEGER);
                created++;
            }
        }
        if (created > 0) {
            AOCVLog.info(AOCVLog.STATE, "Recreated {} missing power objective(s)", created);
        }
    }

    private static void removeLegacyObjective(MinecraftServer server) {
        Scoreboard scoreboard = server.m_129896_();
        Objective old = scoreboard.m_83477_(LEGACY_OBJECTIVE);
        if (old != null) {
            scoreboard.m_83502_(old);
            AOCVLog.info(AOCVLog.STATE, "Removed legacy objective '{}' left over from an older build", LEGACY_OBJECTIVE);
        }
    }
}
