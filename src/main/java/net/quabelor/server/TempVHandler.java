package net.quabelor.server;

import java.util.ArrayList;
import java.util.List;

import net.quabelor.AOCVLog;
import net.quabelor.integration.palladium.PalladiumBridge;
import net.quabelor.registry.AOCVSounds;
import net.quabelor.state.AOCVCapabilities;
import net.quabelor.state.AOCVPlayerState;
import net.quabelor.util.AOCVEffects;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Temp V: grants one random power from the Temp V pool for one in-game day, then takes it back.
 *
 * <p>The granted power is recorded together with the ticks remaining, and that record is saved with the player.
 * The countdown only advances for players who are online, so it freezes while offline instead of resetting.
 */
public final class TempVHandler {

    /** Twenty minutes at one twentieth of a second per tick. */
    public static final long TEMP_V_DURATION = 24000L;
    /** The countdown advances in chunks rather than every tick. */
    private static final int CHECK_INTERVAL = 20;
    /** Thirty seconds of warning. */
    private static final long WARN_AT = 600L;

    private static final ResourceLocation ADVANCEMENT_FIRST = new ResourceLocation("age_of_compound_v", "temp_v_first");

    private static final ResourceLocation ADVANCEMENT_EXPIRED = new ResourceLocation("age_of_compound_v", "temp_v_expired");

    private static final ResourceLocation ADVANCEMENT_BUTCHER = new ResourceLocation("age_of_compound_v", "become_butcher");

    /**
     * Counts server ticks since the last check. It is shared by all players, so everyone's loan
     * advances on the same beat.
     */
    private static int tickCounter;

    private TempVHandler() {}

    /**
     * Grants Temp V.
     *
     * @return {@code 1} if Temp V was granted, {@code 0} if not.
     */
    public static int grant(ServerPlayer player) {
        AOCVPlayerState state = AOCVCapabilities.get(player);
        if (state == null) {
            return 0;
        }

        // One loan at a time. setTempV overwrites the record, so a second grant would leave the
        // first power with nothing to take it back.
        if (state.hasTempV()) {
            AOCVEffects.actionBar(player, Component.m_237113_("You already have Temp V")
                    .m_130940_(ChatFormatting.GOLD));
            return 0;
        }

        // Filter against what the player currently has: handing someone a power they already hold would waste
        // the dose.
        List<ResourceLocation> pool = new ArrayList<>();
        for (ResourceLocation id : PalladiumBridge.TEMP_V_POOL) {
            if (PalladiumBridge.TEMP_V_FORBIDDEN.contains(id)) {
                // A forbidden power is never handed out, even if it is listed in the pool.
                AOCVLog.warn(AOCVLog.POWER, "'{}' is in the Temp V pool but is forbidden - skipping it", id);
                continue;
            }
            if (!PalladiumBridge.hasPower(player, id)) {
                pool.add(id);
            }
        }

        if (pool.isEmpty()) {
            AOCVEffects.actionBar(player, Component.m_237113_("No power available")
                    .m_130940_(ChatFormatting.GRAY));
            return 0;
        }

        // The bound is never zero here, because an empty pool returned above.
        ResourceLocation chosen = pool.get(player.m_217043_().m_188503_(pool.size()));

        // Grant first, record second. If the grant throws nothing is recorded; if it fails nothing is recorded.
        if (!PalladiumBridge.addPower(player, chosen)) {
            AOCVLog.warn(AOCVLog.POWER, "Temp V could not grant '{}' to {}", chosen, player.m_36316_().getName());
            return 0;
        }
        // The record is written only after addPower reports success, so a recorded loan always
        // names a power that was granted.
        state.setTempV(chosen.toString(), TEMP_V_DURATION);

        // Everything below is garnish. The grant has already succeeded.
        if (player.m_9236_() instanceof ServerLevel level) {
            AOCVEffects.playSound(level, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    AOCVSounds.COMPOUND_V_INJECT, SoundSource.MASTER, 1.0f, 1.1f);
        }
        RegistryObject<SoundEvent> theme = AOCVSounds.THEMES_BY_POWER.get(chosen);
        if (theme != null) {
            // Sent to the player alone.
            AOCVEffects.playSoundTo(player, theme, SoundSource.MASTER, 1.0f, 1.0f);
        }
        AOCVEffects.actionBar(player, Component.m_237113_("Temp V: 1 day")
                .m_130940_(ChatFormatting.GOLD));
        AOCVEffects.grantAdvancement(player, ADVANCEMENT_FIRST);
        if (chosen.equals(PalladiumBridge.POWER_BUTCHER)) {
            AOCVEffects.grantAdvancement(player, ADVANCEMENT_BUTCHER);
        }

        AOCVLog.info(AOCVLog.POWER, "Temp V gave '{}' to {}", chosen, player.m_36316_().getName());
        return 1;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (++tickCounter < CHECK_INTERVAL) {
            return;
        }
        // The counter equals CHECK_INTERVAL here, so each check takes 20 ticks off. A full loan of
        // 24000 lasts 1200 checks.
        int elapsed = tickCounter;
        tickCounter = 0;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }

        // Only online players are walked, which is what freezes an offline player's countdown.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            AOCVPlayerState state = AOCVCapabilities.get(player);
            if (state == null || !state.hasTempV()) {
                continue;
            }

            // The value before the countdown is needed to detect the warning threshold being
            // crossed.
            long before = state.getTempVTicksLeft();
            if (state.tickTempV(elapsed)) {
                expire(player, state);
                continue;
            }

            long left = state.getTempVTicksLeft();
            // The warning fires once, crossing the threshold, rather than every check near it.
            if (before > WARN_AT && left <= WARN_AT) {
                AOCVEffects.actionBar(player, Component.m_237113_("Temp V is running out")
                        .m_130940_(ChatFormatting.RED));
                if (player.m_9236_() instanceof ServerLevel level) {
                    AOCVEffects.playSound(level, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_12169_.m_203334_(), SoundSource.MASTER, 0.8f, 0.5f);
                }
            }
        }
    }

    private static void expire(ServerPlayer player, AOCVPlayerState state) {
        // An id that cannot be parsed cannot be passed to removePower. The record is dropped,
        // because retrying would never succeed.
        ResourceLocation powerId = ResourceLocation.m_135820_(state.getTempVPower());
        if (powerId == null) {
            AOCVLog.warn(AOCVLog.POWER, "Temp V record for {} held an unparseable power id '{}'",
                    player.m_36316_().getName(), state.getTempVPower());
            state.clearTempV();
            return;
        }

        if (!PalladiumBridge.removePower(player, powerId)) {
            // Keep the record and retry rather than clearing it: forgetting here would leave a power the player
            // still holds, with nothing left to ever take it back.
            AOCVLog.warn(AOCVLog.POWER, "Temp V expiry could not remove '{}' from {} - will retry",
                    powerId, player.m_36316_().getName());
            // Keeping the record with exactly one check interval left makes the next check, 20
            // ticks later, count it down to zero and call expire again. This repeats every second
            // until the removal succeeds, and while the record stands, grant refuses a new loan.
            state.setTempV(state.getTempVPower(), CHECK_INTERVAL);
            return;
        }

        // The record is cleared before the effects, so a failure in them cannot cause a second
        // removal.
        state.clearTempV();

        if (player.m_9236_() instanceof ServerLevel level) {
            AOCVEffects.playSound(level, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12323_, SoundSource.MASTER, 1.0f, 0.6f);
            AOCVEffects.particles(level, ParticleTypes.f_123762_,
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 30, 0.4, 0.6, 0.4, 0.02);
        }
        AOCVEffects.actionBar(player, Component.m_237113_("Temp V wore off")
                .m_130940_(ChatFormatting.DARK_RED));
        AOCVEffects.grantAdvancement(player, ADVANCEMENT_EXPIRED);

        AOCVLog.info(AOCVLog.POWER, "Temp V expired for {}", player.m_36316_().getName());
    }
}
