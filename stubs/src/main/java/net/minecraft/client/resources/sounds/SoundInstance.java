package net.minecraft.client.resources.sounds;

/** Stand-in for Minecraft's sound played on the client. */
public interface SoundInstance {
    String describe();
}
