package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Minecraft's vanilla sounds the mod plays. Where the vanilla id of a field is not
 * known here, the sound is named after the field.
 */
public class SoundEvents {
    /** explosion */
    public static final SoundEvent f_11913_ = of("entity.generic.explode");
    public static final SoundEvent f_11668_ = of("f_11668_");
    public static final SoundEvent f_11679_ = of("f_11679_");
    public static final SoundEvent f_11699_ = of("f_11699_");
    public static final SoundEvent f_11736_ = of("f_11736_");
    public static final SoundEvent f_11739_ = of("f_11739_");
    public static final SoundEvent f_12313_ = of("f_12313_");
    public static final SoundEvent f_12323_ = of("f_12323_");
    public static final SoundEvent f_12516_ = of("f_12516_");
    public static final SoundEvent f_12521_ = of("f_12521_");
    public static final SoundEvent f_12644_ = of("f_12644_");
    public static final Holder.Reference<SoundEvent> f_12169_ = new Holder.Reference<>(of("f_12169_"));
    public static final Holder.Reference<SoundEvent> f_12208_ = new Holder.Reference<>(of("f_12208_"));
    public static final Holder.Reference<SoundEvent> f_12211_ = new Holder.Reference<>(of("f_12211_"));
    /** button click */
    public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(of("ui.button.click"));

    private static SoundEvent of(String path) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", path));
    }
}
