package net.minecraft.commands.arguments;

import java.util.List;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Minecraft's entity selector argument: "@s" (the source's player) or a player's name. */
public class EntityArgument {

    private EntityArgument() {
    }

    public static ArgumentType<String> entities() {
        return StringArgumentType.word();
    }

    public static List<ServerPlayer> getEntities(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = StringArgumentType.getString(context, name);
        CommandSourceStack source = context.getSource();
        // Unlike the game, other selectors such as @a or @p are taken as player names, so they
        // find no one and throw.
        ServerPlayer player = selector.equals("@s") ? source.m_230896_()
                : source.getServer().m_6846_().getPlayerByName(selector);
        if (player == null) {
            throw new CommandSyntaxException("No entity was found");
        }
        return List.of(player);
    }
}
