package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge's registered overlay, named by its id. */
public record NamedGuiOverlay(ResourceLocation id) {
}
