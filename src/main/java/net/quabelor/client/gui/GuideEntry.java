/*
 * Defines the self-drawn rows of a guide page as subclasses of one abstract type, built only
 * through the static factories: wrapped text, label/value rows, blank gaps, divider rules and
 * shapeless or shaped recipe diagrams made of framed slots. Each entry reports its own pixel
 * height and draws itself from a given top-left corner. The recipe entries repeat their render
 * layout arithmetic in hovered, so a pointer position maps back to the item under it. Only Text
 * keeps state set by measure, so its height and drawing depend on measure having run with the
 * current width.
 */
package net.quabelor.client.gui;

import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/**
 * One row of the guide page, custom rendered.
 *
 * <p>Text entries wrap to the width passed to {@link #measure}, which splits
 * them into lines once, up front, instead of on every frame.
 */
@OnlyIn(Dist.CLIENT)
public abstract class GuideEntry {

    /**
     * Side of one framed slot in pixels; the shaped grid stride (SLOT+1), the shapeless stride
     * (SLOT+2), recipe heights, the slot frame and the hit test all derive from it, so changing it
     * reflows every recipe.
     */
    private static final int SLOT = 18;

    /**
     * No-op by default; only Text overrides it, and Text needs it called again whenever
     * contentWidth changes.
     */
    public void measure(Font font, int contentWidth) {}

    /**
     * Vertical pixels this entry occupies; it must match how far render actually draws, or the
     * following entries overlap it or leave a gap.
     */
    public abstract int height();

    /**
     * x and y are the entry's top-left corner; Row and Rule use the width argument to find the
     * right edge, and the other subclasses ignore it.
     */
    public abstract void render(GuiGraphics g, Font font, int x, int y, int contentWidth, int mouseX, int mouseY);

    /** The item to show in the tooltip when the pointer sits over it, or null. */
    @Nullable
    public ItemStack hovered(int x, int y, int contentWidth, int mouseX, int mouseY) {
        return null;
    }

    // --- factories ------------------------------------------------------------------------------

    public static GuideEntry header(String text) {
        // Headers get 6 px of space above and 3 below, which sets sections apart; text and dim
        // differ from each other only in colour.
        return new Text(Component.m_237113_(text).m_130940_(ChatFormatting.GOLD), 6, 3);
    }

    public static GuideEntry text(String text) {
        return new Text(Component.m_237113_(text).m_130940_(ChatFormatting.WHITE), 0, 3);
    }

    public static GuideEntry dim(String text) {
        return new Text(Component.m_237113_(text).m_130940_(ChatFormatting.GRAY), 0, 3);
    }

    public static GuideEntry row(String left, String right) {
        return new Row(left, right);
    }

    public static GuideEntry gap() {
        return new Gap();
    }

    public static GuideEntry rule() {
        return new Rule();
    }

    public static GuideEntry shapeless(String label, List<ItemStack> inputs, ItemStack result) {
        return new Shapeless(label, inputs, result);
    }

    public static GuideEntry shaped(String label, String[] pattern, Map<Character, ItemStack> key, ItemStack result) {
        return new Shaped(label, pattern, key, result);
    }

    // --- text -----------------------------------------------------------------------------------

    private static final class Text extends GuideEntry {
        private final Component component;
        private final int above;
        private final int below;
        /**
         * Starts empty, so before measure runs, height still reserves one line while render draws
         * nothing.
         */
        private List<FormattedCharSequence> lines = List.of();

        Text(Component component, int above, int below) {
            this.component = component;
            this.above = above;
            this.below = below;
        }

        @Override
        public void measure(Font font, int contentWidth) {
            // Replaces the previous wrap entirely; the result depends only on the component and
            // this width.
            lines = font.m_92923_(component, contentWidth);
        }

        @Override
        public int height() {
            // One line is always reserved, even for empty text; a header wrapping to 2 lines is 6
            // + 2*10 + 3 = 29 px.
            return above + Math.max(1, lines.size()) * 10 + below;
        }

        @Override
        public void render(GuiGraphics g, Font font, int x, int y, int width, int mouseX, int mouseY) {
            int dy = y + above;
            for (FormattedCharSequence line : lines) {
                g.m_280649_(font, line, x, dy, 0xFFFFFF, false);
                // 10 px line pitch, the same figure height() multiplies by.
                dy += 10;
            }
        }
    }

    // --- row: a single label with a right-aligned value ------------------------------------------

    private static final class Row extends GuideEntry {
        private final Component left;
        private final Component right;

        Row(String left, String right) {
            this.left = Component.m_237113_(left).m_130940_(ChatFormatting.WHITE);
            this.right = Component.m_237113_(right).m_130940_(ChatFormatting.AQUA);
        }

        @Override
        public int height() {
            return 12;
        }

        @Override
        public void render(GuiGraphics g, Font font, int x, int y, int width, int mouseX, int mouseY) {
            g.m_280614_(font, left, x + 4, y, 0xFFFFFF, false);
            // Ends the value flush with the right edge at x + width minus its measured width,
            // while the label starts inset 4 px from the left.
            g.m_280614_(font, right, x + width - font.m_92852_(right), y, 0xFFFFFF, false);
        }
    }

    // --- gap / rule ------------------------------------------------------------------------------

    private static final class Gap extends GuideEntry {
        @Override
        public int height() {
            // Fixed 6 px spacer that draws nothing.
            return 6;
        }

        @Override
        public void render(GuiGraphics g, Font font, int x, int y, int width, int mouseX, int mouseY) {}
    }

    private static final class Rule extends GuideEntry {
        @Override
        public int height() {
            return 8;
        }

        @Override
        public void render(GuiGraphics g, Font font, int x, int y, int width, int mouseX, int mouseY) {
            // Two one-pixel bands at y+3 and y+4 across the full width, roughly centred in the 8
            // px height.
            g.m_280509_(x, y + 3, x + width, y + 4, 0xFF0B0B0D);
            g.m_280509_(x, y + 4, x + width, y + 5, 0xFF3A3A44);
        }
    }

    // --- recipes ---------------------------------------------------------------------------------

    private abstract static class Recipe extends GuideEntry {
        final String label;

        Recipe(String label) {
            this.label = label;
        }

        int labelHeight() {
            // A non-empty label adds an 11 px strip above the slots; an empty one collapses it, so
            // the slots start at y.
            return label.isEmpty() ? 0 : 11;
        }

        void drawLabel(GuiGraphics g, Font font, int x, int y) {
            if (!label.isEmpty()) {
                g.m_280614_(font, Component.m_237113_(label).m_130940_(ChatFormatting.YELLOW), x, y, 0xFFFFFF, false);
            }
        }
    }

    private static final class Shapeless extends Recipe {
        private final List<ItemStack> inputs;
        private final ItemStack result;

        Shapeless(String label, List<ItemStack> inputs, ItemStack result) {
            super(label);
            this.inputs = inputs;
            this.result = result;
        }

        @Override
        public int height() {
            // With a label this is 11 + 18 + 5 = 34 px; without one it is 23 px.
            return labelHeight() + SLOT + 5;
        }

        @Override
        public void render(GuiGraphics g, Font font, int x, int y, int width, int mouseX, int mouseY) {
            drawLabel(g, font, x, y);
            int row = y + labelHeight();
            int sx = x + 4;

            // Each input takes an 18 px frame plus 2 px of spacing, so three inputs sit at x+4,
            // x+24 and x+44, and sx ends at x+64.
            for (ItemStack stack : inputs) {
                slot(g, sx, row);
                g.m_280480_(stack, sx + 1, row + 1);
                sx += SLOT + 2;
            }
            // With three inputs the arrow lands at x+67 and the result slot at x+78.
            g.m_280614_(font, Component.m_237113_(">").m_130940_(ChatFormatting.DARK_GRAY), sx + 3, row + 5, 0xFFFFFF, false);
            sx += 14;
            slot(g, sx, row);
            g.m_280480_(result, sx + 1, row + 1);
            // The stack count is drawn only on the result, so a count set on the result stack
            // shows there.
            g.m_280370_(font, result, sx + 1, row + 1);
        }

        @Override
        public ItemStack hovered(int x, int y, int contentWidth, int mouseX, int mouseY) {
            // Repeats render's positions step by step; any layout change in render must be made
            // here too, or tooltips point at the wrong slot.
            int row = y + labelHeight();
            int sx = x + 4;
            for (ItemStack stack : inputs) {
                if (over(mouseX, mouseY, sx, row)) {
                    return stack;
                }
                sx += SLOT + 2;
            }
            // sx+14 matches the advance render makes past the arrow before drawing the result
            // slot.
            return over(mouseX, mouseY, sx + 14, row) ? result : null;
        }
    }

    private static final class Shaped extends Recipe {
        private final String[] pattern;
        private final Map<Character, ItemStack> key;
        private final ItemStack result;

        Shaped(String label, String[] pattern, Map<Character, ItemStack> key, ItemStack result) {
            super(label);
            this.pattern = pattern;
            this.key = key;
            this.result = result;
        }

        @Override
        public int height() {
            // Rows are 19 px apart, so a three-row pattern with a label is 11 + 57 + 5 = 73 px.
            return labelHeight() + pattern.length * (SLOT + 1) + 5;
        }

        @Override
        public void render(GuiGraphics g, Font font, int x, int y, int width, int mouseX, int mouseY) {
            drawLabel(g, font, x, y);
            int top = y + labelHeight();

            for (int r = 0; r < pattern.length; r++) {
                // Each row uses its own string length, so shorter rows simply draw fewer slots.
                for (int c = 0; c < pattern[r].length(); c++) {
                    // A 19 px stride leaves a one-pixel gap between neighbouring 18 px frames.
                    int sx = x + 4 + c * (SLOT + 1);
                    int sy = top + r * (SLOT + 1);
                    slot(g, sx, sy);
                    ItemStack stack = at(r, c);
                    // Cells without an item keep their empty frame, so the grid shape stays
                    // visible.
                    if (stack != null) {
                        g.m_280480_(stack, sx + 1, sy + 1);
                    }
                }
            }

            int rx = resultX(x);
            int ry = resultY(top);
            // The arrow goes 11 px left of the result slot, in the space between the grid and the
            // result.
            g.m_280614_(font, Component.m_237113_(">").m_130940_(ChatFormatting.DARK_GRAY), rx - 11, ry + 5, 0xFFFFFF, false);
            slot(g, rx, ry);
            g.m_280480_(result, rx + 1, ry + 1);
            g.m_280370_(font, result, rx + 1, ry + 1);
        }

        @Override
        public ItemStack hovered(int x, int y, int contentWidth, int mouseX, int mouseY) {
            int top = y + labelHeight();
            for (int r = 0; r < pattern.length; r++) {
                for (int c = 0; c < pattern[r].length(); c++) {
                    ItemStack stack = at(r, c);
                    // Empty cells are skipped, so hovering them shows no tooltip.
                    if (stack != null && over(mouseX, mouseY, x + 4 + c * (SLOT + 1), top + r * (SLOT + 1))) {
                        return stack;
                    }
                }
            }
            return over(mouseX, mouseY, resultX(x), resultY(top)) ? result : null;
        }

        // The result slot sits right of a three-wide grid, centred on the grid's height.
        private int resultX(int x) {
            // 57 is three 19 px columns; the extra 16 leaves room for the arrow, and the position
            // does not change with the pattern's real width.
            return x + 4 + 57 + 16;
        }

        private int resultY(int top) {
            // Centres the slot on the grid height: three rows give (57 - 18) / 2 = 19 with integer
            // division, and one row gives (19 - 18) / 2 = 0.
            return top + (pattern.length * (SLOT + 1) - SLOT) / 2;
        }

        @Nullable
        private ItemStack at(int row, int col) {
            char c = pattern[row].charAt(col);
            // A space means an empty cell; a character missing from the key also yields null from
            // the map lookup.
            return c == ' ' ? null : key.get(c);
        }
    }

    // --- shared drawing --------------------------------------------------------------------------

    private static void slot(GuiGraphics g, int x, int y) {
        // Fills the slot body, then draws one-pixel edges: the top and left in one colour, the
        // bottom and right in another.
        g.m_280509_(x, y, x + SLOT, y + SLOT, 0xFF26262C);
        g.m_280509_(x, y, x + SLOT, y + 1, 0xFF0B0B0D);
        g.m_280509_(x, y, x + 1, y + SLOT, 0xFF0B0B0D);
        g.m_280509_(x, y + SLOT - 1, x + SLOT, y + SLOT, 0xFF44444E);
        g.m_280509_(x + SLOT - 1, y, x + SLOT, y + SLOT, 0xFF44444E);
    }

    private static boolean over(int mouseX, int mouseY, int sx, int sy) {
        // Half-open bounds make the hit area exactly SLOT pixels wide, so mouseX == sx + 18
        // already falls outside the slot.
        return mouseX >= sx && mouseX < sx + SLOT && mouseY >= sy && mouseY < sy + SLOT;
    }
}
