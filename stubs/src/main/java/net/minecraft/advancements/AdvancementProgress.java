package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for Minecraft's progress of one player on one advancement. */
public class AdvancementProgress {

    private final Advancement advancement;
    private final Set<String> done = new LinkedHashSet<>();

    public AdvancementProgress(Advancement advancement) {
        this.advancement = advancement;
    }

    /** isDone */
    public boolean m_8193_() {
        return done.containsAll(advancement.getCriteria());
    }

    /** getRemainingCriteria */
    public Iterable<String> m_8219_() {
        List<String> left = new ArrayList<>(advancement.getCriteria());
        left.removeAll(done);
        return left;
    }

    /** Marks a criterion; false if it is not one of this advancement's or was already met. */
    public boolean grant(String criterion) {
        return advancement.getCriteria().contains(criterion) && done.add(criterion);
    }
}
