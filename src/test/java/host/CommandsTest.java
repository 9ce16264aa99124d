/*
 * Checks the /aocv commands as a player and from the console: the settings menu and its click
 * targets, the skins switch, the operator-only debug and test subcommands, bounds on numeric
 * arguments, unknown subcommands, and that console-issued commands print nothing and leave player
 * state untouched.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandsTest {

    @Test
    void settingsMenuShowsTheSkinsSettingAndSkinsCommandsSwitchIt() {
        // A new player sees skins ON, with click targets for off, on and the guide, which the menu
        // opens through /aocv recipe.
        Play play = new Play();
        String out = play.run("join PlayerA", "/aocv settings");
        assertTrue(out.contains("[PlayerA] Character skins: ON"));
        assertTrue(out.contains("[Turn Off] {click: /aocv skins off}"));
        assertTrue(out.contains("[Turn On] {click: /aocv skins on}"));
        assertTrue(out.contains("[Open Guide] {click: /aocv recipe}"));

        // Each skins subcommand confirms in chat, and the menu reflects the change.
        out = play.run("/aocv skins off", "/aocv settings");
        assertTrue(out.contains("[PlayerA] chat: AOCV: Character skins are off."));
        assertTrue(out.contains("[PlayerA] Character skins: OFF"));

        out = play.run("/aocv skins on", "/aocv settings");
        assertTrue(out.contains("[PlayerA] chat: AOCV: Character skins are on."));
        assertTrue(out.contains("[PlayerA] Character skins: ON"));
    }

    @Test
    void debugAndTestNeedAnOperator() {
        Play play = new Play();
        // Before op, debug and test are rejected as unknown commands, and the test subcommand
        // never runs, so no doses line appears.
        String out = play.run("join PlayerB", "/aocv debug", "/aocv test doses 3");
        assertTrue(out.contains("[PlayerB] error: Unknown or incomplete command: aocv debug"));
        assertTrue(out.contains("[PlayerB] error: Unknown or incomplete command: aocv test"));
        assertFalse(out.contains("doses"));

        // Once opped, debug prints the state header with doses 0 and not vulnerable.
        out = play.run("op", "/aocv debug");
        assertTrue(out.contains("[PlayerB] chat: --- AOCV state ---"));
        assertTrue(out.contains("[PlayerB] doses: 0"));
        assertTrue(out.contains("[PlayerB] supe-vulnerable: no"));

        // Each test subcommand confirms its value, and debug reads the new values back.
        out = play.run("/aocv test doses 3", "/aocv test shrink 7", "/aocv test vulnerable", "/aocv debug");
        assertTrue(out.contains("[PlayerB] chat: doses = 3"));
        assertTrue(out.contains("[PlayerB] chat: shrink step = 7"));
        assertTrue(out.contains("[PlayerB] doses: 3"));
        assertTrue(out.contains("[PlayerB] shrink step: 7 / 10"));
        assertTrue(out.contains("[PlayerB] supe-vulnerable: yes"));
    }

    @Test
    void outOfRangeAndUnknownCommandsAreRefusedAndChangeNothing() {
        Play play = new Play();
        // Doses must be within 0 to 10, so 11 and -1 are rejected by the integer argument check;
        // an unknown subcommand is also rejected.
        String out = play.run("join PlayerC", "op", "/aocv test doses 11", "/aocv test doses -1",
                "/aocv nonsense", "/aocv debug");
        assertTrue(out.contains("[PlayerC] error: Integer must not be more than 10, found 11"));
        assertTrue(out.contains("[PlayerC] error: Integer must not be less than 0, found -1"));
        assertTrue(out.contains("[PlayerC] error: Unknown or incomplete command: aocv nonsense"));
        // None of the failures set doses, so debug still shows 0.
        assertFalse(out.contains("doses ="));
        assertTrue(out.contains("[PlayerC] doses: 0"));
    }

    @Test
    void consoleCommandsDoNothingToAnyPlayer() {
        Play play = new Play();
        play.run("join PlayerD", "op", "tick");
        // inject_red, debug, skins and test doses are each issued from the console; none prints
        // anything, not even during the next tick.
        String out = play.run("console /aocv_inject_red", "console /aocv debug", "console /aocv skins off",
                "console /aocv test doses 5", "tick");
        assertTrue(out.isEmpty(), out);

        out = play.run("/aocv debug");
        // The player still has no power, skins on and no doses.
        assertTrue(out.contains("[PlayerD] powers: none"));
        assertTrue(out.contains("[PlayerD] skins: enabled"));
        assertTrue(out.contains("[PlayerD] doses: 0"));
    }
}
