package net.minecraft.core.particles;

/** Stand-in for Minecraft's particle type without options. */
public class SimpleParticleType implements ParticleOptions {

    private final String id;

    public SimpleParticleType(String id) {
        this.id = id;
    }

    @Override
    public String describe() {
        return id;
    }
}
