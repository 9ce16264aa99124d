package net.minecraft.core.particles;

/** Stand-in for Minecraft's vanilla particle types the mod sends, named after their fields. */
public class ParticleTypes {
    public static final SimpleParticleType f_123747_ = of("f_123747_");
    public static final SimpleParticleType f_123750_ = of("f_123750_");
    public static final SimpleParticleType f_123755_ = of("f_123755_");
    public static final SimpleParticleType f_123762_ = of("f_123762_");
    public static final SimpleParticleType f_123766_ = of("f_123766_");
    public static final SimpleParticleType f_123771_ = of("f_123771_");
    public static final SimpleParticleType f_123796_ = of("f_123796_");
    public static final SimpleParticleType f_123797_ = of("f_123797_");
    public static final SimpleParticleType f_123810_ = of("f_123810_");
    public static final SimpleParticleType f_123812_ = of("f_123812_");
    public static final SimpleParticleType f_123813_ = of("f_123813_");

    private static SimpleParticleType of(String path) {
        // Unlike the game, each id is built from the field name rather than from the particle's
        // registered name.
        return new SimpleParticleType("minecraft:" + path);
    }
}
