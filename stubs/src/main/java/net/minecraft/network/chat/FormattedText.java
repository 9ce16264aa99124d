package net.minecraft.network.chat;

/** Stand-in for Minecraft's text that can be measured and split into lines. */
public interface FormattedText {
    String getString();
}
