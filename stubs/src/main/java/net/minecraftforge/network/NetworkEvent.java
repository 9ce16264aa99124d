package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Forge's network events; only the handler context is used. */
public class NetworkEvent {

    /** The context a packet handler runs in: the sender on the server side, none on the client. */
    public static class Context {

        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }

        public void enqueueWork(Runnable runnable) {
            runnable.run();
        }
    }
}
