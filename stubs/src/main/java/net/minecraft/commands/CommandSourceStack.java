package net.minecraft.commands;

import java.util.function.Supplier;

import host.Game;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Stand-in for Minecraft's command source: a player (null for the console), a permission level, and
 * whether its command's feedback is shown.
 */
public class CommandSourceStack {

    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permission;
    private final boolean silent;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permission) {
        this(server, player, permission, false);
    }

    private CommandSourceStack(MinecraftServer server, ServerPlayer player, int permission, boolean silent) {
        this.server = server;
        this.player = player;
        this.permission = permission;
        this.silent = silent;
    }

    /** The same source with its success and failure lines hidden. */
    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(server, player, permission, true);
    }

    /** getPlayer: null for the console */
    public ServerPlayer m_230896_() {
        return player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permission >= level;
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        show("error: " + Game.render(message));
    }

    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        show("chat: " + Game.render(message.get()));
    }

    private void show(String text) {
        if (silent) {
            return;
        }
        if (player != null) {
            Game.show(player, text);
        } else {
            System.out.println("[console] " + text);
        }
    }

    /** A failure line in red, as the game shows a command error. */
    public void fail(String message) {
        m_81352_(Component.m_237113_(message).m_130940_(ChatFormatting.RED));
    }
}
