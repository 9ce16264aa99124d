/*
 * Covers how powers are given and taken: the delivery power every player keeps, red and V1
 * injections, the random pool, Temp V's online-time timer and its retry on expiry, the V1
 * awakening, syringe doses with sickness and overdose, syringe abilities pressed through the
 * delivery power, and the virus with its immunities. Seeded Play instances make the random picks
 * repeat: with seed 3 Temp V gives starlight, and with seed 12345 the pool gives starlight. Output
 * is read from the debug command's lines and from chat, action bar, sound, effect and advancement
 * entries.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class InjectionTest {

    /**
     * Power holding the InjectRed and InjectVirus abilities pressed below.
     */
    private static final String DELIVERY = "age_of_compound_v:compound_v_delivery";

    @Test
    void injectionsGrantPowersThemesAndAdvancementsAndDeliveryIsKept() {
        Play play = new Play("--seed", "12345");
        // Every joining player already holds delivery, and after removal it is back within 100
        // ticks.
        assertTrue(play.run("join PlayerI", "op", "power add " + DELIVERY).contains("already has " + DELIVERY));
        play.run("power remove " + DELIVERY);
        assertTrue(play.run("tick 100", "power add " + DELIVERY).contains("already has " + DELIVERY));

        // The red injection grants homelander with its advancement and theme.
        String red = play.run("/aocv_inject_red", "/aocv debug");
        assertTrue(red.contains("[PlayerI] advancement made: age_of_compound_v:become_homelander"));
        assertTrue(red.contains("[PlayerI] sound: age_of_compound_v:theme.homelander (master)"));
        assertTrue(red.contains("[PlayerI] powers: homelander"));
        String v1 = play.run("/aocv_inject_v1", "/aocv debug");
        assertTrue(v1.contains("PlayerI began the V1 awakening"));
        // On a Homelander, V1 starts the awakening and adds no power: the powers line ends right
        // after homelander.
        assertTrue(v1.contains("[PlayerI] powers: homelander\n"));

        // PlayerJ starts without a power; the pool gives starlight, and V1 on a starlight holder
        // then adds soldier_boy.
        String other = play.run("join PlayerJ", "op", "/aocv_grant_random_pool", "/aocv_inject_v1", "/aocv debug");
        assertTrue(other.contains("[PlayerJ] advancement made: age_of_compound_v:become_starlight"));
        assertTrue(other.contains("[PlayerJ] sound: age_of_compound_v:theme.starlight (master)"));
        assertTrue(other.contains("[PlayerJ] advancement made: age_of_compound_v:become_soldier_boy"));
        assertTrue(other.contains("[PlayerJ] powers: soldier_boy, starlight"));
    }

    @Test
    void tempVLastsADayOfOnlineTimeThenWearsOff() {
        Play play = new Play("--seed", "3");
        // With seed 3, Temp V gives starlight for one day, with a first-use advancement; a second
        // use is refused while it is active.
        String out = play.run("join PlayerT", "op", "/aocv temp_v");
        assertTrue(out.contains("Temp V gave 'age_of_compound_v:starlight' to PlayerT"));
        assertTrue(out.contains("[PlayerT] action bar: Temp V: 1 day"));
        assertTrue(out.contains("[PlayerT] advancement made: age_of_compound_v:temp_v_first"));
        assertTrue(play.run("/aocv temp_v").contains("[PlayerT] action bar: You already have Temp V"));

        // 20 online ticks pass, then 2000 offline: 24000 - 20 = 23980 remain, so offline time is
        // not counted.
        assertTrue(play.run("tick 20", "leave", "tick 2000", "rejoin", "/aocv debug")
                .contains("temp V: age_of_compound_v:starlight (23980 ticks)"));
        assertTrue(play.run("tick 20", "/aocv debug").contains("(23960 ticks)"));
        // At 20 ticks left a warning shows, but the power is still held.
        out = play.run("tick 23940");
        assertTrue(out.contains("[PlayerT] action bar: Temp V is running out"));
        assertFalse(out.contains("wore off"));

        // The last 20 ticks expire Temp V: the power is removed, the expiry advancement is granted
        // and debug shows no Temp V.
        out = play.run("tick 20", "/aocv debug");
        assertTrue(out.contains("[PlayerT] action bar: Temp V wore off"));
        assertTrue(out.contains("[PlayerT] advancement made: age_of_compound_v:temp_v_expired"));
        assertTrue(out.contains("[PlayerT] powers: none"));
        assertTrue(out.contains("[PlayerT] temp V: none"));

        // With these six powers already held, Temp V has no power left to give.
        for (String power : new String[] {"a_train", "translucent", "starlight", "shrink", "butcher", "queen_maeve"}) {
            play.run("power add age_of_compound_v:" + power);
        }
        assertTrue(play.run("/aocv temp_v").contains("[PlayerT] action bar: No power available"));
    }

    @Test
    void tempVExpiryRetriesEvery20TicksWhileThePowerCannotBeRemoved() {
        Play play = new Play("--seed", "3");
        // The starlight given by Temp V is removed by hand, so the expiry removal fails when the
        // timer reaches zero.
        play.run("join PlayerR", "op", "/aocv temp_v", "power remove age_of_compound_v:starlight", "tick 23980");
        String failed = play.run("tick 20", "/aocv debug");
        assertTrue(failed.contains("Temp V expiry could not remove 'age_of_compound_v:starlight' from PlayerR - will retry"));
        // The timer is held at 20 and Temp V still counts as active, so a new use is refused.
        assertTrue(failed.contains("[PlayerR] temp V: age_of_compound_v:starlight (20 ticks)"));
        assertFalse(failed.contains("wore off"));
        assertTrue(play.run("/aocv temp_v").contains("You already have Temp V"));
        // The failed removal is tried again on each following 20-tick step.
        assertTrue(play.run("tick 20").contains("will retry"));

        // Once starlight is back, the next attempt removes it and clears Temp V.
        String done = play.run("power add age_of_compound_v:starlight", "tick 20", "/aocv debug");
        assertTrue(done.contains("[PlayerR] action bar: Temp V wore off"));
        assertTrue(done.contains("[PlayerR] powers: none"));
        assertTrue(done.contains("[PlayerR] temp V: none"));
    }

    @Test
    void theV1AwakeningTakes200TicksLookingUpThenEmpowersOnce() {
        Play play = new Play();
        // Starting the awakening teleports the player to look straight up.
        String start = play.run("join PlayerV", "op", "/aocv test v1");
        assertTrue(start.contains("PlayerV began the V1 awakening"));
        assertTrue(start.contains("[PlayerV] teleport: (0.0, 0.0, 0.0) yaw 0.0 pitch -90.0"));

        // A second start during the awakening is ignored, and nothing activates through tick 199.
        String awakening = play.run("tick 100", "/aocv test v1", "tick 99");
        assertFalse(awakening.contains("began the V1 awakening"));
        assertFalse(awakening.contains("V1 activated"));
        // Activation comes on tick 200; the aocv_hl_v1 score reads 0 that tick and 1 on the next.
        String last = play.run("tick", "score aocv_hl_v1");
        assertTrue(last.contains("[PlayerV] action bar: V1 activated"));
        assertTrue(last.contains("[PlayerV] score aocv_hl_v1 = 0"));
        awakening += last;
        // Over the 200 ticks: 10 look-up teleports, 5 laser loop sounds and 200 dust particle
        // lines.
        assertEquals(10, awakening.split("pitch -90.0", -1).length - 1);
        assertEquals(5, awakening.split("homelander.laser_loop", -1).length - 1);
        assertEquals(200, awakening.split("minecraft:dust 1.00 0.05 0.05", -1).length - 1);

        assertTrue(play.run("tick", "score aocv_hl_v1").contains("[PlayerV] score aocv_hl_v1 = 1"));
        assertTrue(play.run("/aocv test v1").contains("[PlayerV] action bar: You already have V1"));
    }

    @Test
    void eachSyringeUseIsADoseThatWearsOffAfter1200Ticks() {
        Play play = new Play();
        // Temp and compound syringe uses each count as a dose, 600 ticks apart; using a stick does
        // not.
        play.run("join PlayerD", "op", "hold age_of_compound_v:temp_v_syringe", "use", "tick 600",
                "hold age_of_compound_v:compound_v_syringe", "use", "hold minecraft:stick", "use");
        // The count falls to 1 only 1200 ticks after the second use, not the first, and to 0
        // another 1200 ticks later.
        assertTrue(play.run("tick 1199", "/aocv debug").contains("[PlayerD] doses: 2"));
        assertTrue(play.run("tick", "/aocv debug").contains("[PlayerD] doses: 1"));
        assertTrue(play.run("tick 1200", "/aocv debug").contains("[PlayerD] doses: 0"));
    }

    @Test
    void thirdAndFourthDosesSickenAndTheFifthIsAnOverdose() {
        Play play = new Play();
        // The first two doses cause no effect or damage.
        String mild = play.run("join PlayerO", "op", "hold age_of_compound_v:compound_v_syringe", "use", "use");
        assertFalse(mild.contains("effect:"));
        assertFalse(mild.contains("hurt:"));

        // The third and fourth each bring nausea, weakness and 4 damage: health 20 to 16, then to
        // 12.
        for (String health : new String[] {"16.0", "12.0"}) {
            String sick = play.run("use");
            assertTrue(sick.contains("[PlayerO] effect: minecraft:nausea level 2 for 240 ticks"));
            assertTrue(sick.contains("[PlayerO] effect: minecraft:weakness level 1 for 240 ticks"));
            assertTrue(sick.contains("[PlayerO] hurt: 4.0 generic damage, health " + health));
            assertTrue(sick.contains("[PlayerO] action bar: Too much Compound V"));
            assertFalse(sick.contains("died"));
        }

        // The fifth dose kills, grants the overdose advancement and resets doses to 0.
        String fatal = play.run("use", "/aocv debug");
        assertTrue(fatal.contains("[PlayerO] advancement made: age_of_compound_v:overdose"));
        assertTrue(fatal.contains("[PlayerO] died"));
        assertTrue(fatal.contains("[PlayerO] doses: 0"));
    }

    @Test
    void pressingASyringesAbilityRunsItsInjectionAndSpendsOneSyringe() {
        Play play = new Play();
        // Without op these typed commands do nothing, so the InjectRed ability pressed next is
        // what does the injection.
        String typed = play.run("join PlayerP", "/aocv_inject_red", "/aocv_grant_temp_v", "/aocv temp_v");
        assertFalse(typed.contains("injected"));
        assertFalse(typed.contains("Temp V gave"));
        // Pressing InjectRed with two red syringes makes a Homelander and leaves one syringe; op
        // is given only to read debug.
        String red = play.run("hold age_of_compound_v:compound_v_syringe_red 2",
                "press " + DELIVERY + " InjectRed", "tick 2", "op", "/aocv debug", "entities");
        assertTrue(red.contains("[PlayerP] advancement made: age_of_compound_v:become_homelander"));
        assertTrue(red.contains("[PlayerP] powers: homelander\n"));
        assertTrue(red.contains("holding 1 age_of_compound_v:compound_v_syringe_red"));

        // Pressing with a stick or a red capsule injects nothing, and the capsule is not used up.
        String other = play.run("hold minecraft:stick", "press " + DELIVERY + " InjectRed", "tick",
                "hold age_of_compound_v:compound_v_capsule_red", "press " + DELIVERY + " InjectRed", "tick", "entities");
        assertFalse(other.contains("injected"));
        assertTrue(other.contains("holding 1 age_of_compound_v:compound_v_capsule_red"));
    }

    @Test
    void theVirusTakesPowersButSoldierBoyAndV1HomelanderAreImmune() {
        Play play = new Play();
        String virus = " age_of_compound_v:compound_v_virus_syringe";
        // The virus removes starlight and applies the virus effect.
        String taken = play.run("join PlayerS", "op", "power add age_of_compound_v:starlight", "hold" + virus,
                "press " + DELIVERY + " InjectVirus", "tick", "/aocv debug");
        assertTrue(taken.contains("[PlayerS] effect: age_of_compound_v:virus level 1"));
        assertTrue(taken.contains("[PlayerS] powers: none"));

        // Soldier Boy keeps his power, and the syringe is not spent.
        String soldier = play.run("join PlayerB", "op", "power add age_of_compound_v:soldier_boy", "hold" + virus,
                "press " + DELIVERY + " InjectVirus", "tick", "/aocv debug", "entities");
        assertTrue(soldier.contains("[PlayerB] powers: soldier_boy"));
        assertTrue(soldier.contains("holding 1" + virus));

        // A Homelander who finished the 200-tick awakening gets no virus effect and keeps the
        // power.
        String v1 = play.run("join PlayerH", "op", "/aocv_inject_red", "/aocv test v1", "tick 200", "hold" + virus,
                "press " + DELIVERY + " InjectVirus", "tick", "/aocv debug");
        assertFalse(v1.contains("[PlayerH] effect: age_of_compound_v:virus"));
        assertTrue(v1.contains("[PlayerH] powers: homelander"));
    }
}
