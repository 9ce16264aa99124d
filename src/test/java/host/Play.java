package host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** Test helper: a game in this JVM whose printed lines are captured. */
final class Play {

    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    static {
        System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
    }

    final Game game;
    /** What the game printed while starting. */
    final String startup;

    Play(String... args) {
        OUT.reset();
        game = new Game(args);
        startup = OUT.toString(StandardCharsets.UTF_8);
    }

    /** Runs the lines and returns what they printed. */
    String run(String... lines) {
        OUT.reset();
        for (String line : lines) {
            game.run(line);
        }
        return OUT.toString(StandardCharsets.UTF_8);
    }
}
