/*
 * Runs the game timer on stage 2.2 without entering the game. It checks that enemies appear at the
 * seconds listed in the stage's table and that the timer sets missionOver once the table is used
 * up.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class TimerTest extends Phone {
    @Test
    public void spawnsEachKindAtItsSecondAndPausesAtTheTableEnd() throws Exception {
        start();
        final Vector enemies = (Vector) get(main.gameCanvas, "enemyList");
        GameConfig.currentLevel = 2;
        GameConfig.currentRank = 2; // its table opens with kinds 17, 18, 19 at seconds 2, 3, 4
        // prepare is called after level and rank are set, so it takes stage 2.2's table.
        main.gameTimer.prepare();
        main.gameTimer.start();
        waitUntil(20, 3000, "first spawn", new Check() {
            public boolean ok() { return enemies.size() > 0; }
        });
        assertEquals(2, main.gameTimer.getElapsedSeconds());
        assertEquals(17, ((Enemy) enemies.elementAt(0)).getKind());
        waitUntil(20, 1500, "second spawn", new Check() {
            public boolean ok() { return enemies.size() > 1; }
        });
        assertEquals(3, main.gameTimer.getElapsedSeconds());
        assertEquals(18, ((Enemy) enemies.elementAt(1)).getKind());
        // Two entries dispatched, two enemies spawned.
        assertEquals(2, LevelData.levelIndex);

        assertFalse(GameConfig.missionOver);
        LevelData.levelIndex = LevelData.levelLength; // every entry dispatched
        waitUntil(20, 1500, "pause", new Check() {
            public boolean ok() { return GameConfig.missionOver; }
        });
        // Once the end is handled, the index passes levelLength by one.
        assertEquals(LevelData.levelLength + 1, LevelData.levelIndex);
    }
}
