/*
 * Adds the level-2 debug and test branches to the /aocv root that AOCVCommands builds and
 * registers afterwards. debug collects the executing player's AOCV state, the listed powers they
 * hold and the current server tick into one chat message. The test subcommands either trigger a
 * server handler (v1, clash) or write a single field of the player's state and reply with the
 * stored value. State-writing subcommands return 0 when the player has no state and 1 otherwise.
 */
package net.quabelor.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.ArrayList;
import java.util.List;

import net.quabelor.integration.palladium.PalladiumBridge;
import net.quabelor.server.ClashHandler;
import net.quabelor.server.HomelanderV1Handler;
import net.quabelor.state.AOCVCapabilities;
import net.quabelor.state.AOCVPlayerState;
import net.quabelor.util.ServerTicks;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * The /aocv debug and /aocv test trees — op-only inspection and test triggers.
 */
public final class AOCVDebugCommands {

    /**
     * Private because the class has only static members.
     */
    private AOCVDebugCommands() {
    }

    /**
     * Only adds children to root and registers nothing itself, so the caller must register root
     * afterwards for these branches to exist.
     */
    static void register(CommandDispatcher<CommandSourceStack> dispatcher,
                         LiteralArgumentBuilder<CommandSourceStack> root) {
        // /aocv debug — dump the player's current state
        root.then(Commands.m_82127_("debug")
                .requires(s -> s.m_6761_(2))
                .executes(ctx -> dump(ctx.getSource())));

        // /aocv test ... — op commands to set up / trigger mechanics
        root.then(Commands.m_82127_("test")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("v1")
                        .executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_230896_();
                            if (p == null) return 0;
                            // Whatever the V1 handler returns is passed on as the command result.
                            return HomelanderV1Handler.start(p);
                        }))
                .then(Commands.m_82127_("clash")
                        .executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_230896_();
                            if (p == null) return 0;
                            // Turns the boolean outcome of forcing a clash into 1 for success or 0
                            // for failure.
                            return ClashHandler.forceClash(p) ? 1 : 0;
                        }))
                .then(Commands.m_82127_("doses")
                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(0, 10))
                                .executes(ctx -> {
                                    ServerPlayer p = ctx.getSource().m_230896_();
                                    // The argument type already limits count to 0..10, so
                                    // out-of-range input is rejected before this executor runs.
                                    AOCVPlayerState s = AOCVCapabilities.get(p);
                                    if (s == null) return 0;
                                    s.setDoses(IntegerArgumentType.getInteger(ctx, "count"));
                                    // The reply reads the value back from the state rather than
                                    // echoing the argument, so it shows what was actually stored.
                                    reply(ctx.getSource(), "doses = " + s.getDoses());
                                    return 1;
                                })))
                .then(Commands.m_82127_("shrink")
                        .then(Commands.m_82129_("step", IntegerArgumentType.integer(0, AOCVPlayerState.SHRINK_MAX_STEP))
                                .executes(ctx -> {
                                    ServerPlayer p = ctx.getSource().m_230896_();
                                    AOCVPlayerState s = AOCVCapabilities.get(p);
                                    if (s == null) return 0;
                                    // The argument type bounds step to 0..SHRINK_MAX_STEP, the
                                    // same maximum the debug dump prints after the slash.
                                    s.setShrinkStep(IntegerArgumentType.getInteger(ctx, "step"));
                                    reply(ctx.getSource(), "shrink step = " + s.getShrinkStep());
                                    return 1;
                                })))
                .then(Commands.m_82127_("vulnerable")
                        .executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_230896_();
                            AOCVPlayerState s = AOCVCapabilities.get(p);
                            if (s == null) return 0;
                            // Records a hurt at the current tick with the second argument true.
                            // dump reports supe-vulnerable while wasHurtBySupeWithin(now, 100)
                            // holds, which is 100 ticks, or the five seconds the reply states at
                            // 20 ticks per second.
                            s.recordHurt(ServerTicks.now(), true);
                            reply(ctx.getSource(), "marked supe-vulnerable for 5 seconds - immortality is off");
                            return 1;
                        }))
                .then(Commands.m_82127_("v1_reset")
                        .executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_230896_();
                            AOCVPlayerState s = AOCVCapabilities.get(p);
                            if (s == null) return 0;
                            // Clears only the empowered flag; no other V1 field, such as
                            // awakening, is touched here.
                            s.setV1Empowered(false);
                            reply(ctx.getSource(), "V1 upgrade cleared");
                            return 1;
                        })));
    }

    /**
     * Unlike the test commands, a missing state sends a failure message to the source before
     * returning 0.
     */
    private static int dump(CommandSourceStack source) {
        ServerPlayer player = source.m_230896_();
        if (player == null) return 0;
        AOCVPlayerState s = AOCVCapabilities.get(player);
        if (s == null) {
            source.m_81352_(Component.m_237113_("No AOCV data on this player."));
            return 0;
        }
        // The tick is read once, so both 100-tick checks and the printed server tick refer to the
        // same instant.
        long now = ServerTicks.now();
        // Each row ends in a newline, so appending them gives one line per field. Temp V shows its
        // power and ticks left only while hasTempV is true; otherwise it shows none.
        MutableComponent m = Component.m_237119_()
                .m_7220_(head("--- AOCV state ---"))
                .m_7220_(row("powers", String.join(", ", ownedPowers(player))))
                .m_7220_(row("V1 empowered", yesNo(s.isV1Empowered())))
                .m_7220_(row("V1 awakening", s.isAwakening() ? s.getAwakeningTicksLeft() + " ticks left" : "no"))
                .m_7220_(row("mask open", yesNo(s.isMaskOpen())))
                .m_7220_(row("skins", s.areSkinsDisabled() ? "disabled" : "enabled"))
                .m_7220_(row("shrink step", s.getShrinkStep() + " / " + AOCVPlayerState.SHRINK_MAX_STEP))
                .m_7220_(row("doses", String.valueOf(s.getDoses())))
                .m_7220_(row("temp V", s.hasTempV()
                        ? s.getTempVPower() + " (" + s.getTempVTicksLeft() + " ticks)" : "none"))
                .m_7220_(row("hurt recently", yesNo(s.wasHurtWithin(now, 100))))
                .m_7220_(row("supe-vulnerable", yesNo(s.wasHurtBySupeWithin(now, 100))))
                .m_7220_(row("server tick", String.valueOf(now)));
        // The supplier returns the message already built above.
        source.m_288197_(() -> m, false);
        return 1;
    }

    /**
     * Walks STEALABLE_POWERS in order and adds id.m_135815_() for each id the player holds. If the
     * player holds two listed powers, the row shows those two strings joined by a comma. An empty
     * result becomes the single entry none, so the row is never blank.
     */
    private static List<String> ownedPowers(ServerPlayer player) {
        List<String> out = new ArrayList<>();
        for (ResourceLocation id : PalladiumBridge.STEALABLE_POWERS) {
            if (PalladiumBridge.hasPower(player, id)) {
                out.add(id.m_135815_());
            }
        }
        return out.isEmpty() ? List.of("none") : out;
    }

    private static MutableComponent head(String text) {
        return Component.m_237113_(text + "\n").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD);
    }

    /**
     * A gray label and a white value, where the value ends in a newline so consecutive rows stack.
     */
    private static MutableComponent row(String label, String value) {
        return Component.m_237113_(label + ": ").m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_(value + "\n").m_130940_(ChatFormatting.WHITE));
    }

    private static String yesNo(boolean b) {
        return b ? "yes" : "no";
    }

    /**
     * An aqua feedback line used by the test subcommands that write state directly.
     */
    private static void reply(CommandSourceStack source, String text) {
        source.m_288197_(() -> Component.m_237113_(text).m_130940_(ChatFormatting.AQUA), false);
    }
}
