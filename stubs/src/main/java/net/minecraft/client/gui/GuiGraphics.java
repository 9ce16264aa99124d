/*
 * Unlike the game's, which collects vertices for the GPU and has a flush step, each call here
 * paints onto the Java 2D image at once, so there is nothing to flush.
 */
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Minecraft's 2D drawing context: draws in gui units into an image at the window's
 * scale. Fills and text blend by alpha, textures come from assets/NAMESPACE/PATH on the class path,
 * and an item is a plain square labelled with its initials.
 */
public class GuiGraphics {

    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();

    private final Graphics2D g;

    public GuiGraphics(BufferedImage image, int scale) {
        g = image.createGraphics();
        g.scale(scale, scale);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawString(Font, Component, ...): returns the x after the text */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawRuns(font, Font.runs(text), x, y, color, shadow);
    }

    /** drawString(Font, String, ...) */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        return drawRuns(font, List.of(new FormattedCharSequence.Run(Style.EMPTY, text)), x, y, color, shadow);
    }

    /** drawString(Font, FormattedCharSequence, ...) */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return drawRuns(font, text.runs(), x, y, color, shadow);
    }

    /** drawCenteredString, with a shadow */
    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    private int drawRuns(Font font, List<FormattedCharSequence.Run> runs, int x, int y, int color, boolean shadow) {
        // As in the game, a colour with no alpha is drawn opaque.
        int base = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        float cx = x;
        for (FormattedCharSequence.Run run : runs) {
            int rgb = run.style().getColor() != null ? (base & 0xFF000000) | run.style().getColor() : base;
            g.setFont(font.awtFont(run.style()));
            if (shadow) {
                g.setColor(new Color((rgb & 0xFC000000) | ((rgb & 0xFCFCFC) >> 2), true));
                g.drawString(run.text(), cx + 1, y + 8);
            }
            g.setColor(new Color(rgb, true));
            g.drawString(run.text(), cx, y + 7);
            cx += font.m_92852_(Component.m_237113_(run.text()).m_130938_(s -> run.style()));
        }
        return (int) cx;
    }

    /** renderItem: a plain square in a colour of the item's id, with its initials */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) {
            return;
        }
        String id = String.valueOf(stack.m_41720_());
        m_280509_(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | (id.hashCode() & 0x7F7F7F) + 0x303030);
        StringBuilder initials = new StringBuilder();
        for (String word : id.substring(id.indexOf(':') + 1).split("_")) {
            if (!word.isEmpty() && initials.length() < 3) {
                initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 6));
        g.setColor(Color.WHITE);
        g.drawString(initials.toString(), x + 2, y + 10);
    }

    /** renderItemDecorations: the count of a stack of more than one */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        // The game's version of this method also draws a durability bar and a cooldown overlay,
        // while this stub draws only the count.
        if (!stack.m_41619_() && stack.getCount() != 1) {
            String count = String.valueOf(stack.getCount());
            m_280056_(font, count, x + 17 - font.m_92895_(count), y + 9, 0xFFFFFF, true);
        }
    }

    /** blit: part of a texture, stretched to the given size */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
        BufferedImage image = TEXTURES.computeIfAbsent(texture, GuiGraphics::load);
        int sx = (int) (u * image.getWidth() / textureWidth);
        int sy = (int) (v * image.getHeight() / textureHeight);
        int sw = uWidth * image.getWidth() / textureWidth;
        int sh = vHeight * image.getHeight() / textureHeight;
        g.drawImage(image, x, y, x + width, y + height, sx, sy, sx + sw, sy + sh, null);
    }

    private static BufferedImage load(ResourceLocation texture) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) {
                return ImageIO.read(in);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The game's missing texture: magenta and black squares.
        BufferedImage missing = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
        missing.setRGB(0, 0, 0xFFF800F8);
        missing.setRGB(1, 1, 0xFFF800F8);
        missing.setRGB(1, 0, 0xFF000000);
        missing.setRGB(0, 1, 0xFF000000);
        return missing;
    }

    /** enableScissor */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        // The game keeps a stack of scissor areas and intersects each new one with the one already
        // set, with disable restoring the previous area, while here each call replaces the clip
        // outright and disable clears it entirely.
        g.setClip(new Rectangle(x1, y1, x2 - x1, y2 - y1));
    }

    /** disableScissor */
    public void m_280618_() {
        g.setClip(null);
    }

    /** renderComponentTooltip: a dark box of lines beside the mouse */
    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {
        int width = 0;
        for (Component line : lines) {
            width = Math.max(width, font.m_92852_(line));
        }
        // Unlike the game, which moves a tooltip so it stays on screen, this stub always places it
        // at this fixed offset from the mouse, even past the window edge.
        int x = mouseX + 12;
        int y = mouseY - 12;
        int height = lines.size() * 10 - 2;
        m_280509_(x - 3, y - 3, x + width + 3, y + height + 3, 0xF0100010);
        m_280509_(x - 3, y - 3, x + width + 3, y - 2, 0x505000FF);
        m_280509_(x - 3, y + height + 2, x + width + 3, y + height + 3, 0x5028007F);
        for (Component line : lines) {
            m_280614_(font, line, x, y, 0xFFFFFFFF, true);
            y += 10;
        }
    }
}
