package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

/** Stand-in for Minecraft's /effect give TARGETS EFFECT SECONDS AMPLIFIER (permission 2). */
public class EffectCommands {

    private EffectCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // SECONDS and AMPLIFIER are required here and there is no hideParticles argument;
        // Minecraft makes these optional.
        dispatcher.register(Commands.m_82127_("effect").requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("give")
                        .then(Commands.m_82129_("targets", EntityArgument.entities())
                                .then(Commands.m_82129_("effect", StringArgumentType.word())
                                        .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1, 1000000))
                                                .then(Commands.m_82129_("amplifier", IntegerArgumentType.integer(0, 255))
                                                        .executes(EffectCommands::give)))))));
    }

    private static int give(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String id = StringArgumentType.getString(ctx, "effect");
        MobEffect effect = BuiltInRegistries.MOB_EFFECT.m_7745_(new ResourceLocation(id));
        if (effect == null) {
            throw new CommandSyntaxException("Unknown effect: " + id);
        }
        int given = 0;
        for (ServerPlayer player : EntityArgument.getEntities(ctx, "targets")) {
            // Seconds always become ticks and every target counts; Minecraft keeps seconds as-is
            // for instant effects and counts only targets the effect is applied to.
            player.m_7292_(new MobEffectInstance(effect, IntegerArgumentType.getInteger(ctx, "seconds") * 20,
                    IntegerArgumentType.getInteger(ctx, "amplifier"), false, true));
            given++;
        }
        ctx.getSource().m_288197_(() -> Component.m_237113_("Applied effect " + id), true);
        return given;
    }
}
