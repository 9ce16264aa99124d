package net.minecraft.server.players;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import host.Game;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * Stand-in for Minecraft's player list: joining with saved data, logging out, respawning after a
 * death or the End, changing level, operators, and players tracking each other within a level.
 */
public class PlayerList {

    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, CompoundTag> saved = new HashMap<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** getPlayer by UUID, or null */
    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.m_36316_().getName().equals(name)).findFirst().orElse(null);
    }

    /** A player logs in, with what was saved at their last logout. */
    public ServerPlayer join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(id, name), 0);
        if (saved.containsKey(id)) {
            player.loadCapabilities(saved.get(id));
        }
        players.add(player);
        level.m_7967_(player);
        System.out.println(name + " joined the game");
        Minecraft.syncWithServer(server);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        startTracking(player);
        return player;
    }

    /** A player logs out; their capabilities are saved. */
    public void leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        saved.put(player.m_20148_(), player.saveCapabilities());
        players.remove(player);
        player.m_9236_().removeEntity(player);
        player.invalidateCaps();
        System.out.println(player.m_36316_().getName() + " left the game");
        Minecraft.syncWithServer(server);
    }

    /**
     * A new player entity, with the same id, replaces one that died or came back from the End;
     * Clone and then PlayerRespawnEvent are posted.
     */
    public ServerPlayer respawn(ServerPlayer old, boolean endConquered) {
        int index = players.indexOf(old);
        old.m_9236_().removeEntity(old);
        old.invalidateCaps();
        ServerLevel level = server.overworld();
        ServerPlayer fresh = new ServerPlayer(server, level, old.m_36316_(), old.m_19879_());
        fresh.setCreative(old.m_7500_());
        if (endConquered) {
            fresh.m_21008_(InteractionHand.MAIN_HAND, old.m_21120_(InteractionHand.MAIN_HAND));
            fresh.m_21008_(InteractionHand.OFF_HAND, old.m_21120_(InteractionHand.OFF_HAND));
        }
        players.set(index, fresh);
        level.m_7967_(fresh);
        System.out.println(fresh.m_36316_().getName() + (endConquered ? " came back from the End" : " respawned"));
        Minecraft.syncWithServer(server);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, !endConquered));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, endConquered));
        startTracking(fresh);
        return fresh;
    }

    /** The player moves to another level. */
    public void changeDimension(ServerPlayer player, ServerLevel to) {
        ServerLevel from = player.serverLevel();
        if (from == to) {
            return;
        }
        from.getEntities().remove(player);
        to.m_7967_(player);
        Game.show(player, "now in " + to.dimension());
        Minecraft.syncWithServer(server);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from.dimension(), to.dimension()));
        startTracking(player);
    }

    /** Each pair of the player and another player in its level starts tracking, both ways. */
    private void startTracking(ServerPlayer player) {
        for (ServerPlayer other : player.serverLevel().m_6907_()) {
            if (other != player) {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, player));
            }
        }
    }

    public void op(ServerPlayer player, boolean op) {
        if (op) {
            ops.add(player.m_20148_());
        } else {
            ops.remove(player.m_20148_());
        }
        Game.show(player, op ? "made a server operator" : "no longer a server operator");
    }

    /** The player's chat commands run with permission 4 once an operator, else 0. */
    public CommandSourceStack sourceOf(ServerPlayer player) {
        return new CommandSourceStack(server, player, ops.contains(player.m_20148_()) ? 4 : 0);
    }
}
