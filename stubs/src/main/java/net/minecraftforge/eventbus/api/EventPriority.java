package net.minecraftforge.eventbus.api;

/** Stand-in for Forge's listener priorities, run from HIGHEST to LOWEST. */
public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
