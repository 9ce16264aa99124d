package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

/**
 * Stand-in for Brigadier's dispatcher: walks the words of a command down literal and argument
 * nodes the source may use, parses arguments, and runs the command of the node it ends on.
 */
public class CommandDispatcher<S> {

    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Unlike Brigadier, this stub trims the input and splits it on runs of spaces, and it takes
     * the first usable child in insertion order. Brigadier instead prefers a matching literal over
     * any argument.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        String[] words = input.trim().split(" +");
        for (int i = 0; i < words.length; i++) {
            CommandNode<S> next = null;
            CommandSyntaxException argumentError = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) {
                    continue;
                }
                if (child.getType() == null) {
                    if (child.getName().equals(words[i])) {
                        next = child;
                        break;
                    }
                } else {
                    try {
                        arguments.put(child.getName(), child.getType().parse(words[i]));
                        next = child;
                        break;
                    } catch (CommandSyntaxException e) {
                        argumentError = e;
                    }
                }
            }
            if (next == null) {
                throw argumentError != null ? argumentError : unknown(words, i);
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw unknown(words, words.length);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private static CommandSyntaxException unknown(String[] words, int at) {
        String seen = String.join(" ", java.util.Arrays.copyOf(words, Math.min(at + 1, words.length)));
        return new CommandSyntaxException("Unknown or incomplete command: " + seen + "<--[HERE]");
    }
}
