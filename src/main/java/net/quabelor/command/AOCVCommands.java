/*
 * Registers the mod's chat commands on the server's command dispatcher when the registration event
 * fires. The /aocv tree holds the player-facing settings menu, skin toggle and guide commands,
 * plus a temp V grant gated by a level-2 requirement. The debug and test branches are attached to
 * that same root before it is registered. Four standalone level-2 commands act on the executing
 * player through the server handlers. Every executor first resolves the executing player and
 * returns 0 when the source has none, and the settings menu's clickable buttons run /aocv skins
 * and /aocv recipe back through this tree.
 */
package net.quabelor.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.function.ToIntFunction;

import net.quabelor.network.AOCVNetwork;
import net.quabelor.server.CompoundVHandler;
import net.quabelor.server.TempVHandler;
import net.quabelor.state.AOCVCapabilities;
import net.quabelor.state.AOCVPlayerState;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class AOCVCommands {

    /**
     * Private because the class has only static members and is not meant to be instantiated from
     * outside.
     */
    private AOCVCommands() {
    }

    /**
     * Handler for the command-registration event; it passes the event's dispatcher to register.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Builds the whole /aocv tree first, because children added by AOCVDebugCommands.register
        // below only take effect while the root is still unregistered.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("aocv")
                .then(Commands.m_82127_("settings")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_230896_();
                            // The menu is sent as a message to a player, so a source without one
                            // fails with 0.
                            if (player == null) {
                                return 0;
                            }
                            sendSettingsMenu(player);
                            return 1;
                        }))
                .then(Commands.m_82127_("skins")
                        .then(Commands.m_82127_("on")
                                .executes(ctx -> setSkins(ctx.getSource(), true)))
                        .then(Commands.m_82127_("off")
                                .executes(ctx -> setSkins(ctx.getSource(), false))))
                // player-facing: open the guide / recipes
                .then(Commands.m_82127_("recipe")
                        .executes(ctx -> openGuide(ctx.getSource())))
                .then(Commands.m_82127_("guide")
                        .executes(ctx -> openGuide(ctx.getSource())))
                // Temp V grant for the executing player
                .then(Commands.m_82127_("temp_v")
                        .requires(s -> s.m_6761_(2))
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_230896_();
                            if (player == null) {
                                return 0;
                            }
                            // The handler's int becomes the command result unchanged.
                            return TempVHandler.grant(player);
                        }));

        // Must come before dispatcher.register(root) so the debug and test branches are part of
        // the registered tree.
        AOCVDebugCommands.register(dispatcher, root);

        dispatcher.register(root);
        // These commands sit outside /aocv, each needs level 2, and each goes through run so the
        // no-player check is written once.
        dispatcher.register(Commands.m_82127_("aocv_grant_random_pool")
                .requires(s -> s.m_6761_(2))
                .executes(ctx -> run(ctx.getSource(), CompoundVHandler::injectRandom)));
        dispatcher.register(Commands.m_82127_("aocv_inject_red")
                .requires(s -> s.m_6761_(2))
                .executes(ctx -> run(ctx.getSource(), CompoundVHandler::injectRed)));
        dispatcher.register(Commands.m_82127_("aocv_inject_v1")
                .requires(s -> s.m_6761_(2))
                .executes(ctx -> run(ctx.getSource(), CompoundVHandler::injectV1)));
        // Same grant as /aocv temp_v, exposed under a top-level name.
        dispatcher.register(Commands.m_82127_("aocv_grant_temp_v")
                .requires(s -> s.m_6761_(2))
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_230896_();
                    if (player == null) {
                        return 0;
                    }
                    return TempVHandler.grant(player);
                }));
    }

    /**
     * Shared by /aocv recipe and /aocv guide: it sends the guide to the executing player over the
     * mod network and returns 1, or returns 0 when there is no player.
     */
    private static int openGuide(CommandSourceStack source) {
        ServerPlayer player = source.m_230896_();
        if (player == null) {
            return 0;
        }
        AOCVNetwork.sendGuide(player);
        return 1;
    }

    /**
     * Resolves the executing player and applies the given handler, returning its value as the
     * command result. For example, whatever injectRed returns becomes the result of
     * /aocv_inject_red. With no player the handler is not called and the result is 0.
     */
    private static int run(CommandSourceStack source, ToIntFunction<ServerPlayer> action) {
        ServerPlayer player = source.m_230896_();
        if (player == null) {
            return 0;
        }
        return action.applyAsInt(player);
    }

    /**
     * The state keeps a disabled flag, so the stored value is the inverse of enabled: /aocv skins
     * on stores false. A player without AOCV state gets 0 and no chat message.
     */
    private static int setSkins(CommandSourceStack source, boolean enabled) {
        ServerPlayer player = source.m_230896_();
        if (player == null) {
            return 0;
        }
        AOCVPlayerState state = AOCVCapabilities.get(player);
        if (state == null) {
            return 0;
        }
        state.setSkinsDisabled(!enabled);
        player.m_213846_(Component.m_237113_(enabled
                ? "AOCV: Character skins are on."
                : "AOCV: Character skins are off."));
        return 1;
    }

    private static void sendSettingsMenu(ServerPlayer player) {
        AOCVPlayerState state = AOCVCapabilities.get(player);
        // A missing state counts as not disabled, so the menu then shows skins as ON.
        boolean disabled = state != null && state.areSkinsDisabled();

        // Builds one message: a gold bold title, then a status line that is red for OFF and green
        // for ON. The off and on buttons follow on one line, separated by spaces, and the guide
        // button sits on the next line.
        MutableComponent menu = Component.m_237119_()
                .m_7220_(Component.m_237113_("\n=== Age of Compound V ===\n")
                        .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD))
                .m_7220_(disabled
                        ? Component.m_237113_("Character skins: OFF").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD)
                        : Component.m_237113_("Character skins: ON").m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD))
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(button("[Turn Off]", ChatFormatting.RED, "/aocv skins off", "Keep your own skin"))
                .m_7220_(Component.m_237113_("   "))
                .m_7220_(button("[Turn On]", ChatFormatting.GREEN, "/aocv skins on", "Turn character skins back on"))
                .m_7220_(Component.m_237113_("\n"))
                .m_7220_(button("[Open Guide]", ChatFormatting.GOLD, "/aocv recipe", "Recipes, loot, controls"));

        player.m_213846_(menu);
    }

    /**
     * Produces a coloured label that runs the given command when clicked and shows the tooltip
     * text on hover.
     */
    private static MutableComponent button(String label, ChatFormatting colour, String command, String tooltip) {
        return Component.m_237113_(label).m_130938_(style -> style
                .m_131140_(colour)
                .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command))
                .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237113_(tooltip))));
    }
}
