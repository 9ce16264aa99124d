/*
 * Registers one harmful mob effect through a deferred register that register(IEventBus) attaches
 * to the mod event bus; the effect object is built only when the registry event fires.
 */
package net.quabelor.registry;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class AOCVMobEffects {

    /**
     * Declared before VIRUS so it is already initialised when VIRUS's initialiser registers on it.
     */
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "age_of_compound_v");

    /** Harmful virus effect with no behaviour of its own. */
    public static final RegistryObject<MobEffect> VIRUS = MOB_EFFECTS.register("virus",
            () -> new SimpleEffect(MobEffectCategory.HARMFUL, 0));

    private AOCVMobEffects() {}

    public static void register(IEventBus modBus) {
        MOB_EFFECTS.register(modBus);
    }

    private static class SimpleEffect extends MobEffect {
        protected SimpleEffect(MobEffectCategory category, int colour) {
            super(category, colour);
        }
    }
}
