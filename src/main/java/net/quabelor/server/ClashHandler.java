package net.quabelor.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.quabelor.integration.palladium.PalladiumBridge;
import net.quabelor.network.AOCVNetwork;
import net.quabelor.state.AOCVCapabilities;
import net.quabelor.state.AOCVPlayerState;
import net.quabelor.util.AOCVEffects;
import net.quabelor.util.ServerTicks;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Detects and plays out two clashes:
 *
 * <ul>
 *   <li><b>Laser clash</b> — when two players in range of each other are both
 *       firing lasers, a ring of explosions erupts at the midpoint and nearby
 *       players are flashed and left with a ringing in their ears.</li>
 *   <li><b>Punch clash</b> — two super-strength players swinging within a few
 *       ticks of each other produce a shockwave and are both launched upward.</li>
 * </ul>
 *
 * <p>The laser check polls the firing state from
 * {@link PalladiumBridge#isFiringLasers}.
 */
public final class ClashHandler {

    /** Two players must be within this range to clash lasers. */
    private static final int LASER_CLASH_RANGE = 40;
    /**
     * Players within this distance of the clash midpoint are flashed and get ringing ears. It is
     * wider than the 40-block clash range, so onlookers are reached too.
     */
    private static final int LASER_FLASH_RANGE = 60;
    /**
     * Pair checks happen every 2 ticks, so a pair that keeps firing clashes at most once every 30
     * ticks.
     */
    private static final int LASER_CLASH_COOLDOWN = 30; // ticks
    /**
     * Laser pairs are examined only on ticks divisible by this. Launch and ringing upkeep above
     * the check still run every tick.
     */
    private static final int LASER_CHECK_INTERVAL = 2;

    private static final int PUNCH_RANGE = 6;
    /**
     * The second swing must come no more than 5 ticks after the first to count as a clash.
     */
    private static final int PUNCH_WINDOW = 5; // ticks
    /**
     * The levitation effect is applied for 20 ticks, but cleanup strips it after this many. A
     * player with state is therefore lifted for 8 ticks.
     */
    private static final int LAUNCH_DURATION = 8; // ticks
    private static final int LEVITATION_AMPLIFIER = 22;

    private static final int FLASH_TICKS = 22;
    private static final float FLASH_PEAK = 1.0f;
    private static final int BLAST_COUNT = 8;
    private static final double BLAST_RING_RADIUS = 6;
    private static final float BLAST_POWER = 3.0f;
    private static final float CENTRE_BLAST_POWER = 5.0f;

    /** Remaining ticks of ear ringing, per player. */
    private static final Map<UUID, Integer> RINGING = new HashMap<>();
    private static final int RINGING_TICKS = 70;
    private static final int RINGING_INTERVAL = 7;

    private static final ResourceLocation ADVANCEMENT_LASER_CLASH =
            new ResourceLocation("age_of_compound_v", "laser_clash");
    private static final ResourceLocation ADVANCEMENT_PUNCH_CLASH =
            new ResourceLocation("age_of_compound_v", "punch_clash");

    /** Short-lived per-pair rate limit: "a_b" -> earliest tick another clash may start. */
    private static final Map<String, Long> CLASH_COOLDOWNS = new HashMap<>();

    private ClashHandler() {}

    // ── Tick driver: laser clash + post-launch cleanup ───────────────────────

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // These run before the interval check so launch ends and ringing countdowns advance every
        // tick.
        clearFinishedLaunches(server);
        tickRinging(server);

        if (ServerTicks.now() % LASER_CHECK_INTERVAL != 0) return;

        // Collect every player currently firing a laser.
        List<ServerPlayer> firing = new ArrayList<>();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (PalladiumBridge.isFiringLasers(player)) firing.add(player);
        }
        // With fewer than two shooters no pair can exist.
        if (firing.size() < 2) return;

        // Each unordered pair is tried once. Since j starts past i, no shooter is paired with
        // itself here.
        for (int i = 0; i < firing.size(); i++) {
            for (int j = i + 1; j < firing.size(); j++) {
                tryLaserClash(firing.get(i), firing.get(j));
            }
        }
        // Expired cooldowns are swept only on check ticks that had at least two shooters.
        sweepCooldowns();
    }

    /** Fires a clash if the pair is in range and the pair is not on cooldown. */
    private static void tryLaserClash(ServerPlayer first, ServerPlayer second) {
        // Levels are compared by reference, so players in different levels never clash.
        if (first.m_9236_() != second.m_9236_()) return;
        // The range is squared before comparing, so 40 becomes 1600.
        if (first.m_20280_(second) > (double) LASER_CLASH_RANGE * LASER_CLASH_RANGE) return;

        String key = pairKey(first.m_20148_(), second.m_20148_());
        Long readyAt = CLASH_COOLDOWNS.get(key);
        if (readyAt != null && ServerTicks.now() < readyAt) return;
        // The next clash for this pair may start at now + 30.
        CLASH_COOLDOWNS.put(key, ServerTicks.now() + LASER_CLASH_COOLDOWN);

        double mx = (first.m_20185_() + second.m_20185_()) / 2;
        // The midpoint is raised 1.5 above the averaged height.
        double my = (first.m_20186_() + second.m_20186_()) / 2 + 1.5;
        double mz = (first.m_20189_() + second.m_20189_()) / 2;

        if (!(first.m_9236_() instanceof ServerLevel level)) return;

        // ── The detonation: a large central blast plus a ring of secondaries
        // around it. ──
        level.m_254849_(null, mx, my, mz, CENTRE_BLAST_POWER, Level.ExplosionInteraction.BLOCK);
        // Eight secondary blasts sit at 45° steps (2π / 8), 6 out from the midpoint, on a flat
        // ring at the midpoint's height.
        for (int i = 0; i < BLAST_COUNT; i++) {
            double angle = (Math.PI * 2 / BLAST_COUNT) * i;
            double bx = mx + Math.cos(angle) * BLAST_RING_RADIUS;
            double bz = mz + Math.sin(angle) * BLAST_RING_RADIUS;
            level.m_254849_(null, bx, my, bz, BLAST_POWER, Level.ExplosionInteraction.BLOCK);
        }

        // ── Particles and sounds at the midpoint. ──
        AOCVEffects.particles(level, ParticleTypes.f_123812_,
                mx, my, mz, 6, 2.0, 1.2, 2.0, 0.0);
        AOCVEffects.particles(level, ParticleTypes.f_123747_,
                mx, my, mz, 12, 0.6, 0.6, 0.6, 0.0);
        AOCVEffects.particles(level, ParticleTypes.f_123810_,
                mx, my, mz, 160, 2.0, 2.0, 2.0, 0.8);
        AOCVEffects.particles(level, ParticleTypes.f_123755_,
                mx, my, mz, 120, 3.0, 2.0, 3.0, 0.3);
        AOCVEffects.playSound(level, mx, my, mz,
                SoundEvents.f_11913_, SoundSource.MASTER, 4.0f, 0.5f);
        AOCVEffects.playSound(level, mx, my, mz,
                SoundEvents.f_12521_, SoundSource.MASTER, 4.0f, 0.7f);
        AOCVEffects.playSound(level, mx, my, mz,
                SoundEvents.f_11699_, SoundSource.MASTER, 3.0f, 0.5f);

        // Flash every player within the flash range, stronger the closer they are.
        double flashRangeSqr = (double) LASER_FLASH_RANGE * LASER_FLASH_RANGE;
        // A later clash replaces a viewer's remaining ringing rather than adding to it.
        for (ServerPlayer viewer : level.m_6907_()) {
            double distSqr = viewer.m_20275_(mx, my, mz);
            if (distSqr > flashRangeSqr) continue;
            // Nearness runs from 1 at the midpoint down to 0 at 60. At 30 it is 0.5, which gives
            // an 11-tick flash at peak 0.5 and 35 ticks of ringing.
            float nearness = (float) (1 - Math.sqrt(distSqr) / LASER_FLASH_RANGE);
            // The floors keep far flashes visible. At 54, nearness 0.1 would give 2 ticks at 0.1,
            // raised to 6 ticks at 0.35.
            AOCVNetwork.sendFlash(viewer,
                    Math.max(6, (int) (FLASH_TICKS * nearness)),
                    Math.max(0.35f, FLASH_PEAK * nearness));
            // Everyone in the flash is left with ringing ears too.
            RINGING.put(viewer.m_20148_(), (int) (RINGING_TICKS * nearness));
        }

        // In a self-clash from forceClash, the same player is passed both times.
        AOCVEffects.grantAdvancement(first, ADVANCEMENT_LASER_CLASH);
        AOCVEffects.grantAdvancement(second, ADVANCEMENT_LASER_CLASH);
    }

    // ── Punch clash detection ────────────────────────────────────────────────

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer attacker)) return;
        // Attackers without super strength neither clash nor record a swing.
        if (!PalladiumBridge.hasSuperStrength(attacker)) return;

        AOCVPlayerState attackerState = AOCVCapabilities.get(attacker);
        if (attackerState == null) return;

        // Look for a nearby player who swung recently.
        MinecraftServer server = attacker.m_20194_();
        if (server == null) return;
        for (ServerPlayer other : server.m_6846_().m_11314_()) {
            if (other == attacker || other.m_9236_() != attacker.m_9236_()) continue;
            if (!PalladiumBridge.hasSuperStrength(other)) continue;

            AOCVPlayerState otherState = AOCVCapabilities.get(other);
            if (otherState == null) continue;
            // Long.MIN_VALUE means no pending swing. It must be tested first, because now minus
            // Long.MIN_VALUE overflows to a negative value that would pass the window check.
            if (otherState.getLastSwingTick() == Long.MIN_VALUE
                    || ServerTicks.now() - otherState.getLastSwingTick() > PUNCH_WINDOW) continue;
            if (attacker.m_20280_(other) > (double) PUNCH_RANGE * PUNCH_RANGE) continue;

            // Only the first matching player in list order clashes.
            punchClash(attacker, other);
            // The partner's swing is spent and the attacker's is never recorded, so each swing
            // takes part in at most one clash.
            otherState.setLastSwingTick(Long.MIN_VALUE); // consume the swing
            return;
        }

        // Reached only when no clash happened. This swing is what a nearby partner can answer
        // within 5 ticks.
        attackerState.setLastSwingTick(ServerTicks.now());
    }

    private static void punchClash(ServerPlayer first, ServerPlayer second) {
        if (!(first.m_9236_() instanceof ServerLevel level)) return;

        double mx = (first.m_20185_() + second.m_20185_()) / 2;
        // The midpoint is raised 1.2 above the averaged height.
        double my = (first.m_20186_() + second.m_20186_()) / 2 + 1.2;
        double mz = (first.m_20189_() + second.m_20189_()) / 2;

        AOCVEffects.particles(level, ParticleTypes.f_123813_, mx, my, mz, 1, 0, 0, 0, 0);
        AOCVEffects.particles(level, ParticleTypes.f_123766_, mx, my, mz, 6, 0.5, 0.5, 0.5, 0);
        AOCVEffects.particles(level, ParticleTypes.f_123796_, mx, my, mz, 45, 1.0, 0.6, 1.0, 0.25);
        AOCVEffects.playSound(level, mx, my, mz,
                SoundEvents.f_12313_, SoundSource.MASTER, 2.5f, 0.7f);
        AOCVEffects.playSound(level, mx, my, mz,
                SoundEvents.f_12516_, SoundSource.MASTER, 1.8f, 0.6f);

        // Knock the pair airborne with a short burst of strong levitation.
        launch(first);
        launch(second);

        AOCVEffects.grantAdvancement(first, ADVANCEMENT_PUNCH_CLASH);
        AOCVEffects.grantAdvancement(second, ADVANCEMENT_PUNCH_CLASH);
    }

    private static void launch(ServerPlayer player) {
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19620_, 20, LEVITATION_AMPLIFIER, false, false));
        AOCVPlayerState state = AOCVCapabilities.get(player);
        if (state != null) {
            // Without state no end tick is stored, so the effect runs its full 20 ticks.
            state.setClashLaunchUntil(ServerTicks.now() + LAUNCH_DURATION);
        }
    }

    // ── Launch cleanup ───────────────────────────────────────────────────────

    /**
     * Removes the levitation from clash-launched players once their launch
     * time has run out.
     */
    private static void clearFinishedLaunches(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            AOCVPlayerState state = AOCVCapabilities.get(player);
            if (state == null) continue;
            long until = state.getClashLaunchUntil();
            // Long.MIN_VALUE marks that no launch is active.
            if (until == Long.MIN_VALUE) continue;
            if (ServerTicks.now() >= until) {
                // The sentinel is restored first so the effect is removed only once per launch.
                state.setClashLaunchUntil(Long.MIN_VALUE);
                player.m_21195_(MobEffects.f_19620_);
            }
        }
    }

    /**
     * Forces a laser clash between the caller and the nearest player in range.
     * Returns false if no one was in range.
     */
    public static boolean forceClash(ServerPlayer caller) {
        ServerPlayer nearest = null;
        double best = Double.MAX_VALUE;
        for (ServerPlayer other : caller.f_8924_.m_6846_().m_11314_()) {
            if (other == caller || other.m_9236_() != caller.m_9236_()) continue;
            double d = caller.m_20280_(other);
            if (d < best) {
                best = d;
                nearest = other;
            }
        }
        // With nobody in range, the caller clashes with themselves. The key becomes the caller's
        // UUID on both sides and the midpoint is the caller's own position.
        if (nearest == null || best > (double) LASER_CLASH_RANGE * LASER_CLASH_RANGE) {
            // No one nearby — clash them with themselves for effect.
            CLASH_COOLDOWNS.remove(pairKey(caller.m_20148_(), caller.m_20148_()));
            tryLaserClash(caller, caller);
            return false;
        }
        // Clearing the pair's cooldown lets a forced clash fire even right after another one.
        CLASH_COOLDOWNS.remove(pairKey(caller.m_20148_(), nearest.m_20148_()));
        tryLaserClash(caller, nearest);
        return true;
    }

    // ── Ear ringing ──────────────────────────────────────────────────────────

    private static void tickRinging(MinecraftServer server) {
        if (RINGING.isEmpty()) return;
        // Entries that reached 0 on the previous tick are dropped before decrementing, so each
        // remaining entry holds at least 1 here.
        RINGING.entrySet().removeIf(entry -> entry.getValue() <= 0);
        for (Map.Entry<UUID, Integer> entry : RINGING.entrySet()) {
            int left = entry.getValue() - 1;
            entry.setValue(left);
            // A ring plays whenever the count lands on a multiple of 7. Starting from 70, that is
            // 63, 56, … down to 7, nine rings in all.
            if (left <= 0 || left % RINGING_INTERVAL != 0) continue;

            ServerPlayer player = server.m_6846_().m_11259_(entry.getKey());
            // An offline player is skipped but their entry keeps counting down.
            if (player == null) continue;

            // Ringing fades out as the remaining time runs down.
            float volume = 0.6f * (left / (float) RINGING_TICKS);
            AOCVEffects.playSoundTo(player,
                    SoundEvents.f_12211_.m_203334_(), SoundSource.MASTER, volume, 2.0f);
        }
    }

    // ── Cleanup ──────────────────────────────────────────────────────────────

    private static void sweepCooldowns() {
        // Entries whose ready tick has passed are dropped. One equal to now survives until a later
        // sweep.
        CLASH_COOLDOWNS.entrySet().removeIf(e -> e.getValue() < ServerTicks.now());
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID uuid = event.getEntity().m_20148_();
        RINGING.remove(uuid);
        String marker = uuid.toString();
        // Keys contain both UUID strings, so this removes pairs with the player on either side.
        CLASH_COOLDOWNS.keySet().removeIf(k -> k.contains(marker));
    }

    /** Order-independent key so (a, b) and (b, a) share one cooldown slot. */
    private static String pairKey(UUID a, UUID b) {
        return a.compareTo(b) <= 0 ? a + "_" + b : b + "_" + a;
    }
}
