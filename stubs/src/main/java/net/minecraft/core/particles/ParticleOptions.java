package net.minecraft.core.particles;

/** Stand-in for Minecraft's particle with its options; describes itself for the printed line. */
public interface ParticleOptions {
    String describe();
}
