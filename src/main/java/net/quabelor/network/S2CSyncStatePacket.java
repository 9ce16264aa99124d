/*
 * Carries one entity id and a full player state from server to client, writing the id first and
 * the state after it; on receipt the packet hands itself to the client handler, which runs only on
 * the client side.
 */
package net.quabelor.network;

import java.util.function.Supplier;

import net.quabelor.state.AOCVPlayerState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to Client - "here is the full authoritative state of this player".
 */
public class S2CSyncStatePacket {

    private final int entityId;
    private final AOCVPlayerState payload;

    public S2CSyncStatePacket(int entityId, AOCVPlayerState state) {
        this.entityId = entityId;
        this.payload = state;
    }

    /**
     * Reads in the order encode writes, into a fresh state, so toBuffer and fromBuffer must change
     * together.
     */
    public S2CSyncStatePacket(FriendlyByteBuf buf) {
        this.entityId = buf.m_130242_();
        this.payload = new AOCVPlayerState();
        this.payload.fromBuffer(buf);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        payload.toBuffer(buf);
    }

    public int getEntityId() { return entityId; }

    public AOCVPlayerState getPayload() { return payload; }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.applyState(this));
        // Marked handled on either side, even when no client code runs.
        context.setPacketHandled(true);
    }
}
