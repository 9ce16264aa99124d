/*
 * Starts the host with the corewithstuff mod present and checks that it is detected, that each of
 * seven unregistered ability types referenced by powers is warned about once, and that seven
 * required types are reported as verified.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CoreWithStuffStartupTest {

    @Test
    void withCoreWithStuffEachUnregisteredAbilityTypeIsWarnedOnce() {
        String out = new Play("--mod", "corewithstuff").startup;
        assertTrue(out.contains("CoreWithStuff present: true"));
        assertEquals(7, out.split("is referenced by our powers but is not registered", -1).length - 1);
        assertTrue(out.contains("Ability type 'corewithstuff:projectile'"));
        assertTrue(out.contains("Verified 7 required ability types"));
        assertFalse(out.contains("CoreWithStuff is not loaded"));
    }
}
