package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.IKeyConflictContext;

/** Stand-in for Minecraft's key mapping: a named key that counts its presses until they are consumed. */
public class KeyMapping {

    private final String name;
    private final IKeyConflictContext context;
    private final int key;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.context = context;
        this.key = keyCode;
        this.category = category;
    }

    /** consumeClick */
    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** getTranslatedKeyMessage */
    public Component m_90863_() {
        return Component.m_237113_(InputConstants.name(key));
    }

    /** matches(keyCode, scanCode) */
    public boolean m_90832_(int keyCode, int scanCode) {
        return keyCode == key;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public int getKey() {
        return key;
    }

    /** A press of the mapping's key, while its context is live. */
    public void click() {
        if (context.isActive()) {
            clickCount++;
        }
    }
}
