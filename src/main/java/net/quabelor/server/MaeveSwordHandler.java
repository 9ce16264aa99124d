package net.quabelor.server;

import net.quabelor.integration.palladium.PalladiumBridge;
import net.quabelor.registry.AOCVItems;
import net.quabelor.util.AOCVEffects;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * <p>Protective gate for Queen Maeve's sword.</p>
 *
 * <p>The sword is only usable by Palladium <b>Queen Maeve</b>. When a player
 * without that power lands a hit with the sword in the main hand, <b>the sword
 * cannot deal damage</b>: the attack is cancelled and a red
 * &quot;can't use this&quot; message is shown.</p>
 *
 * <p>Every half second the sword is also dropped from both hands of any such
 * player. Creative-mode players are exempt from the drop.</p>
 */
public final class MaeveSwordHandler {

    /**
     * Static handler holder only; the event methods are registered as static subscribers.
     */
    private MaeveSwordHandler() {
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        // Only when the attacker is a player.
        if (event.getSource().m_7639_() instanceof ServerPlayer attacker) {
            // 1) Only care about the Maeve sword in hand.
            if (!AOCVItems.isMaeveSword(attacker.m_21205_())) {
                // The item check runs before the power lookup, so Palladium is only queried for
                // hits made with the sword.
                return;
            }
            // 2) Genuine Maeve is fine.
            if (PalladiumBridge.hasPower(attacker, PalladiumBridge.POWER_QUEEN_MAEVE)) {
                return;
            }
            // 3) Not Maeve -> the sword can't hurt anything.
            event.setCanceled(true);
            if (attacker.m_9236_() instanceof ServerLevel sl) {
                AOCVEffects.playSound(sl, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                        SoundEvents.f_11668_, SoundSource.MASTER, 0.5F, 1.8F);
            }
            AOCVEffects.actionBar(attacker, Component.m_237113_("You can't use this sword")
                    .m_130940_(ChatFormatting.RED));
        }
    }

    // ---- Periodic removal of the sword from unauthorised hands ----
    private static int tickCounter;
    /**
     * Ten server ticks at 20 per second is 0.5 s. The counter is shared by all players, so a sword
     * picked up just after a check stays in hand for up to 10 ticks.
     */
    private static final int CHECK_INTERVAL = 10;   // every 0.5 s
    private static final int PICKUP_DELAY = 40;  // ~2 s before re-pickup

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so each server tick advances the counter once.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        tickCounter++;
        if (tickCounter < CHECK_INTERVAL) {
            return;
        }
        tickCounter = 0;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.m_7500_()) {
                continue;
            }
            if (PalladiumBridge.hasPower(player, PalladiumBridge.POWER_QUEEN_MAEVE)) {
                continue;   // real Maeve keeps and uses the sword
            }
            // `|=` rather than `||` keeps the off-hand eviction running even when the main hand
            // already dropped the sword.
            boolean dropped = evictFromHand(player, InteractionHand.MAIN_HAND);
            dropped |= evictFromHand(player, InteractionHand.OFF_HAND);
            if (dropped) {
                if (player.m_9236_() instanceof ServerLevel sl) {
                    AOCVEffects.playSound(sl, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_11679_, SoundSource.MASTER, 0.8F, 0.6F);
                }
                AOCVEffects.actionBar(player,
                        Component.m_237113_("The sword drops from your hand").m_130940_(ChatFormatting.RED));
            }
        }
    }

    /**
     * Drops the Maeve sword out of {@code hand}, if that's what's there. Returns
     * true if something was dropped. The drop can be picked up again after a short
     * delay.
     */
    private static boolean evictFromHand(ServerPlayer player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (!AOCVItems.isMaeveSword(held)) {
            return false;
        }
        ItemStack copy = held.m_41777_();
        player.m_21008_(hand, ItemStack.f_41583_);

        // The drop spawns 0.6 blocks above the player's position.
        ItemEntity drop = new ItemEntity(player.m_9236_(),
                player.m_20185_(), player.m_20186_() + 0.6, player.m_20189_(), copy);
        // 40 ticks is 2 s. A player who picks it back up is evicted again at the next 10-tick
        // check.
        drop.m_32010_(PICKUP_DELAY);
        player.m_9236_().m_7967_(drop);
        return true;
    }
}
