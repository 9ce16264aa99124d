package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's vanilla effects the mod gives. */
public class MobEffects {
    /** levitation */
    public static final MobEffect f_19620_ = register("levitation", MobEffectCategory.HARMFUL);
    /** nausea */
    public static final MobEffect f_19604_ = register("nausea", MobEffectCategory.HARMFUL);
    /** weakness */
    public static final MobEffect f_19613_ = register("weakness", MobEffectCategory.HARMFUL);

    private static MobEffect register(String path, MobEffectCategory category) {
        MobEffect effect = new MobEffect(category, 0);
        BuiltInRegistries.MOB_EFFECT.register(new ResourceLocation("minecraft", path), effect);
        return effect;
    }

    /** Loads the effects into the registry. */
    public static void bootstrap() {
    }
}
