package net.threetag.palladium.power.ability;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.threetag.palladium.power.IPowerHolder;
import net.threetag.palladium.util.property.StringArrayProperty;

/**
 * Stand-in for Palladium's palladium:command: runs its commands through the server's dispatcher as
 * the entity, at permission 2 with the output hidden: first_tick_commands when it becomes enabled,
 * commands on every enabled tick, last_tick_commands when it stops.
 */
public class CommandAbility extends Ability {

    public static final StringArrayProperty FIRST_TICK_COMMANDS = new StringArrayProperty("first_tick_commands");
    public static final StringArrayProperty COMMANDS = new StringArrayProperty("commands");
    public static final StringArrayProperty LAST_TICK_COMMANDS = new StringArrayProperty("last_tick_commands");

    public CommandAbility() {
        withProperty(FIRST_TICK_COMMANDS, new String[0]);
        withProperty(COMMANDS, new String[] {"say Hello World"});
        withProperty(LAST_TICK_COMMANDS, new String[0]);
    }

    @Override
    public void firstTick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
        run(entity, entry.getProperty(FIRST_TICK_COMMANDS));
    }

    @Override
    public void tick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
        if (enabled) {
            run(entity, entry.getProperty(COMMANDS));
        }
    }

    @Override
    public void lastTick(LivingEntity entity, AbilityInstance entry, IPowerHolder holder, boolean enabled) {
        run(entity, entry.getProperty(LAST_TICK_COMMANDS));
    }

    private static void run(LivingEntity entity, String[] commands) {
        MinecraftServer server = entity.m_20194_();
        if (server == null) {
            return;
        }
        // Only a server player is passed to the source, so for any other living entity the source
        // gets null in its place.
        CommandSourceStack source = new CommandSourceStack(server, entity instanceof ServerPlayer player ? player : null, 2)
                .withSuppressedOutput();
        for (String command : commands) {
            server.getCommands().performPrefixedCommand(source, command);
        }
    }
}
