package com.mojang.blaze3d.platform;

/** Stand-in for Mojang's game window, here already at its gui-scaled size. */
public class Window {

    private final int width;
    private final int height;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getGuiScaledWidth */
    public int m_85445_() {
        return width;
    }

    /** getGuiScaledHeight */
    public int m_85446_() {
        return height;
    }
}
