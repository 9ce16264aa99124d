package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/** Stand-in for Minecraft's text renderer: measures and wraps text in a java.awt font that GuiGraphics draws with. */
public class Font {

    public final int lineHeight = 9;

    private static final FontRenderContext CONTEXT = new FontRenderContext(null, false, true);
    private static final java.awt.Font PLAIN = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private static final java.awt.Font BOLD = PLAIN.deriveFont(java.awt.Font.BOLD);

    /** The java.awt font for a style. */
    public java.awt.Font awtFont(Style style) {
        return style.isBold() ? BOLD : PLAIN;
    }

    private int width(String text, Style style) {
        // Widths come from the java.awt sans-serif bounds rounded up, not from Minecraft's
        // per-glyph advances, so measured sizes differ from the game's.
        return (int) Math.ceil(awtFont(style).getStringBounds(text, CONTEXT).getWidth());
    }

    /** width(String) */
    public int m_92895_(String text) {
        return width(text, Style.EMPTY);
    }

    /** width(FormattedText) */
    public int m_92852_(FormattedText text) {
        int total = 0;
        for (FormattedCharSequence.Run run : runs(text)) {
            total += width(run.text(), run.style());
        }
        return total;
    }

    public int width(FormattedCharSequence line) {
        int total = 0;
        for (FormattedCharSequence.Run run : line.runs()) {
            total += width(run.text(), run.style());
        }
        return total;
    }

    /** split: wraps the text into lines no wider than maxWidth, breaking between words where it can. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        List<FormattedCharSequence.Run> line = new ArrayList<>();
        int lineWidth = 0;
        for (FormattedCharSequence.Run run : runs(text)) {
            for (String word : run.text().split("(?<=[ \n])")) {
                boolean newline = word.endsWith("\n");
                String piece = newline ? word.substring(0, word.length() - 1) : word;
                int w = width(piece.stripTrailing(), run.style());
                // A single word wider than maxWidth stays whole on its own line here, whereas
                // Minecraft's splitter breaks such a word between characters.
                if (lineWidth > 0 && lineWidth + w > maxWidth) {
                    lines.add(new FormattedCharSequence(line));
                    line = new ArrayList<>();
                    lineWidth = 0;
                }
                line.add(new FormattedCharSequence.Run(run.style(), piece));
                lineWidth += width(piece, run.style());
                if (newline) {
                    lines.add(new FormattedCharSequence(line));
                    line = new ArrayList<>();
                    lineWidth = 0;
                }
            }
        }
        if (!line.isEmpty()) {
            lines.add(new FormattedCharSequence(line));
        }
        return lines;
    }

    /** The text's pieces with their resolved styles. */
    public static List<FormattedCharSequence.Run> runs(FormattedText text) {
        List<FormattedCharSequence.Run> out = new ArrayList<>();
        if (text instanceof Component component) {
            component.visit((style, s) -> {
                if (!s.isEmpty()) {
                    out.add(new FormattedCharSequence.Run(style, s));
                }
            }, Style.EMPTY);
        } else {
            out.add(new FormattedCharSequence.Run(Style.EMPTY, text.getString()));
        }
        return out;
    }
}
