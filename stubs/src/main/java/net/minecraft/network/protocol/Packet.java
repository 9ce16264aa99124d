package net.minecraft.network.protocol;

/** Stand-in for Minecraft's game packet; the stand-in prints what it does where it arrives. */
public interface Packet<T> {
    String describe();
}
