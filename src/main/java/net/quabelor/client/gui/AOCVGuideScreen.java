/*
 * Draws a tabbed reference panel: a fixed-width frame with a row of tabs above it and a body that
 * shows either a character list with a detail view or a vertically scrolling list of GuideEntry
 * items built by GuidePages. m_7856_ computes every layout coordinate, and all draw and input
 * methods read those fields. rebuild measures the entries against textWidth() to get
 * contentHeight, which drives maxScroll, clampScroll and the scrollbar. Tab changes go through
 * select, which saves the leaving tab's scroll in scrollMemory and restores the target's. The
 * static lastTab and lastCharacter carry the selection into the next instance.
 */
package net.quabelor.client.gui;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.quabelor.client.AOCVKeyMappings;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/** The Age of Compound V in-game guide: tabbed, scrolling, with character skins. */
@OnlyIn(Dist.CLIENT)
public class AOCVGuideScreen extends Screen {

    /**
     * The panel height is capped by PANEL_MAX_HEIGHT, but m_7856_ shrinks it on short screens; the
     * tabs sit TAB_HEIGHT above the panel top.
     */
    private static final int PANEL_WIDTH = 356;
    private static final int PANEL_MAX_HEIGHT = 226;
    private static final int TITLE_HEIGHT = 17;
    private static final int TAB_HEIGHT = 19;
    private static final int TAB_GAP = 2;
    private static final int SCROLLBAR = 5;
    private static final int PADDING = 7;

    // Palette (ARGB).
    private static final int PANEL_BG = 0xFF1E1E22;
    private static final int PANEL_LIGHT = 0xFF3E3E48;
    private static final int PANEL_DARK = 0xFF0A0A0C;
    private static final int TITLE_BG = 0xFF2A2A32;
    private static final int INSET_BG = 0xFF111114;
    private static final int TAB_IDLE = 0xFF17171B;
    private static final int TAB_HOVER = 0xFF2E2E36;
    private static final int ACCENT = 0xFFD8A227;
    /**
     * The character list column and row pitch are shared by drawCharacters and m_6375_, so the
     * click areas match the drawn rows exactly.
     */
    private static final int LIST_WIDTH = 84;
    private static final int LIST_ROW = 15;

    // Remember the last tab and character across opens of the GUI.
    private static GuidePages.Tab lastTab = GuidePages.Tab.CHARACTERS;
    private static int lastCharacter = 0;

    /**
     * Per-tab scroll offsets saved when a tab is left; this is an instance field, so every new
     * screen starts with no memory and getOrDefault yields 0.0 for unseen tabs.
     */
    private final Map<GuidePages.Tab, Double> scrollMemory = new EnumMap<>(GuidePages.Tab.class);
    /**
     * Seeded from the statics at construction, so reopening lands on the previous tab and
     * character.
     */
    private GuidePages.Tab tab = lastTab;
    private int character = lastCharacter;
    /**
     * Stays empty until rebuild runs from m_7856_.
     */
    private List<GuideEntry> entries = List.of();

    /**
     * All zero until m_7856_ runs; everything derived from them assumes that call has happened.
     */
    private int panelLeft, panelTop, panelHeight;
    private int bodyLeft, bodyTop, bodyRight, bodyBottom;

    /**
     * Pixel offset of the content from its top, kept within [0, maxScroll()] by clampScroll.
     */
    private double scroll;
    /**
     * Sum of the measured entry heights from the last rebuild.
     */
    private int contentHeight;

    public AOCVGuideScreen() {
        super(Component.m_237113_("Age of Compound V"));
    }

    @Override
    protected void m_7856_() {
        // For example, with f_96544_ = 240 the height is min(226, 160) = 160 and the top is (240 -
        // 160) / 2 + 5 = 45, which leaves room for the tabs at 26 and the button ending at 232.
        panelHeight = Math.min(PANEL_MAX_HEIGHT, this.f_96544_ - 80);
        panelLeft = (this.f_96543_ - PANEL_WIDTH) / 2;
        panelTop = (this.f_96544_ - panelHeight) / 2 + 5;

        // The body is inset by PADDING, and its top also clears the 17-pixel title bar plus 4.
        bodyLeft = panelLeft + PADDING;
        bodyRight = panelLeft + PANEL_WIDTH - PADDING;
        bodyTop = panelTop + TITLE_HEIGHT + 4;
        bodyBottom = panelTop + panelHeight - PADDING;

        // The button is 110 wide, centred, and placed 7 below the panel; its action is the same
        // m_7379_ call the guide key makes in m_7933_.
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_())
                .m_252987_((this.f_96543_ - 110) / 2, panelTop + panelHeight + 7, 110, 20)
                .m_253136_());

        // false keeps the current scroll field instead of the remembered one, and rebuild still
        // clamps it to the new layout; on the first run scroll is 0.
        rebuild(false);
    }

    /** Re-layout the current tab, optionally restoring its remembered scroll. */
    private void rebuild(boolean restoreScroll) {
        // Entries are rebuilt from scratch on every call, so the wrap width always reflects the
        // current layout.
        entries = GuidePages.build(tab);
        int total = 0;
        for (GuideEntry entry : entries) {
            // measure is given the font and current wrap width before height() is read for the
            // total.
            entry.measure(f_96547_, textWidth());
            total += entry.height();
        }
        contentHeight = total;
        // Restoring takes the saved offset, or 0.0; clampScroll then pulls it back in if the
        // content is now shorter.
        if (restoreScroll) scroll = scrollMemory.getOrDefault(tab, 0.0);
        clampScroll();
    }

    private boolean isCharacters() {
        return tab == GuidePages.Tab.CHARACTERS;
    }

    private int textWidth() {
        // With the full 356-pixel panel the body is 342 wide, so text gets 325. Drawn from
        // bodyLeft + 8, it stops 2 pixels short of the scrollbar at bodyRight - 7.
        return bodyRight - bodyLeft - SCROLLBAR - 12;
    }

    private void select(GuidePages.Tab next) {
        // Re-selecting the active tab does nothing: no sound and no scroll change.
        if (next == tab) return;
        // The leaving tab's offset must be saved before tab changes, or it would be filed under
        // the new tab.
        scrollMemory.put(tab, scroll);
        tab = next;
        lastTab = next;
        rebuild(true);
        click();
    }

    private void click() {
        // The sound plays only when f_96541_ is set; otherwise the call silently does nothing.
        if (f_96541_ != null)
            f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
    }

    private int viewHeight() {
        return bodyBottom - bodyTop;
    }

    private double maxScroll() {
        // The character tab never scrolls, so wheel and up/down input there fall through to the
        // list or to super.
        if (isCharacters()) return 0;
        // The 8 pixels leave a bottom margin. With 300 content in a 198-high view, max is 300 -
        // 198 + 8 = 110; shorter content gives 0.
        return Math.max(0, contentHeight - viewHeight() + 8);
    }

    private void clampScroll() {
        // min is applied before max, so when maxScroll is 0 the result is always 0, even for a
        // negative scroll.
        scroll = Math.max(0, Math.min(scroll, maxScroll()));
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    // ---------------------------------------------------------------- frame

    private static void raised(GuiGraphics g, int x, int y, int w, int h, int fill) {
        // Fill first, then the edges on top. Light is on the top and left, dark on the bottom and
        // right; the right edge is drawn last, so the top-right pixel ends up dark.
        g.m_280509_(x, y, x + w, y + h, fill);
        g.m_280509_(x, y, x + w, y + 1, PANEL_LIGHT);
        g.m_280509_(x, y, x + 1, y + h, PANEL_LIGHT);
        g.m_280509_(x, y + h - 1, x + w, y + h, PANEL_DARK);
        g.m_280509_(x + w - 1, y, x + w, y + h, PANEL_DARK);
    }

    private static void sunken(GuiGraphics g, int x, int y, int w, int h, int fill) {
        // Same shape as raised with the edge colours swapped, so the area looks recessed.
        g.m_280509_(x, y, x + w, y + h, fill);
        g.m_280509_(x, y, x + w, y + 1, PANEL_DARK);
        g.m_280509_(x, y, x + 1, y + h, PANEL_DARK);
        g.m_280509_(x, y + h - 1, x + w, y + h, PANEL_LIGHT);
        g.m_280509_(x + w - 1, y, x + w, y + h, PANEL_LIGHT);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        drawFrame(graphics);
        drawTabs(graphics, mouseX, mouseY);
        // Only one body drawer runs; drawCharacters always returns null, so an item tooltip can
        // come only from a scrolling page.
        ItemStack tooltip = isCharacters()
                ? drawCharacters(graphics, mouseX, mouseY)
                : drawScrollingPage(graphics, mouseX, mouseY);
        // The super call comes after the panel so whatever it draws lands above it, and the
        // tooltip is drawn last, on top of everything.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        if (tooltip != null && f_96541_ != null) {
            graphics.m_280666_(f_96547_, Screen.m_280152_(f_96541_, tooltip), mouseX, mouseY);
        }
    }

    private void drawFrame(GuiGraphics graphics) {
        raised(graphics, panelLeft, panelTop, PANEL_WIDTH, panelHeight, PANEL_BG);
        int titleBottom = panelTop + TITLE_HEIGHT;
        graphics.m_280509_(panelLeft + 1, panelTop + 1, panelLeft + PANEL_WIDTH - 1, titleBottom, TITLE_BG);
        graphics.m_280509_(panelLeft + 1, titleBottom, panelLeft + PANEL_WIDTH - 1, titleBottom + 1, PANEL_DARK);
        graphics.m_280614_(f_96547_, Component.m_237113_("AGE OF COMPOUND V").m_130940_(ChatFormatting.BOLD),
                panelLeft + PADDING, panelTop + 5, 0xFFE4E4EA, false);
        String hint = AOCVKeyMappings.GUIDE.m_90863_().getString() + " to close";
        // The hint is right-aligned by subtracting its measured width from the panel's right
        // padding edge.
        graphics.m_280056_(f_96547_, hint, panelLeft + PANEL_WIDTH - PADDING - f_96547_.m_92895_(hint), panelTop + 5, 0xFF6A6A74, false);
    }

    private void drawTabs(GuiGraphics graphics, int mouseX, int mouseY) {
        GuidePages.Tab[] tabs = GuidePages.Tab.values();
        int width = tabWidth();
        // The tabs occupy the strip directly above panelTop, the same rectangle m_6375_ hit-tests.
        int y = panelTop - TAB_HEIGHT;
        for (int i = 0; i < tabs.length; i++) {
            int x = tabX(i, width);
            boolean active = tabs[i] == tab;
            boolean hover = !active && inside(mouseX, mouseY, x, y, width, TAB_HEIGHT);
            // The active tab is 2 taller and starts 1 higher, so its bottom reaches panelTop + 1
            // and overlaps the frame.
            int h = active ? TAB_HEIGHT + 2 : TAB_HEIGHT;
            int top = active ? y - 1 : y;
            raised(graphics, x, top, width, h, active ? TITLE_BG : (hover ? TAB_HOVER : TAB_IDLE));
            if (active) {
                // This paints title colour over the overlap, so the active tab merges into the
                // title bar with no border line between them.
                graphics.m_280509_(x + 1, panelTop - 1, x + width - 1, panelTop + 1, TITLE_BG);
                graphics.m_280509_(x + 2, top + 1, x + width - 2, top + 2, ACCENT);
            }
            // The title is centred on the tab and drawn one pixel lower on the active tab to
            // follow its raised top.
            graphics.m_280137_(f_96547_, tabs[i].title, x + width / 2, top + (active ? 7 : 6),
                    active ? 0xFFFFFFFF : (hover ? 0xFFD0D0D8 : 0xFF87878F));
        }
    }

    private GuideCharacter current() {
        // character must be a valid index into ALL; the modulo steps and the bounded click loop
        // keep it in range.
        return GuideCharacter.ALL.get(character);
    }

    private @Nullable ItemStack drawCharacters(GuiGraphics graphics, int mouseX, int mouseY) {
        List<GuideCharacter> all = GuideCharacter.ALL;
        int listH = bodyBottom - bodyTop;

        sunken(graphics, bodyLeft, bodyTop, LIST_WIDTH, listH, INSET_BG);
        for (int i = 0; i < all.size(); i++) {
            // Rows start 3 below the body top at 15-pixel pitch; m_6375_ uses the same formula for
            // hits.
            int rowY = bodyTop + 3 + i * LIST_ROW;
            boolean active = i == character;
            boolean hover = !active && inside(mouseX, mouseY, bodyLeft + 1, rowY, LIST_WIDTH - 2, LIST_ROW);
            if (active) {
                graphics.m_280509_(bodyLeft + 1, rowY, bodyLeft + LIST_WIDTH - 1, rowY + LIST_ROW - 1, 0xFF2C2C34);
                graphics.m_280509_(bodyLeft + 1, rowY, bodyLeft + 3, rowY + LIST_ROW - 1, ACCENT);
            } else if (hover) {
                graphics.m_280509_(bodyLeft + 1, rowY, bodyLeft + LIST_WIDTH - 1, rowY + LIST_ROW - 1, 0xFF212128);
            }
            graphics.m_280056_(f_96547_, all.get(i).name, bodyLeft + PADDING, rowY + 4,
                    active ? 0xFFFFFFFF : (hover ? 0xFFC8C8D0 : 0xFF9A9AA4), false);
        }

        int detailX = bodyLeft + LIST_WIDTH + 5;
        int detailW = bodyRight - detailX;
        sunken(graphics, detailX, bodyTop, detailW, listH, INSET_BG);

        GuideCharacter c = current();
        int x = detailX + PADDING;
        // The scale fits the 32-pixel-tall figure into the body minus 26, clamped to 2..4. A
        // 198-high body gives 172 / 32 = 5, so 4; a 132-high body gives 106 / 32 = 3.
        int scale = Math.max(2, Math.min(4, (listH - 26) / GuideCharacter.HEIGHT));
        // The plate adds 5 pixels on each side, which is why the skin is drawn at +5 on both axes.
        int plateW = GuideCharacter.WIDTH * scale + 10;
        int plateH = GuideCharacter.HEIGHT * scale + 10;
        sunken(graphics, x, bodyTop + 7, plateW, plateH, 0xFF191920);
        c.drawSkin(graphics, x + 5, bodyTop + 12, scale);

        // Name, underline, then the control bindings with striped rows.
        int textX = x + plateW + 9;
        int textW = bodyRight - PADDING - textX;
        int y = bodyTop + 8;
        graphics.m_280614_(f_96547_, Component.m_237113_(c.name).m_130940_(ChatFormatting.BOLD), textX, y, ACCENT, false);
        graphics.m_280509_(textX, y + 11, textX + textW, y + 12, 0x30FFFFFF);
        y += 16;

        for (int i = 0; i < c.controls.size(); i++) {
            String[] row = c.controls.get(i);
            // Only even rows get the faint stripe.
            if (i % 2 == 0) graphics.m_280509_(textX - 3, y - 2, textX + textW + 3, y + 10, 0x0EFFFFFF);
            graphics.m_280056_(f_96547_, row[0], textX, y, 0xFFE4E4EA, false);
            // The input text is right-aligned to the name underline's right end.
            graphics.m_280614_(f_96547_, Component.m_237113_(row[1]).m_130940_(ChatFormatting.AQUA),
                    textX + textW - f_96547_.m_92895_(row[1]), y, 0xFFFFFF, false);
            y += 12;
        }

        if (!c.note.isEmpty()) {
            // The note starts below whichever is lower: the last control row plus 6, or the skin
            // plate's bottom plus 7.
            int noteY = Math.max(y + 6, bodyTop + 7 + plateH + 7);
            int noteW = detailW - PADDING * 2;
            // The note is wrapped to the detail width minus padding, and each wrapped line
            // advances 10 pixels.
            for (FormattedCharSequence line : f_96547_.m_92923_(Component.m_237113_(c.note).m_130940_(ChatFormatting.GRAY), noteW)) {
                graphics.m_280649_(f_96547_, line, x, noteY, 0xFFFFFF, false);
                noteY += 10;
            }
        }
        return null;
    }

    private @Nullable ItemStack drawScrollingPage(GuiGraphics graphics, int mouseX, int mouseY) {
        int w = bodyRight - bodyLeft;
        int h = bodyBottom - bodyTop;
        sunken(graphics, bodyLeft, bodyTop, w, h, INSET_BG);

        int clipTop = bodyTop + 1;
        int clipBottom = bodyBottom - 1;
        // Drawing is confined to one pixel inside the sunken border until m_280618_ after the
        // loop, so partly scrolled entries are cut at the edges.
        graphics.m_280588_(bodyLeft + 1, clipTop, bodyRight - 1, clipBottom);

        ItemStack hovered = null;
        // Only the vertical range is checked, so entries scrolled out of view can't produce a
        // tooltip.
        boolean mouseInside = mouseY >= clipTop && mouseY < clipBottom;
        int x = bodyLeft + 8;
        int width = textWidth();
        // The first entry starts 5 below the body top, shifted up by the scroll offset.
        int y = bodyTop + 5 - (int) scroll;
        for (GuideEntry entry : entries) {
            int eh = entry.height();
            // Entries wholly outside the clip are skipped, but y still advances by every height so
            // the later positions stay correct.
            if (y + eh >= clipTop && y < clipBottom) {
                entry.render(graphics, f_96547_, x, y, width, mouseX, mouseY);
                // The first entry that reports a hover wins; later ones are not asked.
                if (mouseInside && hovered == null) hovered = entry.hovered(x, y, width, mouseX, mouseY);
            }
            y += eh;
        }
        graphics.m_280618_();
        drawScrollbar(graphics);
        return hovered;
    }

    private void drawScrollbar(GuiGraphics graphics) {
        double max = maxScroll();
        int x = bodyRight - SCROLLBAR - 2;
        int top = bodyTop + 2;
        int track = bodyBottom - bodyTop - 4;
        // Nothing is drawn, not even the track, when the content fits.
        if (max <= 0) return;
        graphics.m_280509_(x, top, x + SCROLLBAR, top + track, 0xFF0B0B0D);
        // The thumb is track squared over content, at least 18, computed in long to avoid
        // overflow. A 194 track with 300 content gives 37636 / 300 = 125.
        int thumb = Math.max(18, (int) ((long) track * track / contentHeight));
        // The thumb position maps scroll / max onto the free track. Scroll 55 of 110 puts it (194
        // - 125) / 2 = 34 below the top.
        int y = top + (int) (scroll / max * (track - thumb));
        graphics.m_280509_(x, y, x + SCROLLBAR, y + thumb, 0xFF4A4A54);
        graphics.m_280509_(x, y, x + SCROLLBAR, y + 1, 0xFF6E6E7A);
        graphics.m_280509_(x, y + thumb - 1, x + SCROLLBAR, y + thumb, 0xFF232329);
    }

    // ---------------------------------------------------------------- input

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int mx = (int) mouseX;
        int my = (int) mouseY;
        GuidePages.Tab[] tabs = GuidePages.Tab.values();
        int width = tabWidth();
        for (int i = 0; i < tabs.length; i++) {
            // Tabs are tested before the list, and each hit returns at once, so one click does one
            // thing.
            if (inside(mx, my, tabX(i, width), panelTop - TAB_HEIGHT, width, TAB_HEIGHT)) {
                select(tabs[i]);
                return true;
            }
        }
        if (isCharacters()) {
            for (int i = 0; i < GuideCharacter.ALL.size(); i++) {
                if (inside(mx, my, bodyLeft + 1, bodyTop + 3 + i * LIST_ROW, LIST_WIDTH - 2, LIST_ROW)) {
                    character = i;
                    lastCharacter = i;
                    click();
                    return true;
                }
            }
        }
        // Clicks outside the tabs and the list go to super, which reaches the Done button.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (maxScroll() > 0) {
            // Each wheel step moves 18 pixels; a positive delta lowers scroll, moving toward the
            // top.
            scroll -= delta * 18;
            clampScroll();
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // The guide key closes the screen before the arrow handling runs.
        if (AOCVKeyMappings.GUIDE.m_90832_(keyCode, scanCode)) {
            m_7379_();
            return true;
        }
        GuidePages.Tab[] tabs = GuidePages.Tab.values();
        switch (keyCode) {
            case 263 -> { // left arrow
                // Adding tabs.length before the modulo keeps the index non-negative, so left from
                // the first tab wraps to the last.
                select(tabs[(tab.ordinal() + tabs.length - 1) % tabs.length]);
                return true;
            }
            case 262 -> { // right arrow
                select(tabs[(tab.ordinal() + 1) % tabs.length]);
                return true;
            }
            case 265 -> { // up arrow
                if (isCharacters()) {
                    // The same wrap trick: up from the first character goes to the last.
                    character = (character + GuideCharacter.ALL.size() - 1) % GuideCharacter.ALL.size();
                    lastCharacter = character;
                } else {
                    scroll -= 18;
                    clampScroll();
                }
                return true;
            }
            case 264 -> { // down arrow
                if (isCharacters()) {
                    character = (character + 1) % GuideCharacter.ALL.size();
                    lastCharacter = character;
                } else {
                    scroll += 18;
                    clampScroll();
                }
                return true;
            }
            default -> {
                return super.m_7933_(keyCode, scanCode, modifiers);
            }
        }
    }

    private int tabWidth() {
        int count = GuidePages.Tab.values().length;
        // With four tabs, for example, each is (356 - 6) / 4 = 87 wide; integer division can leave
        // a few pixels unused at the right.
        return (PANEL_WIDTH - TAB_GAP * (count - 1)) / count;
    }

    private int tabX(int index, int width) {
        return panelLeft + index * (width + TAB_GAP);
    }

    private static boolean inside(int mouseX, int mouseY, int x, int y, int w, int h) {
        // The edges are half-open: x + w and y + h are outside.
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    /** Opens the guide GUI. */
    public static void open() {
        // Builds a fresh screen each time; only the static tab and character carry over.
        Minecraft.m_91087_().m_91152_(new AOCVGuideScreen());
    }
}
