package net.minecraft.world.scores.criteria;

/** Stand-in for Minecraft's objective criteria; the mod uses only the dummy one. */
public class ObjectiveCriteria {

    /** DUMMY */
    public static final ObjectiveCriteria f_83588_ = new ObjectiveCriteria("dummy");

    private final String name;

    private ObjectiveCriteria(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** How an objective's scores are shown. */
    public enum RenderType {
        INTEGER, HEARTS
    }
}
