/*
 * Holds the fixed roster shown on the guide's character tab, each entry with a name, an optional
 * skin texture, a note and action/input control pairs, and draws a skin's front view. The
 * constructor pairs the flat string arguments into two-element arrays and turns a skin name into a
 * texture path under age_of_compound_v. The order of ALL is the index the screen stores. drawSkin
 * blits each face listed in PARTS at its offset times the scale, so the figure covers WIDTH ×
 * HEIGHT skin pixels scaled.
 */
package net.quabelor.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/** Reference for one character. controls are {@code {"action", "input"}} pairs. */
@OnlyIn(Dist.CLIENT)
public final class GuideCharacter {

    public final String name;
    public final @Nullable ResourceLocation skin;
    public final String note;
    public final List<String[]> controls;

    /**
     * Controls come in as a flat action, input, action, input sequence.
     */
    private GuideCharacter(String name, @Nullable String skin, String note, String... controls) {
        this.name = name;
        // A null skin gives a null texture, and drawSkin then draws nothing, as for Shrink.
        this.skin = skin == null
                ? null
                : new ResourceLocation("age_of_compound_v", "textures/models/entity/" + skin + ".png");
        this.note = note;
        List<String[]> pairs = new ArrayList<>();
        // i + 1 < length drops an unpaired trailing string; five strings give two pairs.
        for (int i = 0; i + 1 < controls.length; i += 2) {
            pairs.add(new String[] {controls[i], controls[i + 1]});
        }
        // The list is copied into an unmodifiable list, so callers can't add or remove rows.
        this.controls = List.copyOf(pairs);
    }

    /**
     * The list position is the index AOCVGuideScreen stores and cycles through, so reordering
     * changes which character is remembered.
     */
    public static final List<GuideCharacter> ALL = List.of(
            new GuideCharacter("Homelander", "homelander_skin",
                    "Sneak while scrolling to go straight to min or max.",
                    "Laser eyes", "hold power key",
                    "Laser power", "hold, scroll",
                    "Flight speed", "hold, scroll",
                    "Grab", "toggle, scroll",
                    "Heartbeat vision", "toggle",
                    "X-ray vision", "toggle",
                    "Mask", "Right Shift"),
            new GuideCharacter("Soldier Boy", "soldier_boy_skin",
                    "The blast takes the power off anything it hits. Any power.",
                    "Charge up", "hold power key"),
            new GuideCharacter("A-Train", "a_train_skin", "",
                    "Super speed", "toggle",
                    "Speed", "hold, scroll",
                    "Wall running", "while speed is on",
                    "Goggles", "Right Shift"),
            new GuideCharacter("Starlight", "starlight_skin", "",
                    "Glow burst", "power key",
                    "Beam", "toggle, then attack",
                    "Flight", "always on"),
            new GuideCharacter("Queen Maeve", "queen_maeve_skin",
                    "Only Maeve can use her sword. Anyone else does no damage and drops it.",
                    "Block", "hold"),
            new GuideCharacter("Butcher", "butcher_skin", "",
                    "Laser eyes", "hold power key",
                    "Laser power", "hold, scroll"),
            new GuideCharacter("Translucent", "translucent_skin", "",
                    "Invisibility", "toggle"),
            new GuideCharacter("Shrink", null,
                    "10 steps. Small = faster. Smaller = no fall damage.",
                    "Shrink", "hold, scroll")
    );

    // Front faces on the skin texture: {u, v, width, height, xOff, yOff} of the body parts and their overlays.
    private static final int[][] PARTS = {
            {8, 8, 8, 8, 4, 0},    // head
            {44, 20, 4, 12, 0, 8}, // right arm
            {20, 20, 8, 12, 4, 8}, // body
            {36, 52, 4, 12, 12, 8},// left arm
            {4, 20, 4, 12, 4, 20}, // right leg
            {20, 52, 4, 12, 8, 20},// left leg
            {40, 8, 8, 8, 4, 0},   // hat overlay
            {44, 36, 4, 12, 0, 8}, // right sleeve
            {20, 36, 8, 12, 4, 8}, // jacket
            {52, 52, 4, 12, 12, 8},// left sleeve
            {4, 36, 4, 12, 4, 20}, // right pants
            {4, 52, 4, 12, 8, 20}, // left pants
    };

    /**
     * A width of 16 is arm 4 + body 8 + arm 4; a height of 32 is head 8 + body 12 + legs 12,
     * matching the offsets in PARTS.
     */
    public static final int WIDTH = 16;  // in skin pixels
    public static final int HEIGHT = 32;

    /** Draws the skin's front view from a 64x64 texture. */
    public void drawSkin(GuiGraphics graphics, int x, int y, int scale) {
        if (skin == null) return;
        for (int[] p : PARTS) {
            // Each part's size and offset are multiplied by scale, while it samples its unscaled
            // width × height region at (u, v) of the 64 × 64 texture. The overlay rows come after
            // the base rows in PARTS, so they are drawn over them.
            graphics.m_280411_(skin, x + p[4] * scale, y + p[5] * scale,
                    p[2] * scale, p[3] * scale, p[0], p[1], p[2], p[3], 64, 64);
        }
    }
}
