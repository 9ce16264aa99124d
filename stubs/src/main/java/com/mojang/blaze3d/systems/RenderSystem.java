package com.mojang.blaze3d.systems;

/** Stand-in for Mojang's render state; GuiGraphics always blends by alpha, so only the flag is kept. */
public class RenderSystem {

    private static boolean blend;

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
    }

    public static boolean isBlendEnabled() {
        return blend;
    }
}
