/*
 * Keeps no scoreboard or render type, both of which the game's Objective also holds.
 */
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

/** Stand-in for Minecraft's scoreboard objective. */
public class Objective {

    private final String name;
    private final ObjectiveCriteria criteria;
    private final Component displayName;

    Objective(String name, ObjectiveCriteria criteria, Component displayName) {
        this.name = name;
        this.criteria = criteria;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public ObjectiveCriteria getCriteria() {
        return criteria;
    }

    public Component getDisplayName() {
        return displayName;
    }
}
