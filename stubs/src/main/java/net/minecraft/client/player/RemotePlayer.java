/*
 * Client copy of another player, dropping any message shown to it.
 */
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's client-side copy of another player. */
public class RemotePlayer extends Player {

    public RemotePlayer(ClientLevel level, int id, GameProfile profile) {
        super(level, id, profile);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
    }
}
