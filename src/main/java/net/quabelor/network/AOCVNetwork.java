/*
 * Sets up the mod's one network channel, registers its four packet types and offers helpers that
 * send server-to-client packets either to one player or to a player plus everyone tracking them.
 * register() must run first, because the channel only encodes packet types added there.
 */
package net.quabelor.network;

import net.quabelor.AOCVLog;
import net.quabelor.state.AOCVPlayerState;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Owns the single {@link SimpleChannel}. Every packet the mod sends goes
 * through this channel, each registered with the next sequential id.
 *
 * <p>Client and server must report the same protocol version to connect.
 */
public final class AOCVNetwork {

    /**
     * Both acceptance predicates compare against this string, so a peer that reports any other
     * version, or that lacks the channel, is refused.
     */
    private static final String PROTOCOL_VERSION = "2";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("age_of_compound_v", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    /**
     * After register() this holds 4, which the log line reports as the packet count, e.g.
     * "Registered 4 packets on protocol 2".
     */
    private static int nextId = 0;

    private AOCVNetwork() {}

    /**
     * Ids follow call order (toggle 0, sync 1, flash 2, guide 3), so both sides must register in
     * this same order or a packet is decoded as the wrong type.
     */
    public static void register() {
        CHANNEL.messageBuilder(C2SToggleMaskPacket.class, nextId++)
                .encoder(C2SToggleMaskPacket::encode)
                .decoder(C2SToggleMaskPacket::new)
                .consumerMainThread(C2SToggleMaskPacket::handle)
                .add();

        CHANNEL.messageBuilder(S2CSyncStatePacket.class, nextId++)
                .encoder(S2CSyncStatePacket::encode)
                .decoder(S2CSyncStatePacket::new)
                .consumerMainThread(S2CSyncStatePacket::handle)
                .add();

        CHANNEL.messageBuilder(S2CScreenFlashPacket.class, nextId++)
                .encoder(S2CScreenFlashPacket::encode)
                .decoder(S2CScreenFlashPacket::new)
                .consumerMainThread(S2CScreenFlashPacket::handle)
                .add();

        CHANNEL.messageBuilder(S2COpenGuidePacket.class, nextId++)
                .encoder(S2COpenGuidePacket::encode)
                .decoder(S2COpenGuidePacket::new)
                .consumerMainThread(S2COpenGuidePacket::handle)
                .add();

        AOCVLog.info(AOCVLog.NETWORK, "Registered {} packets on protocol {}",
                nextId, PROTOCOL_VERSION);
    }

    /** Send the state of the entity {@code entityId} to a single viewer. */
    public static void sendStateTo(ServerPlayer viewer, int entityId, AOCVPlayerState state) {
        // The supplier returns the viewer, so only that one connection receives the packet.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> viewer),
                new S2CSyncStatePacket(entityId, state));
    }

    public static void sendGuide(ServerPlayer viewer) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> viewer), new S2COpenGuidePacket());
    }

    public static void sendFlash(ServerPlayer viewer, int ticks, float intensity) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> viewer),
                new S2CScreenFlashPacket(ticks, intensity));
    }

    /** Broadcast {@code owner}'s state to themselves and everyone tracking them. */
    public static void broadcastState(ServerPlayer owner, AOCVPlayerState state) {
        // Reaches the owner and every player tracking the owner's entity; the owner's id travels
        // with the state so each client can find the right entity.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> owner),
                new S2CSyncStatePacket(owner.m_19879_(), state));
    }
}
