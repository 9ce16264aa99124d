package net.minecraft.server.network;

import host.Game;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Minecraft's server side of a player's connection. */
public class ServerGamePacketListenerImpl {

    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** send */
    public void m_9829_(Packet<?> packet) {
        // Prints the packet's description, where Minecraft sends the packet to the client.
        Game.show(player, packet.describe());
    }

    /** teleport */
    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        player.setPos(x, y, z);
        player.setRot(yRot, xRot);
        Game.show(player, String.format("teleport: (%.1f, %.1f, %.1f) yaw %.1f pitch %.1f", x, y, z, yRot, xRot));
    }
}
