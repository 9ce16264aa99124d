package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import host.Game;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's player of this client, on the client side. */
public class LocalPlayer extends Player {

    public LocalPlayer(ClientLevel level, int id, GameProfile profile) {
        super(level, id, profile);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        // Unlike the game, which adds the line to the chat window or to the action bar overlay,
        // this hands it to Game.show.
        Game.show("client", (actionBar ? "action bar: " : "chat: ") + Game.render(message));
    }
}
