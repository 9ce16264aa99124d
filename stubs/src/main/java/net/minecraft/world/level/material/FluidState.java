package net.minecraft.world.level.material;

/** Stand-in for Minecraft's fluid in a block. */
public class FluidState {

    private final boolean empty;

    public FluidState(boolean empty) {
        this.empty = empty;
    }

    /** isEmpty */
    public boolean m_76178_() {
        return empty;
    }
}
