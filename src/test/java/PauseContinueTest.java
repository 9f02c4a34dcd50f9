/*
 * Checks the pause and continue cycle of a running stage. The left soft key pauses to the menu and
 * saves a record, and Continue resumes the same canvas and player. A fresh start of the MIDlet
 * then restores the saved stage into the game once.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class PauseContinueTest extends Phone {
    /**
     * Opens the save store without creating it, so a missing store fails the test, then reads
     * record 1 as text.
     */
    private String saved() throws Exception {
        RecordStore rs = RecordStore.openRecordStore(GameConfig.saveGameName, false);
        String record = new String(rs.getRecord(1));
        rs.closeRecordStore();
        return record;
    }

    @Test
    public void pauseSavesContinueResumesAndANewStartRestoresOnce() throws Exception {
        GameCanvas game = toGame(1, 2);
        Player player = game.player;
        GameConfig.currentLevel = 2;
        GameConfig.currentRank = 3;
        player.addScore(450);
        // During a stage, the left soft key pauses and shows the menu.
        key(-6);
        assertSame(main.menuScreen, current());
        assertTrue(GameConfig.gameInProgress);
        assertFalse(game.running);
        assertEquals("23222450", saved()); // level, rank, lives, aircraft, skill, score

        // Continue is the second menu row.
        key(-2);
        key(-7);
        assertSame(game, current());
        assertTrue(game.running);
        assertSame(player, game.player);
        assertFalse(GameConfig.gameInProgress);

        key(-6);
        GameConfig.currentLevel = 1; // what a fresh start holds before the record is read
        GameConfig.currentRank = 1;
        GameConfig.skill = 0;
        GameConfig.gameInProgress = false;
        GameConfig.continueAvailable = true;
        restart();
        assertTrue(GameConfig.continueAvailable);
        assertEquals(2, GameConfig.currentLevel);
        assertEquals(3, GameConfig.currentRank);
        assertEquals(2, GameConfig.skill);
        assertEquals(2, main.gameCanvas.player.getLives());
        assertEquals(2, main.gameCanvas.player.getLevel());
        assertEquals(450, Player.score);

        leaveSplash();
        key(-2);
        key(-7);
        assertSame(main.gameCanvas, current());
        // The restored stage can be continued only once, so the flag is cleared.
        assertFalse(GameConfig.continueAvailable);
        assertEquals(2, GameCanvas.skill);
        assertEquals(61, ((Integer) get(main.gameCanvas, "backgroundY")).intValue()); // the forest's strip
    }
}
