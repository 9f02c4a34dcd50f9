/*
 * Ends a running stage by hand and checks what confirming the result does. A missed goal gives no
 * score and returns to the same stage's briefing. A met goal credits the stage score to the total
 * and advances the rank or level, and meeting the last stage's goal opens the name box. The
 * briefing needs its code typed again before each new try.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MissionEndTest extends Phone {
    /** Pauses the stage as the timer does at its table's end, waits for the result, confirms it. */
    private boolean endAndConfirm() throws Exception {
        GameConfig.missionOver = true;
        waitUntil(50, 3000, "result drawn", new Check() {
            // fadeY at 0 or below marks the result as fully drawn, so the key is not pressed
            // mid-fade.
            public boolean ok() { return main.gameCanvas.fadeY <= 0; }
        });
        // Read while the result is shown, before the confirming key is handled.
        boolean accomplished = GameConfig.missionAccomplished;
        key(-7);
        return accomplished;
    }

    @Test
    public void missionScoreIsCreditedOnlyWhenAccomplished() throws Exception {
        // Aircraft row 0 and skill row 0 start stage 1.1.
        toGame(0, 0);
        int before = Player.score;
        GameCanvas.score = 300; // stage 1.1 wants 300 points and one count
        assertFalse(endAndConfirm());
        assertEquals(before, Player.score);
        assertEquals(1, GameConfig.currentRank);
        assertSame(main.menuModel, current());

        key(-7); // the briefing does not go on without its code
        assertSame(main.menuModel, current());
        enterCode(typedCode());
        key(-7);
        GameCanvas.score = 300;
        LevelData.increment(1, 1);
        assertTrue(endAndConfirm());
        // The stage's 300 points move into the total, and the stage score is cleared.
        assertEquals(before + 300, Player.score);
        assertEquals(0, GameCanvas.score);
        assertEquals(2, GameConfig.currentRank);
        assertSame(main.menuModel, current());
    }

    @Test
    public void rankFiveLeadsToTheNextLevelAndTheLastStageToTheNameBox() throws Exception {
        toGame(0, 0);
        GameConfig.currentLevel = 2;
        GameConfig.currentRank = 5; // wants seven counts and no points
        // Six counts, one short of stage 2.5's goal.
        for (int i = 0; i < 6; i++) LevelData.increment(2, 5);
        assertFalse(endAndConfirm());
        assertEquals(2, GameConfig.currentLevel);
        assertEquals(5, GameConfig.currentRank);
        // A missed stage is not marked cleared.
        assertEquals(0, LevelData.clearedStages[1][4]);

        enterCode(typedCode());
        key(-7);
        LevelData.increment(2, 5);
        assertTrue(endAndConfirm());
        assertEquals(1, LevelData.clearedStages[1][4]);
        assertEquals(3, GameConfig.currentLevel);
        assertEquals(1, GameConfig.currentRank);
        assertSame(main.menuModel, current());
        // The briefing now shown is the one for stage 3.1.
        assertTrue(briefing().startsWith("* MISSION BRIEFING *--------3.1---"));

        enterCode(typedCode());
        key(-7);
        GameConfig.currentRank = 5; // the last stage: nine counts and 400 points
        for (int i = 0; i < 9; i++) LevelData.increment(3, 5);
        GameCanvas.score = 400;
        assertTrue(endAndConfirm());
        assertSame(main.nameBox, current());
        assertEquals(3, GameConfig.currentLevel);
        assertEquals(5, GameConfig.currentRank);
    }
}
