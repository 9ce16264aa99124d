/*
 * Starts a fresh Play, joins one player and runs 100 ticks. It then checks that the startup and
 * run output holds each expected line, in two orders: construction before capability registration,
 * and objective recreation before the join.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartupTest {

    @Test
    void theModLoadsRegistersAndLetsAPlayerJoin() {
        Play play = new Play();
        // Startup and run output are joined into one string so that indexOf can compare positions
        // across both.
        String out = play.startup + play.run("join PlayerA", "tick 100");
        for (String expected : new String[] {
                "[AOCV/Core] Constructed (mod id 'age_of_compound_v')",
                "[AOCV/Palladium] Registered 9 condition serializers",
                "[AOCV/Palladium] Registered 1 ability type",
                "[AOCV/State] Registered player state capability",
                "[AOCV/Network] Registered 4 packets on protocol 2",
                "[AOCV/Palladium] Palladium present: true",
                "[AOCV/CoreWithStuff] CoreWithStuff present: false",
                "CoreWithStuff is not loaded. The following powers will be missing abilities",
                "[AOCV/State] Recreated 9 missing power objective(s)",
                "PlayerA joined the game"}) {
            assertTrue(out.contains(expected), expected);
        }
        // Both lines were found by the loop above, so neither indexOf returns -1 here.
        assertTrue(out.indexOf("Constructed") < out.indexOf("Registered player state capability"));
        assertTrue(out.indexOf("Recreated 9") < out.indexOf("PlayerA joined"));
    }
}
