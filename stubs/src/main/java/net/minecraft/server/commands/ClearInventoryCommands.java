package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Minecraft's /clear TARGETS ITEM MAX_COUNT (permission 2): takes up to MAX_COUNT of
 * the item from each target's inventory, which in the stand-in is the main hand, then the off hand.
 */
public class ClearInventoryCommands {

    private ClearInventoryCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // All three arguments are required and ITEM is a plain id here; in Minecraft's /clear each
        // is optional and ITEM is an item predicate.
        dispatcher.register(Commands.m_82127_("clear").requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("targets", EntityArgument.entities())
                        .then(Commands.m_82129_("item", StringArgumentType.word())
                                .then(Commands.m_82129_("maxCount", IntegerArgumentType.integer(0, Integer.MAX_VALUE))
                                        .executes(ClearInventoryCommands::clear)))));
    }

    private static int clear(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ResourceLocation id = new ResourceLocation(StringArgumentType.getString(ctx, "item"));
        int max = IntegerArgumentType.getInteger(ctx, "maxCount");
        int removed = 0;
        for (ServerPlayer player : EntityArgument.getEntities(ctx, "targets")) {
            int left = max;
            for (InteractionHand hand : InteractionHand.values()) {
                ItemStack stack = player.m_21120_(hand);
                if (stack.is(id)) {
                    int taken = Math.min(left, stack.getCount());
                    stack.m_41774_(taken);
                    left -= taken;
                }
            }
            removed += max - left;
        }
        // A max count of 0 also fails here, while Minecraft then only counts the matching items.
        if (removed == 0) {
            ctx.getSource().fail("No items were found");
            return 0;
        }
        int count = removed;
        ctx.getSource().m_288197_(() -> Component.m_237113_("Removed " + count + " item(s)"), true);
        return removed;
    }
}
