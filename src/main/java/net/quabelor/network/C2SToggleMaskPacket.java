package net.quabelor.network;

import java.util.function.Supplier;

import net.quabelor.AOCVLog;
import net.quabelor.integration.palladium.PalladiumBridge;
import net.quabelor.state.AOCVCapabilities;
import net.quabelor.state.AOCVPlayerState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to Server - "I pressed the mask key, please flip my mask state."
 *
 * <p>Empty payload: the server itself checks whether the sender has a masked power.
 */
public class C2SToggleMaskPacket {

    public C2SToggleMaskPacket() {}

    /**
     * Reads nothing, matching encode. Adding a field means changing both, plus PROTOCOL_VERSION.
     */
    public C2SToggleMaskPacket(FriendlyByteBuf buf) {}

    public void encode(FriendlyByteBuf buf) {}

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        ServerPlayer player = context.getSender();
        // Every early return still marks the packet handled.
        if (player == null) {
            AOCVLog.warn(AOCVLog.NETWORK, "Mask toggle arrived with no sender - ignoring");
            context.setPacketHandled(true);
            return;
        }
        AOCVPlayerState state = AOCVCapabilities.get(player);
        if (state == null) {
            AOCVLog.warn(AOCVLog.STATE, "Player {} has no state capability",
                    player.m_36316_().getName());
            context.setPacketHandled(true);
            return;
        }
        // Only players with a masked power may toggle the mask; everyone else is ignored.
        if (!PalladiumBridge.hasAnyMaskedPower(player)) {
            context.setPacketHandled(true);
            return;
        }
        // Server-authoritative: read the current value, flip it.
        state.setMaskOpen(!state.isMaskOpen());
        context.setPacketHandled(true);
    }
}
