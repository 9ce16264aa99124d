package net.minecraft.client.sounds;

import host.Game;
import net.minecraft.client.resources.sounds.SoundInstance;

/** Stand-in for Minecraft's client sound engine: prints each sound it plays. */
public class SoundManager {

    /** play */
    public void m_120367_(SoundInstance sound) {
        Game.show("client", sound.describe());
    }
}
