package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import host.Game;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's player on the server: its connection, messages and advancements. */
public class ServerPlayer extends Player {

    /** connection */
    public final ServerGamePacketListenerImpl f_8906_;
    /** server */
    public final MinecraftServer f_8924_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, int id) {
        super(level, id, profile);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    /** sendSystemMessage */
    public void m_213846_(Component message) {
        Game.show(this, "chat: " + Game.render(message));
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        Game.show(this, (actionBar ? "action bar: " : "chat: ") + Game.render(message));
    }

    /** getAdvancements */
    public PlayerAdvancements m_8960_() {
        return f_8924_.getPlayerAdvancements(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level;
    }

    @Override
    protected void die() {
        // The player respawns straight after dying here; Minecraft waits for the client to ask.
        Game.show(this, "died");
        f_8924_.m_6846_().respawn(this, false);
    }
}
