package net.quabelor.server;

import net.quabelor.AOCVLog;
import net.quabelor.integration.palladium.PalladiumBridge;
import net.quabelor.registry.AOCVSounds;
import net.quabelor.state.AOCVCapabilities;
import net.quabelor.state.AOCVPlayerState;
import net.quabelor.util.AOCVEffects;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.joml.Vector3f;

/**
 * Homelander's V1 awakening: a timed hold during which the player is kept
 * looking straight up, after which they are marked V1 empowered. No power
 * swap is involved; the empowered flag is mirrored into the
 * {@link #EMPOWERED_OBJECTIVE} scoreboard objective every tick.
 */
public final class HomelanderV1Handler {

    /** Length of the awakening, in ticks. */
    public static final int DURATION = 200;

    /**
     * Scoreboard objective holding 1 while the player is V1 empowered and 0
     * otherwise. Only kept in sync if the objective exists.
     */
    public static final String EMPOWERED_OBJECTIVE = "aocv_hl_v1";

    /** Re-assert the up-tilt this often, in ticks. */
    private static final int LOOK_REASSERT_INTERVAL = 20;

    /** Pitch that points straight up. */
    private static final float PITCH_UP = -90.0f;

    private HomelanderV1Handler() {}

    // ── Predicates ───────────────────────────────────────────────────────────

    public static boolean isHomelander(ServerPlayer player) {
        return PalladiumBridge.hasPower(player, PalladiumBridge.POWER_HOMELANDER);
    }

    // ── Commands ─────────────────────────────────────────────────────────────

    /**
     * Begins the awakening. Returns 0 if the player has no state, is already
     * awakening or is already V1 empowered.
     */
    public static int start(ServerPlayer player) {
        AOCVPlayerState state = AOCVCapabilities.get(player);
        if (state == null) return 0;

        // A second start during an awakening is ignored without a message, leaving the running
        // timer untouched.
        if (state.isAwakening()) return 0;
        if (state.isV1Empowered()) {
            AOCVEffects.actionBar(player, Component.m_237113_("You already have V1").m_130940_(ChatFormatting.GRAY));
            return 0;
        }
        
        // The timer starts before the first snap upward. The tick driver re-snaps from then on.
        state.startAwakening(DURATION);
        lookUp(player);
        
        // The awakening has already started, so a non-server level only loses the sounds and
        // particles.
        if (player.m_9236_() instanceof ServerLevel level) {
            AOCVEffects.playSound(level, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    AOCVSounds.THEME_HOMELANDER, SoundSource.MASTER, 1.0f, 1.0f);

            AOCVEffects.playSound(level, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    AOCVSounds.HOMELANDER_LASER_START, SoundSource.MASTER, 1.0f, 0.8f);
            AOCVEffects.playSound(level, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11736_, SoundSource.MASTER, 1.2f, 0.6f);
            AOCVEffects.particles(level, ParticleTypes.f_123747_,
                    player.m_20185_(), player.m_20186_() + 1.6, player.m_20189_(), 3, 0.1, 0.1, 0.1, 0.0);
            AOCVEffects.particles(level, ParticleTypes.f_123810_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 60, 0.4, 0.8, 0.4, 0.15);
        }

        AOCVLog.info(AOCVLog.POWER, "{} began the V1 awakening", player.m_36316_().getName());
        return 1;
    }

    // ── Tick driver ──────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            AOCVPlayerState state = AOCVCapabilities.get(player);
            if (state == null) continue;

            // Keep the scoreboard in step with the empowered flag.
            syncEmpoweredScore(server, player, state);

            // Sync runs before this check, so every player with state is kept in step, not only
            // those awakening.
            if (!state.isAwakening()) continue;

            // The look is re-snapped when the remaining count is a multiple of 20, and the loop
            // sound plays at multiples of 40. Both read the count before this tick's tickAwakening
            // call.
            int left = state.getAwakeningTicksLeft();
            // Keep the player looking straight up during the awakening.
            if (left % LOOK_REASSERT_INTERVAL == 0) lookUp(player);

            if (player.m_9236_() instanceof ServerLevel level) {
                // Red dust around the head, spawned every tick.
                AOCVEffects.particles(level,
                        new DustParticleOptions(new Vector3f(1.0f, 0.05f, 0.05f), 1.6f),
                        player.m_20185_(), player.m_20186_() + 1.4, player.m_20189_(), 6, 0.35, 0.5, 0.35, 0.02);
                // Repeat the laser loop sound every 40 ticks.
                if (left % 40 == 0) {
                    AOCVEffects.playSound(level, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            AOCVSounds.HOMELANDER_LASER_LOOP, SoundSource.MASTER, 1.0f, 1.0f);
                }
            }

            // Completion comes after this tick's dust and sounds, so the final tick still shows
            // them.
            if (state.tickAwakening()) {
                complete(player, state);
            }
        }
    }

    // ── Completion ───────────────────────────────────────────────────────────

    private static void complete(ServerPlayer player, AOCVPlayerState state) {
        // This player's score was already synced earlier in this tick, so the objective shows 1
        // from the next tick on.
        state.setV1Empowered(true);

        if (player.m_9236_() instanceof ServerLevel level) {
            AOCVEffects.playSound(level, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    AOCVSounds.HOMELANDER_LASER_END, SoundSource.MASTER, 1.0f, 0.9f);

            AOCVEffects.playSound(level, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11739_, SoundSource.MASTER, 1.4f, 0.6f);
            AOCVEffects.particles(level, ParticleTypes.f_123755_,
                    player.m_20185_(), player.m_20186_() + 1.4, player.m_20189_(), 40, 0.4, 0.6, 0.4, 0.05);
            AOCVEffects.particles(level, ParticleTypes.f_123747_,
                    player.m_20185_(), player.m_20186_() + 1.6, player.m_20189_(), 2, 0.1, 0.1, 0.1, 0.0);
        }

        AOCVEffects.actionBar(player, Component.m_237113_("V1 activated")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
        AOCVLog.info(AOCVLog.POWER, "{} is now V1 empowered", player.m_36316_().getName());
    }

    /**
     * Mirrors the player's empowered flag into the {@link #EMPOWERED_OBJECTIVE}
     * scoreboard value (1/0), writing only when it differs.
     */
    private static void syncEmpoweredScore(MinecraftServer server, ServerPlayer player, AOCVPlayerState state) {
        Scoreboard scoreboard = server.m_129896_();
        Objective objective = scoreboard.m_83477_(EMPOWERED_OBJECTIVE);
        // Without the objective nothing is synced, and it is never created here.
        if (objective == null) return;
        int want = state.isV1Empowered() ? 1 : 0;
        String owner = player.m_6302_();
        // Writing only on a mismatch keeps the per-tick sync to a read once the value is correct.
        if (scoreboard.m_83471_(owner, objective).m_83400_() != want) {
            scoreboard.m_83471_(owner, objective).m_83402_(want);
        }
    }

    /** Snaps the player to look straight up. */
    private static void lookUp(ServerPlayer player) {
        // Only the pitch is forced. The other arguments are the player's own current values.
        player.f_8906_.m_9774_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                player.m_146908_(), PITCH_UP);
    }
}
