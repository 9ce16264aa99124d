/*
 * Holds a sound with its volume and pitch, printed as one describing line.
 */
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

/** Stand-in for Minecraft's plain client sound. */
public class SimpleSoundInstance implements SoundInstance {

    private final SoundEvent sound;
    private final float volume;
    private final float pitch;

    private SimpleSoundInstance(SoundEvent sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** forUI: a user interface sound at volume 0.25 */
    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch) {
        return new SimpleSoundInstance(sound.m_203334_(), 0.25F, pitch);
    }

    @Override
    public String describe() {
        return String.format("sound: %s (ui) volume %.2f pitch %.2f", sound, volume, pitch);
    }
}
