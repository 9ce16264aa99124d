package net.quabelor.server;

import java.util.List;

import net.quabelor.AOCVLog;
import net.quabelor.integration.palladium.PalladiumBridge;
import net.quabelor.registry.AOCVItems;
import net.quabelor.registry.AOCVSounds;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * <p>The <i>Stealing Injection</i> - hit a powered entity while sneaking with it
 * in the main hand and you <b>take that power</b>: every power the victim has is
 * removed (they become Mortal) and the first stealable one goes to the thief.</p>
 *
 * <p>It also covers the <b>super-soldier laser</b>: entities the laser hits carry
 * the {@link #TAG_BLAST_HIT} tag, and a server tick reads those marks to transfer
 * a power to whoever fired the blast (tagged with {@link #TAG_BLAST_SOURCE}).</p>
 *
 * <p>On a successful steal, the thief hears the stolen power's theme.</p>
 */
public final class PowerStealHandler {

    private PowerStealHandler() {
    }

    /** Scoreboard tag on the blast's source player. */
    private static final String TAG_BLAST_SOURCE = "aocv_sb_source";
    /** Scoreboard tag marking an entity the laser struck. */
    private static final String TAG_BLAST_HIT = "aocv_sb_laser_hit";
    /** How far to look for laser-struck entities from the source. */
    private static final double BLAST_SEARCH_RADIUS = 64.0;

    // -------------------------------------------------------------------------
    // Manual steal - stealing syringe, hit landed while sneaking
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) {
            return;
        }

        // Thief: a player sneaking with the stealing item, striking a powered target.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer thief)) {
            return;
        }
        // Without sneaking, a hit with the syringe stays an ordinary hit and nothing is taken.
        if (!thief.m_6144_()) {
            return;
        }

        ItemStack held = thief.m_21205_();
        if (!AOCVItems.isStealingSyringe(held)) {
            return;
        }

        // The target must carry a power the item can take.
        ResourceLocation stolen = PalladiumBridge.findStealablePower(target);
        // Nothing is spent on a target with no stealable power. The message repeats on every such
        // hit.
        if (stolen == null) {
            AOCVEffects.message(thief,
                    Component.m_237113_("That target has no power to take.").m_130940_(ChatFormatting.GRAY));
            return;
        }
        // When the transfer fails, neither the syringe nor the victim's powers change.
        if (!transferPower(thief, target, stolen)) {
            return;
        }

        // Feedback, then spend one syringe.
        if (thief.m_9236_() instanceof ServerLevel sl) {
            AOCVEffects.playSound(sl, thief.m_20185_(), thief.m_20186_(), thief.m_20189_(),
                    SoundEvents.f_12644_,
                    SoundSource.PLAYERS, 1.0F, 0.8F);
            AOCVEffects.particles(sl, ParticleTypes.f_123771_,
                    target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                    20, 0.3, 0.4, 0.3, 0.08);
        }
        AOCVEffects.message(thief,
                Component.m_237113_("Power stolen").m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD));
        // One syringe is spent only after a successful transfer, from the main-hand stack that
        // made the hit.
        held.m_41774_(1);
    }

    // -------------------------------------------------------------------------
    // Super-soldier laser - transfer a power to whoever fired the blast
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }

        // Scan tagged blasts around each blast-source player. A "tagged" source
        // is anyone carrying TAG_BLAST_SOURCE.
        for (ServerPlayer source : server.m_6846_().m_11314_()) {
            // The source tag is never removed here, so a tagged player is scanned on every tick
            // until something else clears it.
            if (!source.m_19880_().contains(TAG_BLAST_SOURCE)) {
                continue;
            }
            if (!(source.m_9236_() instanceof ServerLevel sl)) {
                continue;
            }

            // The box grows 64 blocks on every side of the player's bounds. Struck entities
            // outside it keep their tag and wait for a later scan.
            AABB box = source.m_20191_().m_82400_(BLAST_SEARCH_RADIUS);
            List<LivingEntity> hit = sl.m_6443_(LivingEntity.class, box,
                    e -> e.m_19880_().contains(TAG_BLAST_HIT));

            // When two tagged sources cover the same victim, the first one in the player list
            // takes it. The tag is already gone by the time the second source scans.
            for (LivingEntity victim : hit) {
                // Consume the hit marker so the blast only ever transfers once.
                victim.m_20137_(TAG_BLAST_HIT);
                if (victim == source) {
                    continue;   // never steal from yourself
                }
                ResourceLocation stolen = PalladiumBridge.findStealablePower(victim);
                if (stolen == null) {
                    continue;
                }
                if (transferPower(source, victim, stolen)) {
                    AOCVEffects.message(source, Component.m_237113_("Power stolen")
                            .m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD));
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Shared transfer: take from the victim, give to the thief
    // -------------------------------------------------------------------------

    /**
     * Grants the power to the thief, removes <i>all</i> Palladium powers from the
     * victim (so they become Mortal), and plays the power's theme to the thief.
     *
     * @param source the entity that used the steal item or fired the blast
     * @param victim      the entity whose power(s) are cleared
     * @param powerId     the one power actually granted to the thief
     * @return true if the thief now has the power
     */
    private static boolean transferPower(ServerPlayer source, LivingEntity victim, ResourceLocation powerId) {
        // Give the thief first - if that fails, refuse the whole transfer rather
        // than leaving the victim clean with no one holding the power.
        if (!PalladiumBridge.addPower(source, powerId)) {
            AOCVLog.warn(AOCVLog.POWER, "Could not give '{}' to {} - leaving the victim's power intact",
                    powerId, source.m_36316_().getName());
            return false;
        }

        // ... then clean out whatever the victim previously held.
        // Purge every power the victim holds, not just the one granted.
        PalladiumBridge.removeAllPowers(victim);

        // Theme of the stolen power, played to the thief.
        RegistryObject<SoundEvent> theme = AOCVSounds.THEMES_BY_POWER.get(powerId);
        // Powers with no theme entry play nothing, and the steal still counts as done.
        if (theme != null) {
            AOCVEffects.playSoundTo(source, theme, SoundSource.MASTER, 1.0F, 1.0F);
        }
        // Only player victims are told. Other living entities lose their powers silently.
        if (victim instanceof Player victimPlayer) {
            AOCVEffects.message(victimPlayer, Component.m_237113_("Your power was stolen")
                    .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
        }

        AOCVLog.info(AOCVLog.POWER, "{} took '{}' from {}",
                source.m_36316_().getName(), powerId, victim.m_7755_().getString());
        return true;
    }
}
