package net.minecraftforge.api.distmarker;

/** Stand-in for Forge's physical sides. The stand-in game runs as CLIENT (integrated server plus client). */
public enum Dist {
    CLIENT, DEDICATED_SERVER
}
