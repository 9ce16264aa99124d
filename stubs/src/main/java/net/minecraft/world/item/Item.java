package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's item type; its id and name come from the item registry. */
public class Item {

    public String getDescriptionId() {
        ResourceLocation key = BuiltInRegistries.f_257033_.getKey(this);
        return key == null ? "item.unregistered" : "item." + key.getNamespace() + "." + key.getPath().replace('/', '.');
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.f_257033_.getKey(this));
    }
}
