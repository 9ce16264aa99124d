package net.threetag.palladium.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.threetag.palladium.power.SuperpowerUtil;

/** Stand-in for Palladium's /superpower remove POWER [ENTITIES] (permission 2); without ENTITIES the source's player. */
public class SuperpowerCommand {

    private SuperpowerCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("superpower").requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("remove")
                        .then(Commands.m_82129_("power", StringArgumentType.word())
                                .executes(ctx -> remove(ctx, ctx.getSource().m_230896_() == null ? List.of() : List.of(ctx.getSource().m_230896_())))
                                .then(Commands.m_82129_("entities", EntityArgument.entities())
                                        .executes(ctx -> remove(ctx, EntityArgument.getEntities(ctx, "entities")))))));
    }

    private static int remove(CommandContext<CommandSourceStack> ctx, List<ServerPlayer> entities) {
        ResourceLocation power = new ResourceLocation(StringArgumentType.getString(ctx, "power"));
        int removed = 0;
        for (ServerPlayer entity : entities) {
            if (SuperpowerUtil.removeSuperpower(entity, power)) {
                removed++;
            }
        }
        if (removed == 0) {
            ctx.getSource().fail("No entity had the superpower " + power);
            return 0;
        }
        ctx.getSource().m_288197_(() -> Component.m_237113_("Removed superpower " + power), true);
        return removed;
    }
}
