package net.minecraft.nbt;

/** Stand-in for Minecraft's NBT value. */
public interface Tag {
}
