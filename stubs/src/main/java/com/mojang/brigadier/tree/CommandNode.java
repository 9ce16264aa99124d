package com.mojang.brigadier.tree;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

/**
 * Stand-in for Brigadier's command tree node: a literal word, or a named argument with its type
 * (the root has neither), a requirement, a command and children.
 */
public class CommandNode<S> {

    private final String name;
    private final ArgumentType<?> type;
    private Command<S> command;
    private final Predicate<S> requirement;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.type = type;
        this.command = command;
        this.requirement = requirement;
    }

    public String getName() {
        return name;
    }

    /** The argument type, or null for a literal. */
    public ArgumentType<?> getType() {
        return type;
    }

    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    /** Adds a child; one with the same name is merged into the one already there. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> present = children.get(node.name);
        if (present == null) {
            children.put(node.name, node);
            return;
        }
        if (node.command != null) {
            present.command = node.command;
        }
        node.getChildren().forEach(present::addChild);
    }
}
