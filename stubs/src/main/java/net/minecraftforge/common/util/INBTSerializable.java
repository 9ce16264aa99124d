package net.minecraftforge.common.util;

import net.minecraft.nbt.Tag;

/** Stand-in for Forge's object that saves itself as NBT. */
public interface INBTSerializable<T extends Tag> {
    T serializeNBT();

    void deserializeNBT(T nbt);
}
