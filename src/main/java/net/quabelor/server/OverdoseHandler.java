package net.quabelor.server;

import net.quabelor.registry.AOCVItems;
import net.quabelor.state.AOCVCapabilities;
import net.quabelor.state.AOCVPlayerState;
import net.quabelor.util.AOCVEffects;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.joml.Vector3f;

/**
 * <p>Compound V <b>overdose</b>: time-limited dose tracking driven by the
 * <i>Dosing Syringe</i>.</p>
 *
 * <ul>
 *   <li><b>Using</b> the syringe adds 1 dose and <b>resets the expiry timer</b>.</li>
 *   <li><b>At tolerance</b> (3 doses): you become <b>sick</b> - Nausea +
 *       Weakness and ~2 hearts of damage per injection.</li>
 *   <li><b>5 doses</b>: a <b>massive seizure</b> - red dust particles, and
 *       you die. Unlocks the <i>Overdose</i> advancement.</li>
 *   <li><b>One dose wears off every 60 s</b> if you don't re-inject, so long
 *       refusal drops you back to a clean body.</li>
 * </ul>
 */
public final class OverdoseHandler {

    /** Ticks between automatic dose expiry (60 s). */
    private static final int DOSE_DECAY_INTERVAL = 20 * 60;

    /** Doses at which sickness begins (reach this = sick). */
    private static final int DOSE_SICK = 3;
    /** Doses at which the seizure + death happens. */
    private static final int DOSE_LETHAL = 5;

    /**
     * The namespace and path must match the advancement's resource location exactly.
     */
    private static final ResourceLocation ADVANCEMENT_OVERDOSE =
            new ResourceLocation("age_of_compound_v", "overdose");

    private OverdoseHandler() {
    }

    // -------------------------------------------------------------------------
    // Injection - using the syringe
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (event.getLevel().m_5776_()) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!AOCVItems.isDosingSyringe(event.getItemStack())) {
            return;
        }
        addDose(player);
    }

    private static void addDose(ServerPlayer player) {
        AOCVPlayerState state = AOCVCapabilities.get(player);
        // Without attached state the injection is ignored entirely, and no dose is counted.
        if (state == null) {
            return;
        }
        // The timer resets after the count is raised, so every injection gets a full 1200 ticks
        // before the next decay.
        int doses = state.getDoses() + 1;
        state.setDoses(doses);
        // re-injecting resets the expiry clock
        state.setDoseTimer(0);

        // The dose is counted even when this branch is skipped. Only the effects and the death
        // depend on it.
        if (player.m_9236_() instanceof ServerLevel sl) {
            // Thresholds are checked highest first. The 5th dose is lethal and the 3rd and 4th
            // cause sickness. No branch runs for the 1st dose.
            if (doses >= DOSE_LETHAL) {
                // Massive seizure, red particles, then death.
                AOCVEffects.particles(sl, new DustParticleOptions(
                                new Vector3f(0.8F, 0.0F, 0.0F), 2.0F),
                        player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 60, 0.5, 0.8, 0.5, 0.1);
                AOCVEffects.playSound(sl, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11913_, SoundSource.MASTER, 1.5F, 0.5F);
                AOCVEffects.actionBar(player, Component.m_237113_("Overdose")
                        .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
                AOCVEffects.grantAdvancement(player, ADVANCEMENT_OVERDOSE);
                // reset the counter before the kill
                state.setDoses(0);
                // The largest float amount, so the outcome does not hinge on the player's
                // remaining health.
                player.m_6469_(sl.m_269111_().m_269425_(), Float.MAX_VALUE);
            } else if (doses >= DOSE_SICK) {
                // Sickness: Nausea + Weakness and ~2 hearts of damage.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 240, 1, false, false));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 240, 0, false, false));
                player.m_6469_(sl.m_269111_().m_269425_(), 4.0F);     // ~2 hearts
                AOCVEffects.playSound(sl, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12323_, SoundSource.MASTER, 1.0F, 0.7F);
                AOCVEffects.actionBar(player,
                        Component.m_237113_("Too much Compound V").m_130940_(ChatFormatting.RED));
            } else if (doses == 2) {
                AOCVEffects.actionBar(player,
                        Component.m_237113_("Overdose - you died").m_130940_(ChatFormatting.GOLD));
            }
        }
    }

    // -------------------------------------------------------------------------
    // Dose expiry - re-inject every 60 s or the dose wears off
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // END phase only, so each server tick advances the timer once.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            AOCVPlayerState state = AOCVCapabilities.get(player);
            // Players with no doses are skipped, and their timer is left as it is. The next
            // injection resets it anyway.
            if (state == null || state.getDoses() <= 0) {
                continue;
            }
            int timer = state.getDoseTimer() + 1;
            // Worked example: with 3 doses and no further injection, one dose goes every 1200
            // ticks, so the player is clean after 3600 ticks (3 min).
            if (timer >= DOSE_DECAY_INTERVAL) {
                state.setDoseTimer(0);
                state.setDoses(state.getDoses() - 1);
            } else {
                state.setDoseTimer(timer);
            }
        }
    }
}
