/*
 * Holds objectives and per-holder scores only, with no display slots or teams.
 */
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

/** Stand-in for Minecraft's scoreboard: objectives by name and each holder's scores. */
public class Scoreboard {

    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<String, Map<Objective, Score>> scores = new HashMap<>();

    /** getObjective: null when absent */
    public Objective m_83477_(String name) {
        return objectives.get(name);
    }

    /** addObjective */
    public Objective m_83436_(String name, ObjectiveCriteria criteria, Component displayName,
                              ObjectiveCriteria.RenderType renderType) {
        // The render type is dropped here, while the game stores it on the new objective.
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        }
        Objective objective = new Objective(name, criteria, displayName);
        objectives.put(name, objective);
        return objective;
    }

    /** removeObjective, with every score in it */
    public void m_83502_(Objective objective) {
        objectives.remove(objective.getName());
        scores.values().forEach(m -> m.remove(objective));
    }

    /** hasPlayerScore */
    public boolean m_83461_(String holder, Objective objective) {
        return scores.getOrDefault(holder, Map.of()).containsKey(objective);
    }

    /** getOrCreatePlayerScore */
    public Score m_83471_(String holder, Objective objective) {
        return scores.computeIfAbsent(holder, h -> new HashMap<>()).computeIfAbsent(objective, o -> new Score());
    }
}
