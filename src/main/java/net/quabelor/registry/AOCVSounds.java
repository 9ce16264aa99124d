/*
 * Declares the mod's sound events through a deferred register and maps power ids to theme sounds.
 * Each field's initialiser queues a supplier on SOUNDS when the class loads; the SoundEvent
 * objects are built only once register(IEventBus) has attached SOUNDS to the mod bus and the sound
 * registry event fires. The theme map is built with Map.of, so it cannot be changed at runtime, a
 * repeated key throws while the class initialises, and Map.of accepts at most ten pairs.
 */
package net.quabelor.registry;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class AOCVSounds {

    /**
     * Must stay above every field that calls register(String), because static initialisers run top
     * to bottom and an earlier field would find SOUNDS still null.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "age_of_compound_v");

    // Generic
    public static final RegistryObject<SoundEvent> COMPOUND_V_INJECT =
            register("compound_v.inject");

    // Per power
    public static final RegistryObject<SoundEvent> A_TRAIN_ZOOM =
            register("a_train.zoom");
    public static final RegistryObject<SoundEvent> HOMELANDER_FLIGHT_LAUNCH =
            register("homelander.flight_launch");
    public static final RegistryObject<SoundEvent> HOMELANDER_LASER_START =
            register("homelander.laser_start");
    public static final RegistryObject<SoundEvent> HOMELANDER_LASER_LOOP =
            register("homelander.laser_loop");
    public static final RegistryObject<SoundEvent> HOMELANDER_LASER_END =
            register("homelander.laser_end");
    public static final RegistryObject<SoundEvent> SOLDIER_BOY_BOOM =
            register("soldier_boy.boom");
    public static final RegistryObject<SoundEvent> STARLIGHT_BEAM =
            register("starlight.beam");
    public static final RegistryObject<SoundEvent> STARLIGHT_BURST =
            register("starlight.burst");

    // Themes: registered here like every other sound so they are in the
    // sound registry.
    public static final RegistryObject<SoundEvent> THEME_HOMELANDER =
            register("theme.homelander");
    public static final RegistryObject<SoundEvent> THEME_A_TRAIN =
            register("theme.a_train");
    public static final RegistryObject<SoundEvent> THEME_SOLDIER_BOY =
            register("theme.soldier_boy");
    public static final RegistryObject<SoundEvent> THEME_TRANSLUCENT =
            register("theme.translucent");
    public static final RegistryObject<SoundEvent> THEME_MAEVE =
            register("theme.maeve");
    public static final RegistryObject<SoundEvent> THEME_STARLIGHT =
            register("theme.starlight");
    // Every power id maps to a registered theme; the Butcher power reuses the Homelander theme.
    public static final Map<ResourceLocation, RegistryObject<SoundEvent>> THEMES_BY_POWER = Map.of(
            new ResourceLocation("age_of_compound_v", "homelander"), THEME_HOMELANDER,
            new ResourceLocation("age_of_compound_v", "a_train"), THEME_A_TRAIN,
            new ResourceLocation("age_of_compound_v", "soldier_boy"), THEME_SOLDIER_BOY,
            new ResourceLocation("age_of_compound_v", "translucent"), THEME_TRANSLUCENT,
            new ResourceLocation("age_of_compound_v", "queen_maeve"), THEME_MAEVE,
            new ResourceLocation("age_of_compound_v", "starlight"), THEME_STARLIGHT,
            new ResourceLocation("age_of_compound_v", "butcher"), THEME_HOMELANDER);

    private AOCVSounds() {}

    /**
     * The name serves as both the registry path and the sound id, e.g. "homelander.flight_launch"
     * becomes age_of_compound_v:homelander.flight_launch.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        ResourceLocation id = new ResourceLocation("age_of_compound_v", name);
        // The supplier captures id, so the SoundEvent is created lazily with the same location as
        // its registry entry.
        return SOUNDS.register(name,
                () -> SoundEvent.m_262824_(id));
    }

    /**
     * Call once during mod construction with the mod event bus; without it none of the
     * RegistryObjects above ever resolve, and get() on them fails.
     */
    public static void register(IEventBus modBus) {
        SOUNDS.register(modBus);
    }
}
