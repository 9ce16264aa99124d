package net.quabelor.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to Client - "open the guide screen".
 *
 * <p>Empty payload, like {@link C2SToggleMaskPacket}.
 */
public class S2COpenGuidePacket {

    public S2COpenGuidePacket() {}

    /**
     * Reads nothing, matching encode.
     */
    public S2COpenGuidePacket(FriendlyByteBuf buf) {}

    public void encode(FriendlyByteBuf buf) {}

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.openGuide());
        context.setPacketHandled(true);
    }
}
