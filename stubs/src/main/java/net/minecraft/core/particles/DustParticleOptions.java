package net.minecraft.core.particles;

import org.joml.Vector3f;

/** Stand-in for Minecraft's coloured dust particle. */
public class DustParticleOptions implements ParticleOptions {

    private final Vector3f color;
    private final float scale;

    public DustParticleOptions(Vector3f color, float scale) {
        this.color = color;
        // The game clamps scale to 0.01–4; this keeps it as given.
        this.scale = scale;
    }

    @Override
    public String describe() {
        return String.format("minecraft:dust %.2f %.2f %.2f %.1f", color.x, color.y, color.z, scale);
    }
}
