/*
 * Drives high-score entry as a player would. A known five-row table is filled, then a name and
 * total score are confirmed on the name box. The test checks where the row lands, that the menu
 * returns with the score reset, and that a restart reads the table back from storage.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class HighscoreTest extends Phone {
    /**
     * Names are padded to six characters, the width the table keeps, as "Ann" comes back as "Ann
     * ".
     */
    private void table(int[] scores) {
        for (int i = 0; i < 5; i++) {
            GameConfig.highscoreNames[i] = "P" + i + "    ";
            GameConfig.highscoreScores[i] = scores[i];
        }
    }

    private void enter(String name, int score) throws Exception {
        main.screens.replaceScreen(main.nameBox);
        sync();
        main.nameBox.setString(name);
        Player.score = score;
        // okCommand is private to Main, so it is read by reflection and handed to the emulator's
        // display access as if chosen on screen.
        MIDletBridge.getMIDletAccess(main).getDisplayAccess().commandAction((Command) get(main, "okCommand"), main.nameBox);
        sync();
        // The second sync waits for screen changes queued while the command was being handled.
        sync();
    }

    @Test
    public void nameGoesToItsPlaceIsSavedAndReadBack() throws Exception {
        toMenu();
        table(new int[] {50, 40, 30, 20, 10});
        enter("Ann", 30);
        assertSame(main.menuScreen, current());
        assertEquals(0, Player.score);
        // Ann's 30 ties P2's and goes above it; the last row, P4 with 10, drops out.
        String[] names = {"P0    ", "P1    ", "Ann   ", "P2    ", "P3    "};
        int[] scores = {50, 40, 30, 30, 20};
        assertArrayEquals(names, GameConfig.highscoreNames);
        assertArrayEquals(scores, GameConfig.highscoreScores);

        // The rows are zeroed in memory, so after restart only the saved record can bring them
        // back.
        table(new int[] {0, 0, 0, 0, 0});
        restart();
        assertArrayEquals(names, GameConfig.highscoreNames);
        assertArrayEquals(scores, GameConfig.highscoreScores);
    }

    @Test
    public void scoresAtTheEdgesOfTheTable() throws Exception {
        toMenu();
        table(new int[] {50, 40, 30, 20, 10});
        enter("Top", 99);
        assertEquals("Top   ", GameConfig.highscoreNames[0]);
        assertArrayEquals(new int[] {99, 50, 40, 30, 20}, GameConfig.highscoreScores);

        enter("Low", 5); // beats none: the table stays
        assertArrayEquals(new int[] {99, 50, 40, 30, 20}, GameConfig.highscoreScores);

        enter("Six", 20); // ties the last place and takes it
        assertEquals("Six   ", GameConfig.highscoreNames[4]);
        assertArrayEquals(new int[] {99, 50, 40, 30, 20}, GameConfig.highscoreScores);
    }
}
