/*
 * Exercises LevelData's static stage bookkeeping directly, without the emulator. It covers one
 * counter per stage, the count-and-score goal that sets missionAccomplished, how clearing a stage
 * moves the current level and rank, and the bounds loadLevelData accepts. The fields are static
 * and shared between tests, so each test either builds its expectation from what is already there
 * or sets the fields it reads.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LevelDataTest {
    @Test
    public void countersUseOneSlotPerStage() {
        // Cloned before the calls, so the expected array starts from whatever counters earlier
        // tests left.
        int[] before = (int[]) LevelData.enemyCounts.clone();
        LevelData.increment(2, 3);
        LevelData.increment(2, 3);
        LevelData.decrement(3, 5);
        // Stage 2.3 maps to slot (2 - 1) * 5 + (3 - 1) = 7, and stage 3.5 maps to (3 - 1) * 5 + (5
        // - 1) = 14.
        before[7] += 2;
        before[14] -= 1;
        assertArrayEquals(before, LevelData.enemyCounts);
    }

    @Test
    public void thresholdNeedsCountAndScore() {
        LevelData.enemyCounts[0] = 1; // 1.1: one count and 300 points
        LevelData.checkThreshold(1, 1, 300);
        assertTrue(GameConfig.missionAccomplished);
        LevelData.checkThreshold(1, 1, 299);
        assertFalse(GameConfig.missionAccomplished);
        LevelData.enemyCounts[0] = 0;
        LevelData.checkThreshold(1, 1, 1000);
        assertFalse(GameConfig.missionAccomplished);
        LevelData.enemyCounts[7] = 5; // 2.3: five counts, any score
        LevelData.checkThreshold(2, 3, 0);
        assertTrue(GameConfig.missionAccomplished);
    }

    @Test
    public void clearingAdvancesTheStageAndWrapsRanks() {
        GameConfig.currentLevel = 1;
        GameConfig.currentRank = 4;
        // Clearing rank 4 of level 1 only moves the rank to 5. Clearing rank 5 marks
        // clearedStages[0][4] and opens level 2 at rank 1.
        LevelData.setCleared(1, 4, true);
        assertEquals(5, GameConfig.currentRank);
        LevelData.setCleared(1, 5, true);
        assertEquals(2, GameConfig.currentLevel);
        assertEquals(1, GameConfig.currentRank);
        assertEquals(1, LevelData.clearedStages[0][4]);

        // A failed stage stores 0 and leaves the current rank alone.
        LevelData.setCleared(2, 1, false);
        assertEquals(0, LevelData.clearedStages[1][0]);
        assertEquals(1, GameConfig.currentRank);

        GameConfig.currentLevel = 3;
        GameConfig.currentRank = 5;
        // Stage 3.5 is the last, so clearing it changes neither level nor rank.
        LevelData.setCleared(3, 5, true);
        assertEquals(3, GameConfig.currentLevel);
        assertEquals(5, GameConfig.currentRank);
    }

    @Test
    public void loadingChecksBoundsAndRewinds() {
        // Levels 0 and 4 and ranks 0 and 6 lie outside the three levels of five ranks.
        int[][] bad = {{0, 1}, {4, 1}, {1, 0}, {1, 6}};
        for (int i = 0; i < bad.length; i++) {
            try {
                LevelData.loadLevelData(bad[i][0], bad[i][1]);
                fail("stage " + bad[i][0] + "." + bad[i][1]);
            } catch (IllegalArgumentException expected) {
            }
        }
        // A leftover index shows that loading rewinds it to 0.
        LevelData.levelIndex = 9;
        assertSame(LevelData.stage3_5, LevelData.loadLevelData(3, 5));
        assertEquals(0, LevelData.levelIndex);
        assertEquals(LevelData.stage3_5[0].length, LevelData.levelLength);
        assertSame(LevelData.stage2_2, LevelData.loadLevelData(2, 2));
        assertEquals(51, LevelData.levelLength);
    }
}
