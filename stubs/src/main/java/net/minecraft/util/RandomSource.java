package net.minecraft.util;

import java.util.Random;

/** Stand-in for Minecraft's random source, backed by java.util.Random. */
public interface RandomSource {

    /**
     * Only these two methods exist; Minecraft's interface also offers nextFloat, nextDouble and
     * more.
     */
    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public long m_188505_() {
                return random.nextLong();
            }
        };
    }

    /** nextInt(bound) */
    int m_188503_(int bound);

    /** nextLong */
    long m_188505_();
}
