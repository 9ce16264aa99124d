/*
 * Scripted play sessions exercise the mod's combat rules: each test builds a Play, feeds it
 * command strings (joins, powers, held items, tags, attacks, ticks) and checks the text it returns
 * for chat, sounds, particles, explosions, effects and advancements. The tests cover stealing
 * powers with a syringe or a laser blast, a tag-driven item pull, Queen Maeve's sword lock, damage
 * reduction for supes, Homelander's block-breaking punch, laser and punch clashes, and the shrink
 * score. Counting assertions use split with limit -1, so trailing empty pieces are kept and pieces
 * minus one equals the number of matches, even at the end of the text.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

// Powers and clash cooldowns are kept per player UUID for the whole JVM, so each test has its own names.
class CombatTest {

    /**
     * Namespace prefix joined to every item, power, sound and theme id in these tests.
     */
    private static final String V = "age_of_compound_v:";

    @Test
    void aSneakingSyringeHitTakesTheFirstStealablePower() {
        Play play = new Play();
        // Victim stands 2 blocks from Thief and gets butcher, then homelander; Thief holds three
        // compound V syringes and sneaks, which are the conditions the steal depends on.
        play.run("join Thief", "op", "join Victim", "op", "tp 2 0 0",
                "power add " + V + "butcher", "power add " + V + "homelander",
                "Thief: hold " + V + "compound_v_syringe 3", "sneak on");
        String out = play.run("attack Victim 2");
        // The theme played is homelander's even though butcher was added first.
        assertTrue(out.contains("[Thief] sound: " + V + "theme.homelander"));
        assertTrue(out.contains("[Thief] chat: Power stolen"));
        assertTrue(out.contains("[Victim] chat: Your power was stolen"));
        // Thief ends with only homelander while Victim ends with none, and one of the three
        // syringes has been spent.
        out = play.run("/aocv debug", "Victim: /aocv debug", "entities");
        assertTrue(out.contains("[Thief] powers: homelander"));
        assertTrue(out.contains("[Victim] powers: none"));
        assertTrue(out.contains("health 20.0, holding 2 " + V + "compound_v_syringe"));
    }

    @Test
    void theStealNeedsSneakingAndATargetWithAPower() {
        Play play = new Play();
        // Mark holds starlight and the zombie holds no power; Rogue's syringe is a v1_syringe
        // rather than a compound one.
        play.run("join Rogue", "op", "join Mark", "op", "power add " + V + "starlight",
                "Rogue: hold " + V + "v1_syringe 3", "spawn zombie 2 0 0");
        // The first attack on Mark is made without sneaking, so nothing is taken; the sneaking
        // attack on the powerless zombie is the only one that is refused with a message.
        String out = play.run("attack Mark 1", "Mark: /aocv debug", "Rogue: sneak on", "attack zombie 1", "entities");
        assertFalse(out.contains("stolen"));
        assertTrue(out.contains("[Mark] powers: starlight"));
        // Exactly one refusal: the non-sneaking hit produces no message at all.
        assertEquals(1, out.split("\\[Rogue\\] chat: That target has no power to take\\.", -1).length - 1);
        // No steal happened, so all three syringes are still held.
        assertTrue(out.contains("holding 3 " + V + "v1_syringe"));
    }

    @Test
    void aLaserBlastSourceTakesThePowerOfStruckEntitiesInRangeOnce() {
        Play play = new Play();
        // Both mobs carry the struck tag and the player carries the source tag, but only the
        // zombie, 30 blocks away, is in range; the cow at 100 is not.
        play.run("join Blaster", "spawn zombie 30 0 0", "spawn cow 100 0 0",
                "power add " + V + "butcher zombie", "power add " + V + "shrink cow",
                "tag zombie add aocv_sb_laser_hit", "tag cow add aocv_sb_laser_hit", "tag add aocv_sb_source");
        String out = play.run("tick");
        assertTrue(out.contains("Blaster took '" + V + "butcher' from zombie"));
        assertTrue(out.contains("[Blaster] chat: Power stolen"));
        assertFalse(out.contains("from cow"));
        // A new power on the zombie is not taken on later ticks because the struck tag was removed
        // when the first power was taken.
        out = play.run("power add " + V + "homelander zombie", "tick 2");
        assertFalse(out.contains("took"), "the struck tag is used up");
    }

    @Test
    void soldierBoyPullsNearbyItemsToAPointAboveHim() {
        Play play = new Play();
        // No power is added: the pull is driven only by the aocv_sb_pulling tag, so for 4 ticks
        // without it the stick at x 10 does not move.
        play.run("join Puller", "hold minecraft:iron_sword", "drop minecraft:stick 10 0 0", "drop minecraft:stick 30 0 0");
        assertTrue(play.run("tick 4", "entities").contains("stick at (10.00, 0.00, 0.00)"));
        play.run("tag add aocv_sb_pulling");
        // With the tag, 4 ticks move the near stick 0.75 toward the player and slightly up.
        assertTrue(play.run("tick 4", "entities").contains("stick at (9.25, 0.07, 0.00)"));
        String out = play.run("tick 60", "entities");
        // After 60 more ticks it settles about one block above the player at the origin, while the
        // stick at x 30 stays out of reach.
        assertTrue(out.contains("stick at (-0.06, 1.01, 0.00)"), out);
        assertTrue(out.contains("stick at (30.00, 0.00, 0.00)"));
    }

    @Test
    void maevesSwordFailsAndDropsForOthers() {
        Play play = new Play();
        // Builder is in creative; Fan has the sword in both hands, and the zombie stands 2 blocks
        // away.
        play.run("join Builder", "gamemode creative", "hold " + V + "queen_maeve_sword",
                "join Fan", "hold " + V + "queen_maeve_sword", "offhand " + V + "queen_maeve_sword",
                "spawn zombie 2 0 0");
        // Fan lacks the queen_maeve power, so the hit is cancelled.
        String out = play.run("attack zombie 5");
        assertTrue(out.contains("[Fan] action bar: You can't use this sword"));
        assertTrue(out.contains("[zombie] hurt cancelled"));
        out = play.run("tick 10", "entities");
        assertTrue(out.contains("[Fan] action bar: The sword drops from your hand"));
        // (?s) lets .* cross lines, while [^\n]* keeps the match on Fan's own entity line.
        assertTrue(out.matches("(?s).*Fan \\(id \\d+\\)[^\n]*holding nothing\n.*"));
        assertTrue(out.matches("(?s).*Builder \\(id \\d+\\)[^\n]*holding 1 " + V + "queen_maeve_sword\n.*"));
        // Both of Fan's swords drop at the same spot with a pickup delay matching 30 to 49;
        // Builder, in creative, keeps his.
        assertEquals(2, out.split("queen_maeve_sword at \\(0.00, 0.60, 0.00\\), pickup delay [34]\\d", -1).length - 1);
        out = play.run("power add " + V + "queen_maeve", "hold " + V + "queen_maeve_sword", "attack zombie 5");
        // Once Fan has the power, the full 5 damage lands: zombie health 20 to 15.
        assertTrue(out.contains("[zombie] hurt: 5.0 player damage, health 15.0"));
    }

    @Test
    void aSupeTakesAFifthOfOrdinaryDamageAndTheHitIsRecorded() {
        Play play = new Play();
        // Supe holds starlight; Human holds no power.
        play.run("join Supe", "op", "power add " + V + "starlight", "join Human", "op");
        String out = play.run("Supe: hurt 10", "Human: hurt 10", "Supe: /aocv debug", "Human: /aocv debug");
        // 10 generic damage is cut to a fifth for the supe (2.0, health 18) and taken in full by
        // the human.
        assertTrue(out.contains("[Supe] hurt: 2.0 generic damage, health 18.0"));
        assertTrue(out.contains("[Human] hurt: 10.0 generic damage, health 10.0"));
        // Only the supe's hit is recorded as recent, and ordinary damage does not make the supe
        // vulnerable.
        assertTrue(out.contains("[Supe] hurt recently: yes"));
        assertTrue(out.contains("[Supe] supe-vulnerable: no"));
        assertTrue(out.contains("[Human] hurt recently: no"));
    }

    @Test
    void aSupeTakesFullDamageFromASupeAndFromHitsOfHalfAPointOrLess() {
        Play play = new Play();
        // Both players are supes: Tough holds starlight and Rival holds a_train.
        play.run("join Tough", "op", "power add " + V + "starlight", "join Rival", "power add " + V + "a_train");
        String out = play.run("Rival: attack Tough 5", "Tough: hurt 0.5", "Tough: /aocv debug");
        // A supe's 5-point punch lands in full (20 to 15), and a 0.5 hit, at the threshold, is not
        // reduced either (15 to 14.5).
        assertTrue(out.contains("[Tough] hurt: 5.0 player damage, health 15.0"));
        assertTrue(out.contains("[Tough] hurt: 0.5 generic damage, health 14.5"));
        assertTrue(out.contains("[Tough] supe-vulnerable: yes"));
    }

    @Test
    void homelandersPunchBreaksTheVictimsBlockUnlessFluidOrUnbreakable() {
        Play play = new Play();
        // One tick runs after the power is added, before any attack; each mob stands on the cell
        // set to stone, water or bedrock.
        play.run("join Puncher", "power add " + V + "homelander", "tick",
                "spawn zombie 3 0 0", "spawn cow 5 0 0", "spawn pig 7 0 0",
                "setblock 3 0 0 stone", "setblock 5 0 0 water", "setblock 7 0 0 bedrock");
        // A 0.5 punch is too weak: no particles, and the stone stays.
        String out = play.run("attack zombie 0.5", "block 3 0 0");
        assertFalse(out.contains("particles"));
        assertTrue(out.contains("block at 3 0 0: minecraft:stone"));
        out = play.run("attack zombie 1", "attack cow 2", "attack pig 2", "block 3 0 0", "block 5 0 0", "block 7 0 0");
        // Full punches give the explosion sound at the zombie's cell, which becomes air, and
        // particles at the pig, whose bedrock survives; the water cell is left as it is.
        assertTrue(out.contains("[Puncher] sound: minecraft:entity.generic.explode (master) at (3.0, 0.9, 0.0)"));
        assertTrue(out.contains("[Puncher] particles: 20 x minecraft:f_123797_ at (7.0, 0.9, 0.0)"));
        assertTrue(out.contains("block at 3 0 0: minecraft:air"));
        assertTrue(out.contains("block at 5 0 0: minecraft:water"));
        assertTrue(out.contains("block at 7 0 0: minecraft:bedrock"));
    }

    @Test
    void twoPlayersFiringLasersClash() {
        Play play = new Play();
        // The two Homelanders stand 10 blocks apart on the x axis and press LaserEyes together.
        play.run("join Laser1", "power add " + V + "homelander", "join Laser2", "tp 10 0 0",
                "power add " + V + "homelander", "tick",
                "Laser1: press " + V + "homelander LaserEyes", "Laser2: press " + V + "homelander LaserEyes");
        String out = play.run("tick 2");
        // The main blast of power 5 is at the midpoint, x 5.
        assertTrue(out.contains("[Laser1, Laser2] explosion: power 5.0 at (5.0, 1.5, 0.0)"));
        // Eight smaller power-3 blasts, one of them at x 11, a block past Laser2.
        assertEquals(8, out.split("explosion: power 3.0", -1).length - 1);
        assertTrue(out.contains("[Laser1, Laser2] explosion: power 3.0 at (11.0, 1.5, 0.0)"));
        // The flash packet is logged as sent to Laser2 and received by the client.
        assertTrue(out.contains("[Laser2] packet sent: age_of_compound_v:main S2CScreenFlashPacket"));
        assertTrue(out.contains("[client] packet received: age_of_compound_v:main S2CScreenFlashPacket"));
        assertTrue(out.contains("[Laser1] advancement made: age_of_compound_v:laser_clash"));
        assertTrue(out.contains("[Laser2] advancement made: age_of_compound_v:laser_clash"));
        out = play.run("tick 8");
        // 8 ticks after the clash both players hear a follow-up sound.
        assertTrue(out.contains("[Laser1] sound: minecraft:f_12211_"));
        assertTrue(out.contains("[Laser2] sound: minecraft:f_12211_"));
    }

    @Test
    void aPairClashesAgainOnly30TicksLaterUnlessForced() {
        Play play = new Play();
        play.run("join Cool1", "op", "power add " + V + "homelander", "join Cool2", "tp 10 0 0",
                "power add " + V + "homelander", "tick",
                "Cool1: press " + V + "homelander LaserEyes", "Cool2: press " + V + "homelander LaserEyes");
        // The pair is checked on even ticks, so the first clash falls in one of the next two.
        assertTrue(play.run("tick 2").contains("explosion: power 5.0"));
        // After a clash the pair stays quiet for the next 28 ticks, then clashes again at the
        // midpoint within 2 more.
        assertFalse(play.run("tick 28").contains("explosion"));
        assertTrue(play.run("tick 2").contains("explosion: power 5.0 at (5.0, 1.5, 0.0)"));
        // The test clash command forces a clash even inside the cooldown.
        assertTrue(play.run("tick 2", "Cool1: /aocv test clash").contains("explosion: power 5.0 at (5.0, 1.5, 0.0)"));
        play.run("Cool2: tp 100 0 0");
        // With the partner 100 blocks off, a forced clash explodes at Cool1's own x 0.
        assertTrue(play.run("Cool1: /aocv test clash").contains("explosion: power 5.0 at (0.0, 1.5, 0.0)"));
    }

    @Test
    void twoStrongPlayersHittingTogetherAreLaunched() {
        Play play = new Play();
        // Punch1 (starlight) hits Punch2 (queen_maeve) 3 blocks away; 2 ticks later Punch2 hits
        // back.
        play.run("join Punch1", "power add " + V + "starlight", "join Punch2", "tp 3 0 0",
                "power add " + V + "queen_maeve", "Punch1: attack Punch2 1", "tick 2");
        String out = play.run("Punch2: attack Punch1 1");
        // The return hit counts as a clash: particles at the midpoint x 1.5, levitation for both,
        // and the advancement for both.
        assertTrue(out.contains("[Punch1, Punch2] particles: 45 x minecraft:f_123796_ at (1.5, 1.2, 0.0)"));
        assertTrue(out.contains("[Punch1] effect: minecraft:levitation level 23 for 20 ticks"));
        assertTrue(out.contains("[Punch2] effect: minecraft:levitation level 23 for 20 ticks"));
        assertTrue(out.contains("[Punch1] advancement made: age_of_compound_v:punch_clash"));
        assertTrue(out.contains("[Punch2] advancement made: age_of_compound_v:punch_clash"));
        // The levitation is given for 20 ticks but is removed on the eighth tick after the clash.
        assertFalse(play.run("tick 7").contains("effect removed"));
        out = play.run("tick");
        assertTrue(out.contains("[Punch1] effect removed: minecraft:levitation"));
        assertTrue(out.contains("[Punch2] effect removed: minecraft:levitation"));
    }

    @Test
    void theShrinkScoreBecomesTheShrinkStep() {
        Play play = new Play();
        play.run("join Tiny", "op", "score aocv_sh_size 25");
        // Within 5 ticks a shrink score of 25 shows up as shrink step 2 of 10.
        assertTrue(play.run("tick 5", "/aocv debug").contains("[Tiny] shrink step: 2 / 10"));
    }
}
