package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.threetag.palladium.command.SuperpowerCommand;
import net.threetag.palladium.power.PowerHandler;

/**
 * Stand-in for Minecraft's integrated server: two levels, the players, the scoreboard, the
 * advancements and the commands, advanced one tick at a time.
 */
public class MinecraftServer {

    public static final ResourceLocation OVERWORLD = new ResourceLocation("overworld");
    public static final ResourceLocation NETHER = new ResourceLocation("the_nether");

    private final RandomSource random;
    private final Map<ResourceLocation, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Scoreboard scoreboard = new Scoreboard();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Map<UUID, PlayerAdvancements> playerAdvancements = new HashMap<>();
    private final Commands commands = new Commands();
    private int tickCount;

    /**
     * Only the overworld and the Nether are created; Minecraft's server also has the End.
     */
    public MinecraftServer(long seed) {
        random = RandomSource.create(seed);
        levels.put(OVERWORLD, new ServerLevel(this, OVERWORLD));
        levels.put(NETHER, new ServerLevel(this, NETHER));
    }

    /** Registers the commands (Palladium's, then the mods') and tells the mods the server has started. */
    public void start() {
        ServerLifecycleHooks.setCurrentServer(this);
        PowerHandler.clear();
        SuperpowerCommand.register(commands.getDispatcher());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
        System.out.println("Server started");
    }

    /** One tick: START, the entities, Palladium, END. */
    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        List<Entity> all = new ArrayList<>();
        levels.values().forEach(level -> all.addAll(level.getEntities()));
        for (Entity entity : all) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        for (Entity entity : all) {
            if (entity instanceof LivingEntity living && !entity.isRemoved()) {
                PowerHandler.tick(living);
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public int getTickCount() {
        return tickCount;
    }

    /** getPlayerList */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** getScoreboard */
    public Scoreboard m_129896_() {
        return scoreboard;
    }

    /** getAdvancements */
    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    /** The advancements of a player, kept across relogs and deaths. */
    public PlayerAdvancements getPlayerAdvancements(ServerPlayer player) {
        PlayerAdvancements progress = playerAdvancements.computeIfAbsent(player.m_20148_(), id -> new PlayerAdvancements());
        progress.setPlayer(player);
        return progress;
    }

    public Commands getCommands() {
        return commands;
    }

    public ServerLevel getLevel(ResourceLocation dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(OVERWORLD);
    }

    public RandomSource getRandom() {
        return random;
    }

    /** The console: no player, permission 4. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4);
    }
}
