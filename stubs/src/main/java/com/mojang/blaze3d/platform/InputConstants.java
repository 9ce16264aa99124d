package com.mojang.blaze3d.platform;

import java.util.Map;

/** Stand-in for Mojang's input constants: key kinds and the names of GLFW key codes. */
public class InputConstants {

    public enum Type {
        KEYSYM, SCANCODE, MOUSE
    }

    private static final Map<Integer, String> NAMES = Map.of(
            256, "Escape", 257, "Enter", 262, "Right Arrow", 263, "Left Arrow", 264, "Down Arrow",
            265, "Up Arrow", 340, "Left Shift", 344, "Right Shift", 32, "Space");

    /** The name shown for a key: its letter or digit, or its name. */
    public static String name(int keyCode) {
        if ((keyCode >= 'A' && keyCode <= 'Z') || (keyCode >= '0' && keyCode <= '9')) {
            return String.valueOf((char) keyCode);
        }
        return NAMES.getOrDefault(keyCode, "Key " + keyCode);
    }
}
