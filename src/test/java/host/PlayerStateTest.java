/*
 * Each test starts its own Play and runs typed game lines, then reads the mod's per-player state
 * from the lines the client prints. The tests cover several paths: state sent to the client, kept
 * across a relog, partly reset by death, kept on return from the End, sent for another player who
 * comes into view, and flipped by the mask key. They also check that two server packets act on the
 * client. Each Play.run clears the shared capture first, so every output string holds only what
 * those lines printed. Each assertion passes the whole output as its message, so a failure shows
 * it.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.quabelor.client.gui.AOCVGuideScreen;
import org.junit.jupiter.api.Test;

class PlayerStateTest {

    /** The start of a line printed when the client applies a state to NAME's copy. */
    private static final String CLIENT = "\\[client] %s \\(id \\d+\\) state: \\{age_of_compound_v:player_state=\\{";

    @Test
    void stateReachesTheClientAndSurvivesARelog() {
        Play play = new Play();
        // Lines with no "NAME: " prefix act as the player who joined last, so op and the following
        // /aocv lines apply to PlayerA.
        play.run("join PlayerA", "op");
        // The final tick gives server and client a step, so the client's state line for these
        // changes lands in this output.
        String out = play.run("/aocv test doses 3", "/aocv test shrink 4", "/aocv skins off", "tick");
        String a = CLIENT.formatted("PlayerA");
        // For PlayerA the pattern matches a line such as "[client] PlayerA (id 7) state:
        // {age_of_compound_v:player_state={SkinsDisabled=1, MaskOpen=0, ShrinkStep=4, Doses=3,".
        // The id may be any number, and the fields must appear in exactly this order.
        assertTrue(Pattern.compile(a + "SkinsDisabled=1, MaskOpen=0, ShrinkStep=4, Doses=3,").matcher(out).find(), out);

        // Leaving and rejoining the same name must bring back all three values, both in the client
        // line and in /aocv debug.
        out = play.run("leave", "rejoin", "/aocv debug");
        assertTrue(Pattern.compile(a + "SkinsDisabled=1, MaskOpen=0, ShrinkStep=4, Doses=3,").matcher(out).find(), out);
        assertTrue(out.contains("[PlayerA] skins: disabled"));
        assertTrue(out.contains("[PlayerA] shrink step: 4 / 10"));
        assertTrue(out.contains("[PlayerA] doses: 3"));
    }

    @Test
    void deathKeepsOnlySkinsAndReturningFromTheEndKeepsEverything() {
        Play play = new Play();
        play.run("join PlayerB", "op", "/aocv test doses 3", "/aocv test shrink 4", "/aocv skins off", "tick");
        String b = CLIENT.formatted("PlayerB");
        String out = play.run("die", "/aocv debug");
        // After death only the skins flag survives: ShrinkStep and Doses fall back to 0 while
        // SkinsDisabled stays 1.
        assertTrue(Pattern.compile(b + "SkinsDisabled=1, MaskOpen=0, ShrinkStep=0, Doses=0,").matcher(out).find(), out);
        assertTrue(out.contains("[PlayerB] doses: 0"));

        play.run("/aocv test doses 2", "/aocv test shrink 5", "tick");
        // Game handles "return" as a respawn with its flag set to true. Here every value must
        // carry over, so the client line shows shrink step 5 and 2 doses.
        out = play.run("return", "/aocv debug");
        assertTrue(out.contains("PlayerB came back from the End"));
        assertTrue(Pattern.compile(b + "SkinsDisabled=1, MaskOpen=0, ShrinkStep=5, Doses=2,").matcher(out).find(), out);
        assertTrue(out.contains("[PlayerB] shrink step: 5 / 10"));
        assertTrue(out.contains("[PlayerB] doses: 2"));
    }

    @Test
    void anotherPlayersStateReachesThisClientWhenInViewAndWhenItChanges() {
        Play play = new Play();
        // PlayerC joins first and so is this client's player. PlayerD joined last, so op, the move
        // to the Nether and the doses act on PlayerD while PlayerC stays behind.
        play.run("join PlayerC", "join PlayerD", "op", "dimension the_nether", "/aocv test doses 4", "tick");
        String d = CLIENT.formatted("PlayerD");
        String out = play.run("PlayerC: dimension the_nether");
        // PlayerD's state reaches the client only once PlayerC enters the same dimension, and it
        // arrives with the 4 doses already set.
        assertTrue(Pattern.compile(d + "SkinsDisabled=0, MaskOpen=0, ShrinkStep=0, Doses=4,").matcher(out).find(), out);

        out = play.run("PlayerD: /aocv skins off", "tick");
        assertTrue(Pattern.compile(d + "SkinsDisabled=1, MaskOpen=0, ShrinkStep=0, Doses=4,").matcher(out).find(), out);
        // A change to PlayerD alone must send only PlayerD's state; no client line for PlayerC may
        // appear.
        assertFalse(out.contains("[client] PlayerC"), out);
    }

    @Test
    void maskKeyFlipsTheMaskOnlyWithAMaskedPower() {
        Play play = new Play();
        play.run("join PlayerE", "op", "tick");
        String out = play.run("key mask", "tick", "/aocv debug");
        // With no masked power, the toggle packet still reaches the server, but the mask stays
        // shut and no MaskOpen=1 is sent.
        assertTrue(out.contains("[server] packet received from PlayerE: age_of_compound_v:main C2SToggleMaskPacket"));
        assertTrue(out.contains("[PlayerE] mask open: no"));
        assertFalse(out.contains("MaskOpen=1"));

        // Once the homelander power is added, each mask key press flips MaskOpen: the first opens
        // it, the second shuts it again.
        play.run("power add age_of_compound_v:homelander", "tick");
        String e = CLIENT.formatted("PlayerE");
        out = play.run("key mask", "tick", "/aocv debug");
        assertTrue(out.contains("[PlayerE] mask open: yes"));
        assertTrue(Pattern.compile(e + "SkinsDisabled=0, MaskOpen=1,").matcher(out).find(), out);

        out = play.run("key mask", "tick", "/aocv debug");
        assertTrue(out.contains("[PlayerE] mask open: no"));
        assertTrue(Pattern.compile(e + "SkinsDisabled=0, MaskOpen=0,").matcher(out).find(), out);
    }

    @Test
    void flashAndGuidePacketsReachTheClient() {
        Play play = new Play();
        play.run("join PlayerF", "op", "tick");
        Minecraft client = Minecraft.m_91087_();
        int sky = client.renderFrame().getRGB(20, 20);

        String out = play.run("/aocv test clash");
        assertTrue(out.contains("[client] packet received: age_of_compound_v:main S2CScreenFlashPacket"));
        int flashed = client.renderFrame().getRGB(20, 20);
        // The mask 0xFF0000 keeps bits 16 to 23, the red channel, so the flash must make pixel
        // (20, 20) redder than the frame drawn before it.
        assertTrue((flashed & 0xFF0000) > (sky & 0xFF0000), Integer.toHexString(flashed));

        // f_91080_ must not hold an AOCVGuideScreen before /aocv guide, so the later instance
        // check proves the S2COpenGuidePacket opened it.
        assertFalse(client.f_91080_ instanceof AOCVGuideScreen);
        out = play.run("/aocv guide");
        assertTrue(out.contains("[client] packet received: age_of_compound_v:main S2COpenGuidePacket"));
        assertInstanceOf(AOCVGuideScreen.class, client.f_91080_);
    }
}
