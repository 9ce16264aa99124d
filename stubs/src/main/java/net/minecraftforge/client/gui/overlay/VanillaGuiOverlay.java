package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge's vanilla overlays, in the order the game draws them. */
public enum VanillaGuiOverlay {
    VIGNETTE("vignette"), HOTBAR("hotbar"), PLAYER_HEALTH("player_health"), CHAT_PANEL("chat_panel");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) {
        this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", id));
    }

    public NamedGuiOverlay type() {
        return type;
    }
}
