/*
 * Drives the guide screen and the clash flash on the client, checking both the open screen and
 * pixels of rendered frames. Tab and row selection are read from the accent colour at fixed
 * points, the scroll position from the scrollbar colours at x 970, and flashes from the pixel at
 * (10, 10), which shows the sky when no flash is running. Key numbers are GLFW codes: 72 is H, 256
 * Escape, 262 right, 263 left, 264 down and 265 up. Pixels are masked with 0xFFFFFF so alpha is
 * ignored.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.quabelor.client.gui.AOCVGuideScreen;

// Frames are 1280 x 720 pixels, twice the gui size. The guide's remembered tab and character and the
// flash are static, so each test leaves the guide on Homelander in the Characters tab and lets its flashes run out.
class GuideTest {

    /**
     * Colour of the pixel at (10, 10) with no flash running.
     */
    private static final int SKY = 0x7BA4D9;
    private static final int ACCENT = 0xD8A227;
    /** The accent line of the Characters, Crafting and Loot tabs, at y 106. */
    private static final int CHARACTERS = 400, CRAFTING = 638, LOOT = 876;
    /** The accent bar of the first and of the last (eighth) character row, at x 301. */
    private static final int FIRST_ROW = 194, LAST_ROW = 404;
    /**
     * Scrollbar thumb and track colours, sampled at x 970.
     */
    private static final int THUMB = 0x4A4A54, TRACK = 0x0B0B0D;

    @Test
    void theGuideKeyOpensItAndHOrEscapeClosesIt() {
        Play play = new Play();
        Minecraft mc = Minecraft.m_91087_();
        // key guide presses the guide keybind; H and Escape each close the screen.
        play.run("join Reader", "key guide");
        assertTrue(mc.f_91080_ instanceof AOCVGuideScreen);
        play.run("key 72");
        assertNull(mc.f_91080_);
        play.run("key guide", "key 256");
        assertNull(mc.f_91080_);
    }

    @Test
    void theGuideCommandOpensItThroughAPacket() {
        Play play = new Play();
        // The server-side command sends S2COpenGuidePacket, and the client opens the screen on
        // receipt.
        String out = play.run("join Asker", "/aocv guide");
        assertTrue(out.contains("[client] packet received: age_of_compound_v:main S2COpenGuidePacket"));
        assertTrue(Minecraft.m_91087_().f_91080_ instanceof AOCVGuideScreen);
    }

    @Test
    void arrowKeysSwitchTabsAndCharactersWrappingAroundAndReopeningKeepsThem() {
        Play play = new Play();
        Minecraft mc = Minecraft.m_91087_();
        play.run("join Browser", "key guide");
        // The guide opens on Characters; left wraps to Loot with a click sound, and right comes
        // back.
        assertEquals(ACCENT, mc.renderFrame().getRGB(CHARACTERS, 106) & 0xFFFFFF);
        assertTrue(play.run("key 263").contains("[client] sound: minecraft:ui.button.click"));
        assertEquals(ACCENT, mc.renderFrame().getRGB(LOOT, 106) & 0xFFFFFF);
        play.run("key 262");
        assertEquals(ACCENT, mc.renderFrame().getRGB(CHARACTERS, 106) & 0xFFFFFF);
        // A second right moves to Crafting; closing and reopening keeps Crafting.
        play.run("key 262", "key 72", "key guide");
        assertEquals(ACCENT, mc.renderFrame().getRGB(CRAFTING, 106) & 0xFFFFFF);

        // Back on Characters, up from the first row wraps to the eighth, which reopening keeps and
        // down wraps back to the first.
        play.run("key 263", "key 265");
        assertEquals(ACCENT, mc.renderFrame().getRGB(301, LAST_ROW) & 0xFFFFFF);
        play.run("key 256", "key guide");
        assertEquals(ACCENT, mc.renderFrame().getRGB(301, LAST_ROW) & 0xFFFFFF);
        play.run("key 264");
        assertEquals(ACCENT, mc.renderFrame().getRGB(301, FIRST_ROW) & 0xFFFFFF);
        assertNotEquals(ACCENT, mc.renderFrame().getRGB(301, LAST_ROW) & 0xFFFFFF);
    }

    @Test
    void aPageScrollsNoFurtherThanItsTopAndItsEnd() {
        Play play = new Play();
        Minecraft mc = Minecraft.m_91087_();
        // The scrollbar's thumb at its top (y 192) or at its bottom (y 574), on the Crafting tab.
        play.run("join Scroller", "key guide", "key 262", "scroll 1", "key 264");
        assertEquals(TRACK, mc.renderFrame().getRGB(970, 192) & 0xFFFFFF, "one step down from the top");
        String[] down = new String[40];
        Arrays.fill(down, "scroll -1");
        // Forty scroll steps reach the end and stop there with the thumb at its bottom; up then
        // moves one step back.
        play.run(down);
        assertEquals(THUMB, mc.renderFrame().getRGB(970, 574) & 0xFFFFFF);
        play.run("key 265");
        assertEquals(TRACK, mc.renderFrame().getRGB(970, 574) & 0xFFFFFF, "one step up from the end");
        // Returns to Characters and closes, restoring the state the next test expects.
        play.run("key 263", "key 72");
    }

    @Test
    void aClashFlashWhitensTheScreenUntilItRunsOut() {
        Play play = new Play();
        Minecraft mc = Minecraft.m_91087_();
        play.run("join Watcher", "op", "/aocv test clash", "tick 2");
        int lit = mc.renderFrame().getRGB(10, 10);
        // Two ticks after a forced clash the pixel's red and blue are both above 0xE0, near white.
        assertTrue((lit >> 16 & 0xFF) > 0xE0 && (lit & 0xFF) > 0xE0, Integer.toHexString(lit));
        play.run("tick 20");
        assertEquals(SKY, mc.renderFrame().getRGB(10, 10) & 0xFFFFFF);
    }

    @Test
    void aFlashReplacesTheCurrentOneOnlyIfAtLeastAsStrongAsWhatRemainsOfIt() {
        Play play = new Play();
        Minecraft mc = Minecraft.m_91087_();
        // Near's own clash flashes Near for 21 ticks at 0.975; Far's, 50 blocks off, for 6 at 0.35.
        play.run("join Near", "op", "join Far", "op", "tp 50 0 0");
        play.run("Far: /aocv test clash", "Near: /aocv test clash", "tick 10");
        assertNotEquals(SKY, mc.renderFrame().getRGB(10, 10) & 0xFFFFFF, "a stronger flash takes over");
        // Near's 21-tick flash has 5 ticks left when Far's 6-tick 0.35 flash arrives, which is not
        // enough to replace it.
        play.run("tick 20", "Near: /aocv test clash", "tick 16", "Far: /aocv test clash", "tick 4");
        assertEquals(SKY, mc.renderFrame().getRGB(10, 10) & 0xFFFFFF, "it does not beat 5 ticks left at 0.975");
        // This time Near's flash has run 19 ticks and has 2 left, so Far's flash replaces it.
        play.run("Near: /aocv test clash", "tick 19", "Far: /aocv test clash", "tick 3");
        assertNotEquals(SKY, mc.renderFrame().getRGB(10, 10) & 0xFFFFFF, "it beats 2 ticks left at 0.975");
        // Lets every flash run out before the next test.
        play.run("tick 10");
    }
}
