package net.quabelor.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client: flash the screen for a number of ticks at the given
 * intensity. The flash itself is only applied on the client.
 */
public class S2CScreenFlashPacket {

    private final int ticks;
    private final float intensity;

    public S2CScreenFlashPacket(int ticks, float intensity) {
        this.ticks = ticks;
        this.intensity = intensity;
    }

    /**
     * Read order must mirror encode: ticks, then intensity.
     */
    public S2CScreenFlashPacket(FriendlyByteBuf buf) {
        this.ticks = buf.m_130242_();
        this.intensity = buf.readFloat();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(ticks);
        buf.writeFloat(intensity);
    }

    public int getTicks() { return ticks; }
    public float getIntensity() { return intensity; }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The lambda only runs on the client, so a dedicated server never loads
        // ClientPacketHandler. Ticks and intensity reach the flash unchecked.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.applyFlash(this));
        context.setPacketHandled(true);
    }
}
