package net.minecraft.world.scores;

/** Stand-in for Minecraft's score of one holder in one objective. */
public class Score {

    private int score;

    /** getScore */
    public int m_83400_() {
        return score;
    }

    /** setScore */
    public void m_83402_(int value) {
        score = value;
    }
}
