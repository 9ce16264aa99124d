/*
 * Tests the power and condition layer: powers granted and removed by command, each custom
 * condition type evaluated against player state through a condition command whose output line ends
 * in true or false, and Homelander's HeartbeatVision ability. Heartbeat tests check for particles
 * over a nearby wounded mob, a beat sound followed by a higher echo, the repeat interval, and
 * silence for healthy or distant mobs or after the ability is toggled off.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PalladiumTest {

    /**
     * Power and ability id passed to press and release.
     */
    private static final String HEARTBEAT = "age_of_compound_v:homelander HeartbeatVision";

    @Test
    void aPowerIsGrantedOnceAndCanBeRemoved() {
        Play play = new Play();
        String out = play.run("join PlayerA", "op", "power add age_of_compound_v:homelander", "/aocv debug");
        assertTrue(out.contains("added power age_of_compound_v:homelander to PlayerA"));
        assertTrue(out.contains("[PlayerA] powers: homelander"));

        // A second add of a held power and an unknown id are both errors.
        assertTrue(play.run("power add age_of_compound_v:homelander")
                .contains("error: PlayerA already has age_of_compound_v:homelander"));
        assertTrue(play.run("power add age_of_compound_v:nobody")
                .contains("error: unknown power age_of_compound_v:nobody"));

        out = play.run("power remove age_of_compound_v:homelander", "/aocv debug");
        assertTrue(out.contains("removed power age_of_compound_v:homelander from PlayerA"));
        assertTrue(out.contains("[PlayerA] powers: none"));
    }

    @Test
    void eachConditionAnswersFromThePlayersState() {
        Play play = new Play();
        play.run("join PlayerC", "op", "power add age_of_compound_v:homelander");
        // min is inclusive: 1 dose fails, 2 pass.
        String doses = "condition {\"type\":\"age_of_compound_v:doses\",\"min\":2}";
        assertTrue(play.run("/aocv test doses 1", doses).strip().endsWith(": false"));
        assertTrue(play.run("/aocv test doses 2", doses).strip().endsWith(": true"));

        String mask = "condition {\"type\":\"age_of_compound_v:mask_open\"}";
        assertTrue(play.run(mask).strip().endsWith(": false"));
        // The mask key opens the mask.
        assertTrue(play.run("key mask", mask).strip().endsWith(": true"));

        String skins = "condition {\"type\":\"age_of_compound_v:skin_enabled\"}";
        assertTrue(play.run(skins).strip().endsWith(": true"));
        // Turning skins off makes the condition false.
        assertTrue(play.run("/aocv skins off", skins).strip().endsWith(": false"));

        play.run("/aocv test shrink 4");
        // With step 4, min 3 and max 4 passes, so max is inclusive; min 5 and max 8 fails.
        assertTrue(play.run("condition {\"type\":\"age_of_compound_v:shrink_step\",\"min\":3,\"max\":4}")
                .strip().endsWith(": true"));
        assertTrue(play.run("condition {\"type\":\"age_of_compound_v:shrink_step\",\"min\":6,\"max\":4}")
                .strip().endsWith(": true"));
        assertTrue(play.run("condition {\"type\":\"age_of_compound_v:shrink_step\",\"min\":5,\"max\":8}")
                .strip().endsWith(": false"));

        String tempV = "condition {\"type\":\"age_of_compound_v:temp_v_active\"}";
        assertTrue(play.run(tempV).strip().endsWith(": false"));
        // Temp V becomes active as soon as the command is used.
        assertTrue(play.run("/aocv temp_v", tempV).strip().endsWith(": true"));

        String hurt = "condition {\"type\":\"age_of_compound_v:recently_hurt\",\"ticks\":10}";
        String supe = "condition {\"type\":\"age_of_compound_v:supe_vulnerable\"}";
        assertTrue(play.run(hurt).strip().endsWith(": false"));
        // With ticks 10, a hit counts as recent that tick and 10 ticks later, but not 11 ticks
        // later.
        assertTrue(play.run("hurt", hurt).strip().endsWith(": true"));
        assertTrue(play.run("tick 10", hurt).strip().endsWith(": true"));
        assertTrue(play.run("tick", hurt).strip().endsWith(": false"));
        assertTrue(play.run(supe).strip().endsWith(": false"));
        // The test command makes the player supe-vulnerable.
        assertTrue(play.run("/aocv test vulnerable", supe).strip().endsWith(": true"));

        String awakening = "condition {\"type\":\"age_of_compound_v:v1_awakening\"}";
        String empowered = "condition {\"type\":\"age_of_compound_v:v1_empowered\"}";
        // Before V1 neither state holds; during the awakening only awakening holds, and after 200
        // ticks only empowered.
        assertTrue(play.run(awakening, empowered).endsWith(": false\n[PlayerC] " + empowered + ": false\n"));
        assertTrue(play.run("/aocv test v1", awakening, empowered).endsWith(": true\n[PlayerC] " + empowered + ": false\n"));
        assertTrue(play.run("tick 200", awakening, empowered).endsWith(": false\n[PlayerC] " + empowered + ": true\n"));

        // An unregistered condition type is reported rather than answered.
        assertTrue(play.run("condition {\"type\":\"age_of_compound_v:nothing\"}")
                .contains("unknown condition type age_of_compound_v:nothing"));
    }

    @Test
    void heartbeatVisionBeatsAndEchoesForAWoundedMobNearby() {
        Play play = new Play();
        // The zombie, 4 blocks off, has 3 health, so it counts as wounded.
        play.run("join PlayerH", "op", "power add age_of_compound_v:homelander", "spawn zombie 4 0 0 3");
        String beat = play.run("press " + HEARTBEAT, "tick");
        // On the first tick: one particle above the zombie and a beat at pitch 0.50, with no echo
        // yet.
        assertTrue(beat.contains("[PlayerH] particles: 1 x minecraft:f_123750_ at (4.0, 2.1, 0.0)"));
        assertTrue(beat.contains("[PlayerH] sound: minecraft:f_12208_ (master) at (0.0, 0.0, 0.0) volume 0.65 pitch 0.50"));
        assertFalse(beat.contains("pitch 0.60"));

        // Three ticks later the echo sounds at pitch 0.60 without particles.
        String echo = play.run("tick 3");
        assertTrue(echo.contains("[PlayerH] sound: minecraft:f_12208_ (master) at (0.0, 0.0, 0.0) volume 0.65 pitch 0.60"));
        assertFalse(echo.contains("particles"));

        // Sixteen quiet ticks follow, then the next beat comes 20 ticks after the first.
        assertFalse(play.run("tick 16").contains("f_12208_"));
        String next = play.run("tick");
        assertTrue(next.contains("particles: 1 x minecraft:f_123750_ at (4.0, 2.1, 0.0)"));
        assertTrue(next.contains("volume 0.65 pitch 0.50"));
    }

    @Test
    void heartbeatVisionIsSilentForHealthyOrFarMobsAndWhenToggledOff() {
        Play play = new Play();
        // The skeleton is close but has 10 health, and the husk is wounded but 30 blocks away, so
        // neither triggers a beat.
        play.run("join PlayerS", "op", "power add age_of_compound_v:homelander",
                "spawn skeleton 4 0 0 10", "spawn husk 30 0 0 3", "press " + HEARTBEAT);
        String silent = play.run("tick 40");
        assertFalse(silent.contains("particles"));
        assertFalse(silent.contains("f_12208_"));

        // A wounded zombie close by gives exactly one particle line in 20 ticks.
        assertEquals(1, play.run("spawn zombie 4 0 0 3", "tick 20").split("f_123750_", -1).length - 1);
        // Release then press turns the ability off, leaving 40 silent ticks.
        String off = play.run("release " + HEARTBEAT, "press " + HEARTBEAT, "tick 40");
        assertFalse(off.contains("particles"));
        assertFalse(off.contains("f_12208_"));
    }
}
