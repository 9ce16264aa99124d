package net.minecraftforge.client.settings;

/** Stand-in for Forge's context in which a key mapping is live. */
public interface IKeyConflictContext {
    boolean isActive();
}
