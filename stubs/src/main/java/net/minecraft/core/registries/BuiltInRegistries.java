package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Stand-in for Minecraft's built-in registries, filled with the vanilla entries the mod names. */
public class BuiltInRegistries {

    /** ITEM: air for an unknown id */
    public static final DefaultedRegistry<Item> f_257033_ = new DefaultedRegistry<>("air");
    public static final MappedRegistry<SoundEvent> SOUND_EVENT = new MappedRegistry<>();
    public static final MappedRegistry<MobEffect> MOB_EFFECT = new MappedRegistry<>();

    static {
        Items.bootstrap();
        MobEffects.bootstrap();
    }
}
