package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Forge's access to the running server. */
public class ServerLifecycleHooks {

    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
