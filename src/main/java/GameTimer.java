/**
 * This class takes care of timing for events and time limiting
 */
public class GameTimer implements Runnable {
    private Thread thread;
    private boolean armed = false;
    protected boolean  timeUp;

    private int seconds=0;
    private int minutes=0;
    private int hours=0;

    private Main main;

    private int events[][];


    public GameTimer(Main main) {
        timeUp=false;
        this.main = main;
        seconds=0;
        minutes=0;
        hours=0;
    }

    public void run() {
        Thread myThread = Thread.currentThread();

        // Loops only while this thread is still the one stored in thread, so stop() or a second
        // start() ends the loop at its next check.
        while(myThread == thread) {
            try { Thread.sleep(1000); } catch(InterruptedException ie) { }

            seconds = seconds + 1;

            // Tested before the seconds rollover, so timeUp becomes true on the first tick after
            // minutes reaches 15, and only while armed is true.
            if(minutes ==15 && armed ){//change here to change the max time
                timeUp=true;

            }



            if(seconds==60){
                minutes=minutes+1;
                seconds=0;
            }

            if(minutes==60){
                hours=hours+1;
                minutes=0;
                seconds=0;
            }

            // Reaching 100 hours resets all three counters, so getElapsedSeconds falls back to 0.
            if(hours==100){
                hours=0;
                minutes=0;
                seconds=0;
            }

            // At most one event is handled per tick, by exact equality: at elapsed second 6 with
            // events[0][0] == 6, code events[1][0] is spawned and levelIndex moves to 1. Once
            // levelIndex equals levelLength, missionOver is set and levelIndex is pushed one past,
            // so neither branch fires again.
            if(LevelData.levelIndex < LevelData.levelLength) {
                if(events[0][LevelData.levelIndex] == getElapsedSeconds()) {
                    main.gameCanvas.spawnEnemy(events[1][LevelData.levelIndex]);
                    LevelData.levelIndex++;
                }
            }
            else if(LevelData.levelIndex == LevelData.levelLength) {
                // all events of the level have been dispatched
                GameConfig.missionOver = true;
                LevelData.levelIndex++;
            }
        }
    }

    /**
     * Has to run before start(), since run() reads events and loadLevelData resets levelIndex and
     * levelLength.
     */
    public void prepare() {
        events = LevelData.loadLevelData(GameConfig.currentLevel, GameConfig.currentRank);
        seconds=0;
        minutes=0;
        hours=0;
    }

    public int getElapsedSeconds() {
        return ((hours * 3600) + (minutes * 60) + seconds);
    }

    public void start() {
        thread = new Thread(this);
        thread.start();
    }

    /**
     * The loop checks thread only before sleeping, so one more tick can still run after this call.
     */
    public void stop() {
        thread = null;
    }
}
