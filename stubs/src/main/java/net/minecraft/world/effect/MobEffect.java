package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;

/** Stand-in for Minecraft's status effect type. */
public class MobEffect {

    private final MobEffectCategory category;
    /**
     * Stored but never read here; Minecraft's MobEffect returns it from getColor.
     */
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.MOB_EFFECT.getKey(this));
    }
}
