/*
 * Keeps every online player holding the delivery power and grants chosen powers on injection. The
 * power is checked at login and then in a sweep over all players every DELIVERY_CHECK_INTERVAL
 * server ticks. The three public inject methods each settle on a power id and pass it to grant.
 * grant adds the power through PalladiumBridge, then awards the mapped advancement, plays the
 * power's theme and logs. It returns 1 on success and 0 when the add fails, and injectV1 hands
 * Homelander holders to HomelanderV1Handler.start instead.
 */
package net.quabelor.server;

import java.util.List;
import java.util.Map;

import net.quabelor.AOCVLog;
import net.quabelor.integration.palladium.PalladiumBridge;
import net.quabelor.registry.AOCVSounds;
import net.quabelor.util.AOCVEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.RegistryObject;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * V injection: grants Palladium powers to players, and keeps every online
 * player holding the {@link #POWER_DELIVERY} power.
 */
public final class CompoundVHandler {

    /** Power every online player is kept holding; re-granted on login and periodically. */
    public static final ResourceLocation POWER_DELIVERY =
            new ResourceLocation("age_of_compound_v", "compound_v_delivery");

    /** Powers eligible for random injection. */
    private static final List<ResourceLocation> RANDOM_POOL = List.of(
            PalladiumBridge.POWER_A_TRAIN,
            PalladiumBridge.POWER_TRANSLUCENT,
            PalladiumBridge.POWER_SHRINK,
            PalladiumBridge.POWER_STARLIGHT
    );

    /** Advancement granted for each injected power. */
    private static final Map<ResourceLocation, String> ADVANCEMENTS = Map.of(
            PalladiumBridge.POWER_A_TRAIN, "become_a_train",
            PalladiumBridge.POWER_TRANSLUCENT, "become_translucent",
            PalladiumBridge.POWER_STARLIGHT, "become_starlight",
            PalladiumBridge.POWER_HOMELANDER, "become_homelander",
            PalladiumBridge.POWER_SOLDIER_BOY, "become_soldier_boy"
    );

    private static final int DELIVERY_CHECK_INTERVAL = 100;
    /**
     * Counts END-phase ticks since the last sweep. It is a single static counter, so one sweep
     * covers every player at once.
     */
    private static int tickCounter;

    private CompoundVHandler() {}

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ensureDeliveryPower(player);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;
        // Example: the counter climbs 1, 2 … 100; at 100 the sweep runs and the counter resets to
        // 0, so sweeps fall 100 ticks apart.
        if (tickCounter < DELIVERY_CHECK_INTERVAL) return;
        tickCounter = 0;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            ensureDeliveryPower(player);
        }
    }

    /**
     * hasPower is checked first so a player who already holds the delivery power is not given it
     * again on every sweep or login.
     */
    private static void ensureDeliveryPower(ServerPlayer player) {
        if (!PalladiumBridge.hasPower(player, POWER_DELIVERY)) {
            PalladiumBridge.addPower(player, POWER_DELIVERY);
        }
    }

    /** Injects a random power from the pool. */
    public static int injectRandom(ServerPlayer player) {
        // Draws an index from 0 up to the pool size minus one from the player's random source, so
        // any of the four pool powers can be chosen.
        ResourceLocation chosen =
                RANDOM_POOL.get(player.m_217043_().m_188503_(RANDOM_POOL.size()));
        return grant(player, chosen);
    }

    /** Injects Homelander. */
    public static int injectRed(ServerPlayer player) {
        return grant(player, PalladiumBridge.POWER_HOMELANDER);
    }

    /**
     * For a Homelander, starts the V1 awakening via {@link HomelanderV1Handler};
     * anyone else is granted Soldier Boy.
     */
    public static int injectV1(ServerPlayer player) {
        // Homelander holders never receive Soldier Boy here; they get start's result, which is 0
        // when they have no state, are already awakening or are already empowered.
        if (HomelanderV1Handler.isHomelander(player)) {
            return HomelanderV1Handler.start(player);
        }
        return grant(player, PalladiumBridge.POWER_SOLDIER_BOY);
    }

    private static int grant(ServerPlayer player, ResourceLocation powerId) {
        // When addPower reports failure, the method stops before any advancement, theme or success
        // log.
        if (!PalladiumBridge.addPower(player, powerId)) {
            AOCVLog.warn(AOCVLog.POWER, "Injection could not grant '{}' to {}", powerId, player.m_36316_().getName());
            return 0;
        }
        // Powers with no entry in ADVANCEMENTS, such as POWER_SHRINK from the random pool, are
        // granted without an advancement.
        String advancement = ADVANCEMENTS.get(powerId);
        if (advancement != null) {
            AOCVEffects.grantAdvancement(player,
                    new ResourceLocation("age_of_compound_v", advancement));
        }

        RegistryObject<SoundEvent> theme = AOCVSounds.THEMES_BY_POWER.get(powerId);
        // The theme plays only when a sound is registered for this power and the player stands in
        // a server level.
        if (theme != null && player.m_9236_() instanceof ServerLevel) {
            AOCVEffects.playSoundTo(player, theme, SoundSource.MASTER, 1.0f, 1.0f);
        }

        AOCVLog.info(AOCVLog.POWER, "{} injected their way into '{}'", player.m_36316_().getName(), powerId);
        return 1;
    }
}
