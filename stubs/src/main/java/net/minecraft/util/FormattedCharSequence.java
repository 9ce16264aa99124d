package net.minecraft.util;

import java.util.List;

import net.minecraft.network.chat.Style;

/** Stand-in for Minecraft's laid-out line of text: styled runs in order. */
public record FormattedCharSequence(List<Run> runs) {

    /** A piece of text in one style. */
    public record Run(Style style, String text) {}

    public String text() {
        StringBuilder out = new StringBuilder();
        runs.forEach(r -> out.append(r.text()));
        return out.toString();
    }
}
