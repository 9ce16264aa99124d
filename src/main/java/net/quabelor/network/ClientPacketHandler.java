package net.quabelor.network;

import net.quabelor.client.AOCVScreenFlash;
import net.quabelor.client.gui.AOCVGuideScreen;
import net.quabelor.state.AOCVCapabilities;
import net.quabelor.state.AOCVPlayerState;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-only receiver side of {@link S2CSyncStatePacket},
 * {@link S2COpenGuidePacket} and {@link S2CScreenFlashPacket}.
 *
 * <p>The packets reach it through {@link net.minecraftforge.fml.DistExecutor},
 * which keeps the dedicated server from loading it at all.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientPacketHandler {

    private ClientPacketHandler() {}

    public static void applyState(S2CSyncStatePacket packet) {
        Minecraft mc = Minecraft.m_91087_();
        // With no client level loaded, the update is dropped.
        if (mc.f_91073_ == null) return;

        Entity entity = mc.f_91073_.m_6815_(packet.getEntityId());
        // An id that is not loaded here, or is not a player, is dropped rather than kept for
        // later.
        if (!(entity instanceof Player player)) return;

        AOCVPlayerState local = AOCVCapabilities.get(player);
        if (local == null) return;

        AOCVPlayerState incoming = packet.getPayload();
        // Copy each field of the payload onto the local state.
        local.setSkinsDisabled(incoming.areSkinsDisabled());
        local.setMaskOpen(incoming.isMaskOpen());
        local.setShrinkStep(incoming.getShrinkStep());
        local.setDoses(incoming.getDoses());
        // Power and remaining ticks are passed together in one call.
        local.setTempV(incoming.getTempVPower(), incoming.getTempVTicksLeft());
        local.setV1Empowered(incoming.isV1Empowered());
        // Called with the server's value every time, including zero.
        local.startAwakening(incoming.getAwakeningTicksLeft());
        // Kept after every setter, so the state ends clear of whatever the copy itself flagged.
        local.clearDirty();
    }

    public static void openGuide() {
        AOCVGuideScreen.open();
    }

    public static void applyFlash(S2CScreenFlashPacket packet) {
        AOCVScreenFlash.start(packet.getTicks(), packet.getIntensity());
    }
}
