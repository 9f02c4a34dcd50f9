/**
 * Holds the event tables for fifteen stages, three levels of five ranks each, along with per-stage
 * counters, thresholds and cleared flags, all as static state shared by the whole game.
 * loadLevelData picks a table by level and rank, resets levelIndex to 0 and sets levelLength to
 * the number of event times. GameTimer then moves levelIndex forward each time the elapsed second
 * matches the next time. increment, decrement and checkThreshold map a level and rank to one slot
 * of the fifteen-entry arrays, and checkThreshold writes GameConfig.missionAccomplished from that
 * slot. setCleared records the outcome in clearedStages and moves GameConfig's current stage
 * forward.
 */
public class LevelData {

    // stage data: row 0 holds the times (seconds), row 1 the event codes dispatched at those times
    // look at LevelData.loadLevelData
    public static final int stage1_1[][] = {{6,9,13,15,18,20,24,27,30,33,37,40,44,50,54,58,61,69,73,77,81,82,83,87,90,
                91,93,96,99,100,104,109,115,120,121,128,129,130,132,133,135,136,140,143,144,149,157,159,164,169,173,179,180,185},
            {5,14,15,16,0,7,2,0,2,1,1,2,2,-1,2,4,0,0,3,3,5,11,0,1,0,2,4,3,2,14,0,1,0,7,7,6,7,4,5,10,1,5,0,0,12,2,2,3,1,0,2,1,2,0}
    };
    /**
     * GameTimer reads both rows of a table at the same column and handles one column per
     * one-second tick by exact equality. So row 0 times have to rise strictly, and row 1 needs at
     * least as many entries as row 0. A repeated time would never match again and would halt
     * dispatch for the rest of the stage.
     */
    public static final int stage1_2[][] = {{6,8,10,13,14,17,20,22,25,28,32,34,37,40,41,42,43,45,48,52,54,58,61,63,64,65,67,68,70,72,73,74,76,79,82,
                83,84,87,88,90,93,94,100,103,106,108,110,112,114,117,119,120},
            {3,0,3,2,0,1,3,4,1,1,2,2,5,0,0,0,1,13,2,3,3,4,5,12,2,13,12,0,12,4,3,4,2,5,15,16,8,8,7,8,16,13,5,7,7,7,0,0,0,1,4,4}
    };
    public static final int stage1_3[][] = {{6,8,10,12,15,17,19,21,24,26,27,30,32,34,36,38,40,43,44,47,50,52,54,56,58,62,63,65,67,70,73,75,
            77,79,81,82,85,87,89,93,94,96,98,100,102,103,104,105,106,107,110,112,115,118,120,122,124,126,128,129,131,134,135,137,138,139,142,144,
            146,147,149,153,159,163,165,169,170,173,175,179,183},
            {0,0,12,2,1,5,3,4,3,1,1,12,3,3,11,4,7,7,7,3,5,4,13,4,2,1,0,10,0,12,7,7,12,14,14,7,7,7,5,15,15,1,0,3,4,13,2,7,
                    7,5,7,7,4,2,12,1,3,13,7,7,2,5,3,13,2,7,12,2,0,3,4,7,5,0,12,0,2,3,13,0,0}
    };
    public static final int stage1_4[][] = {{6,8,10,12,15,17,19,21,24,26,27,30,32,34,36,38,40,43,44,47,50,52,54,56,58,62,63,65,67,70,73,75,
            77,79,81,82,85,87,89,93,94,96,98,100,102,103,104,105,106,107,110,112,115,118,120,122,124,126,128,129,131,134,135,137,138,139,142,144,
            146,147,149,153,159,163,165,169,170,173,175,179,183},
    {0,0,12,1,1,5,3,0,3,1,10,12,0,7,11,1,7,7,7,3,5,4,13,1,0,13,0,10,0,12,7,7,12,14,14,7,7,7,1,15,15,1,0,0,0,13,0,7,
    7,5,7,7,1,11,12,1,3,13,7,7,2,1,0,13,1,7,12,0,0,3,1,7,5,0,12,0,2,1,13,0,0}
    };
    public static final int stage1_5[][] = {{6,8,10,12,15,17,19,21,24,26,27,30,32,34,36,38,40,43,44,47,50,52,54,56,58,62,63,65,67,70,73,75,
            77,79,81,82,85,87,89,93,94,96,98,100,102,103,104,105,106,107,110,112,115,118,120,122,124,126,128,129,131,134,135,137,138,139,142,144,
            146,147,149,153,159,163,165,169,170,173,175,179,183},
            {0,0,12,1,1,2,0,1,7,1,1,12,4,3,13,4,3,2,1,3,1,1,13,2,0,1,5,10,0,12,2,7,13,16,16,7,16,7,5,15,15,1,2,5,0,13,3,
                    15,5,14,7,14,2,14,12,15,2,13,16,7,16,2,3,13,0,14,12,2,0,14,4,16,5,2,12,16,2,3,13,0,0}
    };
public static final int stage2_1[][] = {{6,8,10,12,15,17,19,21,24,26,27,30,32,34,36,38,40,43,44,47,50,52,54,56,58,62,63,65,67,70,73,75,
            77,79,81,82,85,87,89,93,94,96,97,98,99,100,101,102,103,104,105,106,107,108,111,113,115,118,120,122,124,126,128,
            129,131,134,135,137,138,139,142,144,146,147,149,153,159,163,165,169,170,173,175,179,183},
            {0,0,12,2,11,5,3,4,3,1,1,12,3,3,11,4,7,7,7,3,5,4,13,4,2,1,0,10,0,12,7,7,12,14,14,7,7,7,5,15,15,8,7,7,8,3,3,8,1,7,8,3,7,8,13,
                    10,4,2,12,1,3,13,7,7,2,5,3,13,2,7,12,2,0,3,4,7,5,0,12,0,2,3,13,0,0}
};
    public static final int stage2_2[][] = {{2,3,4,5,8,10,12,15,19,21,24,27,30,33,37,40,44,50,54,58,61,69,73,77,81,83,87,90,91,
            93,96,99,104,109,115,120,128,132,135,136,140,143,149,157,159,164,169,173,179,180,185},
            {17,18,19,0,7,0,0,7,7,7,0,0,0,7,7,7,7,0,7,4,13,0,3,7,7,11,1,1,7,4,3,7,0,1,0,5,7,7,1,7,0,0,7,7,13,7,0,7,1,7,0}
        };
    public static final int stage2_3[][] = {{6,8,10,12,15,17,19,21,24,26,27,30,32,34,36,38,40,43,44,47,50,52,54,56,58,62,63,65,67,70,73,75,
            77,79,81,82,85,87,89,93,94,96,97,98,99,100,101,102,103,104,105,106,107,108,111,113,115,118,120,122,124,126,128,
            129,131,134,135,137,138,139,142,144,146,147,149,153,159,163,165,169,170,173,175,179,183},
            {0,0,12,2,1,5,3,4,13,1,1,12,3,3,11,4,7,7,7,3,5,4,13,4,2,1,0,10,0,12,7,7,12,14,14,7,7,7,5,15,
                    15,8,7,8,7,8,3,8,1,8,7,3,8,7,13,10,4,2,12,1,3,13,7,7,2,5,3,13,2,7,12,2,0,3,4,7,5,0,12,0,2,3,13,0,0}
        };
    public static final int stage2_4[][] = {{6,8,10,12,15,17,19,21,24,26,27,30,32,34,36,38,40,43,44,47,50,52,54,56,58,62,63,65,67,70,73,75,
            77,79,81,82,85,87,89,93,94,96,97,98,99,100,101,102,103,104,105,106,107,108,111,113,115,
            118,120,122,124,126,128,129,131,134,135,137,138,139,142,144,146,147,149,153,159,163,165,169,170,173,175,179,183},
            {7,7,12,7,7,7,10,7,7,7,7,13,7,7,7,7,13,7,7,7,7,7,13,7,7,3,7,7,0,13,7,7,7,7,7,10,7,7,7,10,7,7,7,15,7,11,7,7,7,
                    7,7,13,7,7,7,11,7,7,7,7,3,7,7,7,7,7,7,7,7,7,7,12,7,7,3,4,7,7,0,13,0,7,7,13,0,0}
        };
    /**
     * The last time here is 56. The final code is dispatched at elapsed second 56, and GameTimer
     * sets missionOver on the next tick, at second 57.
     */
    public static final int stage2_5[][] = {{4,6,8,10,12,14,16,18,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,
            38,39,40,41,42,43,44,45,46,47,48,49,50,51,52,53,54,55,56},
            {12,12,12,12,4,4,4,4,15,4,8,4,15,4,8,4,15,4,8,4,15,4,8,4,15,4,8,4,15,4,8,4,15,4,8,4,15,4,8,4,4,4,2,0,0}
        };
    public static final int stage3_1[][] = {{5,8,10,12,15,19,21,24,27,30,33,37,40,44,50,54,58,61,69,73,77,81,83,87,90,
                91,93,96,99,104,109,115,120,128,132,135,136,140,143,149,157,159,164,169,173,179,180,185},
            {0,3,10,0,0,2,3,0,12,0,5,4,3,5,0,2,4,0,16,3,3,5,0,12,1,2,4,3,2,0,1,16,5,13,4,1,5,0,0,2,2,16,1,0,2,1,2,0}
    };
    public static final int stage3_2[][] = {{6,8,10,12,15,17,19,21,24,26,27,30,32,34,36,38,40,43,44,47,50,52,54,56,58,62,63,65,67,70,73,75,
            77,79,81,82,85,87,89,93,94,96,97,98,99,100,101,102,103,104,105,106,107,108,111,113,115,118,120,122,124,126,128,
            129,131,134,135,137,138,139,142,144,146,147,149,153,159,163,165,169,170,173,175,179,183},
            {3,4,11,3,11,4,3,3,4,4,11,13,3,4,4,4,3,11,4,3,3,4,4,4,3,4,11,4,5,13,4,3,3,4,11,4,3,5,4,11,4,3,3,11,3,11,
                    3,4,10,5,11,4,3,4,16,11,3,4,11,3,3,4,2,11,4,5,4,10,3,4,11,3,4,4,4,11,
                    4,3,13,10,4,4,13,4,3}
    };
    public static final int stage3_3[][] = {{6,9,13,15,18,20,24,27,30,33,37,40,44,50,54,58,61,69,73,77,81,82,83,87,90,
                91,93,96,99,100,104,109,115,120,121,128,129,130,132,133,135,136,140,143,144,149,157,159,164,169,173,179,180,185},
            {5,11,10,1,0,4,2,0,4,1,4,2,2,4,2,4,0,4,3,3,5,11,0,1,4,2,4,4,2,14,0,12,0,4,2,5,11,4,5,11,1,4,4,0,12,2,2,3,10,0,2,1,2,0}
    };
    public static final int stage3_4[][] = {{6,8,10,12,15,17,19,21,24,26,27,30,32,34,36,38,40,43,44,47,50,52,54,56,58,62,63,65,67,70,73,75,
            77,79,81,82,85,87,89,93,94,96,98,100,102,103,104,105,106,107,110,112,115,118,120,122,124,126,128,129,131,
            134,135,137,138,139,142,144,146,147,149,153,159,163,165,169,170,173,175,179,183},
            {0,0,14,2,14,5,3,14,13,1,14,12,3,3,11,4,7,14,7,3,5,4,13,4,2,14,0,10,0,12,14,7,12,14,14,7,7,14,5,15,
                    15,1,14,3,14,13,14,7,7,5,14,7,14,2,12,14,3,13,7,14,2,5,14,13,2,7,14,2,0,3,14,7,5,0,12,14,2,3,13,14,0}
    };
    public static final int stage3_5[][] = {{6,8,10,12,15,17,19,21,24,26,27,30,32,34,36,38,40,43,44,47,50,52,54,56,58,62,63,65,67,70,73,75,
                77,79,81,82,85,87,89,93,94,96,98,100,102,103,104,105,106,107,110,112,115,
                118,120,122,124,126,128,129,131,134,135,137,138,139,142,144,146,147,149,153,159,163,165,169,170,173,175,179,183},
            {0,0,12,5,1,5,3,12,3,1,1,12,5,7,11,1,12,7,7,3,5,4,13,1,12,1,0,10,5,12,7,7,12,14,14,7,5,7,1,15,15,12,0,0,
                    5,13,0,7,7,5,7,7,1,2,12,5,3,13,7,7,2,1,5,13,1,7,12,0,0,3,1,7,5,0,12,0,2,1,13,0,0}
        };
    /**
     * Three rows of five, indexed [level-1][rank-1]. setCleared writes 1 for a cleared stage and 0
     * otherwise.
     */
    public static byte clearedStages[][] = {{0,0,0,0,0},{0,0,0,0,0},{0,0,0,0,0}};

    // counters per stage, indexed by (level-1)*5 + (rank-1)
    public static int enemyCounts[] = {0,0,0,0,0, 0,5,0,0,0, 0,0,0,0,0};

    // what you must get in order to win a level
    public static final int requiredCounts[] = {1,3,6,30,8, 5,3,5,1,7, 3,25,0,0,9};

    // score needed to beat a level
    public static final int requiredScores[] = {300,250,300,400,0, 300,0,0,0,0, 0,0,0,0,400};

    /**
     * Column of the next event to dispatch. GameTimer leaves it at levelLength + 1 after the last
     * event, which stops both of its branches from firing again.
     */
    public static int levelIndex = 0;
    /**
     * Count of event times in the loaded table, taken from row 0 by loadLevelData.
     */
    public static int levelLength = 0;

    /**
     * Maps level and rank to a flat slot, e.g. level 2, rank 3 gives 1*5 + 2 = 7. A rank outside
     * 1..5 lands in a neighbouring stage's slot: level 1, rank 6 gives 5, the same slot as level
     * 2, rank 1. An index outside 0..14 throws ArrayIndexOutOfBoundsException.
     */
    public static void increment(int level, int rank) {
        int index = (level-1)*5 + (rank-1);
        enemyCounts[index] += 1;
    }
    /**
     * Uses the same slot mapping as increment and has no lower bound, so the counter can go below
     * zero.
     */
    public static void decrement(int level, int rank) {
        int index = (level-1)*5 + (rank-1);
        enemyCounts[index] += -1;
    }
    /**
     * Both conditions must hold. For example, level 1, rank 4 gives slot 3, so the count has to
     * reach requiredCounts[3] = 30 and the score requiredScores[3] = 400.
     */
    public static void checkThreshold(int level, int rank, int score) {
        int index = (level-1)*5 + (rank-1);
        // missionAccomplished is overwritten on every call, so a later call that misses the
        // threshold sets it back to false.
        if((enemyCounts[index] >= requiredCounts[index]) && (score >= requiredScores[index]))
            GameConfig.missionAccomplished = true;
        else
            GameConfig.missionAccomplished = false;
    }
    /**
     * marks the given level and rank as cleared or not cleared<br>
     * when cleared, GameConfig.currentLevel and currentRank advance to the next stage,
     * unless the last stage (level 3, rank 5) is the current one
     * @param level 					the level
     * @param rank  					the rank
     * @param cleared					whether the stage was cleared
     */
    public static void setCleared(int level, int rank, boolean cleared) {
        // Only a cleared stage moves the current stage. Clearing it again moves it again, because
        // the flag is set without checking its old value.
        if(cleared) {
            clearedStages[level-1][rank-1] = 1;
            // The advance starts from GameConfig's current stage, not from the level and rank
            // arguments. Level 3, rank 5 is left as it is.
            if(!((GameConfig.currentLevel == 3) && (GameConfig.currentRank == 5))) {
                // Rank 5 wraps into the next level, e.g. level 1, rank 5 becomes level 2, rank 1.
                // Lower ranks step up within the level, e.g. rank 2 becomes rank 3.
                if(GameConfig.currentRank == 5) {
                    GameConfig.currentLevel++;
                    GameConfig.currentRank = 1;
                }
                else {
                    GameConfig.currentRank++;
                }
            }
        }
        else {
            clearedStages[level-1][rank-1] = 0;
        }
    }
    /**
     * Returns the shared static table itself, so any write through the result changes that stage
     * for later loads too. Bad arguments throw before any state changes.
     */
    public static int[][] loadLevelData(int level, int rank) {
        // Both checks run before levelIndex is reset, so a rejected call leaves levelIndex and
        // levelLength as they were.
        if((level <= 0) || (level > 3)) { throw new IllegalArgumentException("Scenario or level in loadDataLevel(int,int)"); }
        if((rank <= 0) || (rank > 5)) { throw new IllegalArgumentException("Scenario or level in loadDataLevel(int,int)"); }
        // Resetting here makes GameTimer start from the first column of the new table rather than
        // from where the previous stage stopped.
        levelIndex = 0;
        switch(level) {
            case 1:
                switch(rank) {
                    case 1:
                        // The length comes from row 0, so dispatch ends after the last time even
                        // if row 1 holds more entries.
                        levelLength = stage1_1[0].length;
                        return stage1_1;
                    case 2:
                        levelLength = stage1_2[0].length;
                        return stage1_2;
                    case 3:
                        levelLength = stage1_3[0].length;
                        return stage1_3;
                    case 4:
                        levelLength = stage1_4[0].length;
                        return stage1_4;
                    case 5:
                        levelLength = stage1_5[0].length;
                        return stage1_5;
                    default:
                        levelLength = stage1_1[0].length;
                        return stage1_1;
                }
            case 2:
                switch(rank) {
                    case 1:
                        // The level 2 cases follow the same pattern as level 1: set levelLength
                        // from row 0 of the chosen table, then return that table.
                        levelLength = stage2_1[0].length;
                        return stage2_1;
                    case 2:
                        levelLength = stage2_2[0].length;
                        return stage2_2;
                    case 3:
                        levelLength = stage2_3[0].length;
                        return stage2_3;
                    case 4:
                        levelLength = stage2_4[0].length;
                        return stage2_4;
                    case 5:
                        levelLength = stage2_5[0].length;
                        return stage2_5;
                    default:
                        levelLength = stage1_1[0].length;
                        return stage1_1;
                }
            case 3:
                switch(rank) {
                    case 1:
                        // The level 3 cases follow the same pattern, covering the last five of the
                        // fifteen stages.
                        levelLength = stage3_1[0].length;
                        return stage3_1;
                    case 2:
                        levelLength = stage3_2[0].length;
                        return stage3_2;
                    case 3:
                        levelLength = stage3_3[0].length;
                        return stage3_3;
                    case 4:
                        levelLength = stage3_4[0].length;
                        return stage3_4;
                    case 5:
                        levelLength = stage3_5[0].length;
                        return stage3_5;
                    default:
                        levelLength = stage1_1[0].length;
                        return stage1_1;
                }
            default:
                // The same fallback as the inner defaults, loading stage1_1 and its row 0 length.
                levelLength = stage1_1[0].length;
                return stage1_1;
        }
    }
}
