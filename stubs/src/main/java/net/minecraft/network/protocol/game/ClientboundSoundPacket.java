package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/** Stand-in for Minecraft's packet that plays a sound at a place for one player. */
public class ClientboundSoundPacket implements Packet<Object> {

    private final Holder<SoundEvent> sound;
    private final SoundSource source;
    private final double x, y, z;
    private final float volume;
    private final float pitch;

    /**
     * The seed is dropped here, while Minecraft's packet keeps it.
     */
    public ClientboundSoundPacket(Holder<SoundEvent> sound, SoundSource source, double x, double y, double z,
                                  float volume, float pitch, long seed) {
        this.sound = sound;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.volume = volume;
        this.pitch = pitch;
    }

    @Override
    public String describe() {
        return String.format("sound: %s (%s) at (%.1f, %.1f, %.1f) volume %.2f pitch %.2f",
                sound.m_203334_(), source.name().toLowerCase(), x, y, z, volume, pitch);
    }
}
