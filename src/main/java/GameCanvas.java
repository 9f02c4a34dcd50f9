/*
 * Drives a full-screen scrolling shooter on a Nokia device. A game thread in run repaints at a
 * rate set by GameConfig.scrollSpeed, and after each repaint it moves sprites queued by addSprite
 * and removeSprite into activeSprites. Each paint first resolves collisions between the player,
 * the enemies in enemyList and the shots in activeSprites, then draws the background, player,
 * enemies, shots and explosions. Key presses set movement, fire shots, spawn enemies, pause, or
 * confirm the result screen. When GameConfig.missionOver is set, paint empties the sprite lists
 * and grows a black square out from the centre on each frame, then shows the mission result.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen game view and loop. run() repaints at a fixed rate and applies queued sprite
 * changes. paint checks collisions and draws the frame; while GameConfig.missionOver it plays the
 * end-of-mission fade and result screen.
 */
public class GameCanvas extends FullCanvas implements Runnable
{
    // <editor-fold defaultstate="collapsed" desc="=== ZMIENNE ===">
    // <editor-fold defaultstate="collapsed" desc="Ogólne">
    public boolean running = false;
    /** Szerokość okna wyświetlania */
    public static int screenWidth;
    /** Wysokość okna wyświetlania */
    public static int screenHeight;
    private Image groundImage = null;
    private Image spareImage = null;
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Sound">
    private Sound highTone = new Sound(2349, 50);
    /**
     * Each Sound is a 50 ms tone at the given frequency, and the constructor sets the gain of
     * both. Hits and pickups play lowTone once when GameConfig.soundEnabled allows it, except the
     * kind 6 pickup, which plays it regardless.
     */
    private Sound lowTone = new Sound(2093, 50);
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Tło">
    /** Obrazek tła */
    private Image backgroundImage = null;
    /** Współrzędna y obrazka tła */
    private int backgroundY = 0;
    /**
     * Set by loadBackground and passed with the player level to Bullet.getPlayerDamage when an
     * enemy shot hits the player. The field is static, so the value from the last loaded scenario
     * applies to every canvas.
     */
    public static int skill;
    // </editor-fold>
    /** Licznik przewijania obrazka tła */
    private int scrollTick = 0;
    // <editor-fold defaultstate="collapsed" desc="Scenario">
    /** Nazwa scenariusza, domyślnie test1 */
    public static String levelName = "test1";
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Images & Players & Weapons">
    public AnimatedSprite explosionSprite = null;
    /**
     * Created by loadPlayer. showNotify and the key handlers call it without a null check, so
     * loadPlayer must run before the canvas is shown or keys arrive. paint, drawSprites and
     * updateCollisions test it for null first.
     */
    public Player player = null;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="HUD">
    private AnimatedSprite statusPanel = null;
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Image & SPRITE updates">
    public Vector activeSprites;
    /**
     * A single-slot queue: after each repaint, run appends a non-null value to activeSprites and
     * resets the slot to null.
     */
    private Bullet pendingSprite = null;
    /**
     * Holds live enemies and pickups. spawnEnemy appends to it, while updateCollisions and
     * removeEnemy remove from it at once, without a pending queue. drawSprites updates and then
     * paints each entry in list order.
     */
    private Vector enemyList;
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Explosion Effects">
    private Vector explosions;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Synchro box">
    private Main mainApp;
    /**
     * Shots waiting to join activeSprites. addSprite appends here, and run drains the queue only
     * after repaint and serviceRepaints have returned, so activeSprites never grows in the middle
     * of a paint pass.
     */
    private Vector pendingAdds;
    /**
     * Shots waiting to leave activeSprites. removeSprite appends here, and run drains it before
     * pendingAdds.
     */
    private Vector pendingRemoves;
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Control">
    private boolean playing = true;
    private boolean resumed;
    private boolean vibrationAvailable;
    // </editor-fold>
    // </editor-fold>

    private Thread gameThread;
    private Font[] fonts =
    {
        Font.getFont(0, 0, 8), Font.getFont(0, 0, 16), Font.getFont(0, 1, 16)
    };
    /**
     * Displacement applied by player.move on every paint. A key press sets it to a speed and the
     * release sets it back to 0. It is also zeroed whenever a changeEnergy call reports true, so
     * the player stops after a heavy hit until a key is pressed again.
     */
    private int moveX;
    private int moveY;
    private int spareTick = 0;
    /**
     * Speeds kept from loadPlayer. keyPressed copies them unchanged into moveX (right and left) or
     * moveY (down and up).
     */
    private int rightSpeed;
    private int upSpeed;
    private int downSpeed;
    private int leftSpeed;
    /**
     * Shared by hurtPlayer and the enemy-contact branch of updateCollisions. Each damaging call
     * flips it, and energy changes only on calls made while it is true. It starts true, so the
     * first contact counts.
     */
    private boolean frameToggle;
    /**
     * Mission score, kept apart from the player's own total. A forward shot that destroys an enemy
     * adds to both, while ramming adds 10 only to the player. paint hands it to
     * LevelData.checkThreshold at mission end, and the confirm key reads and resets it.
     */
    public static int score = 0;
    /**
     * Set true at the start of the collision pass and false at its end.
     */
    public boolean checkingCollisions;
    private static String lastError = null;
    public String scenarioName = null;

    /**
     * Reads the screen size, centres the 1x1 fade square, creates the lists, loads the sprite
     * images and probes for vibration. If the explosion image fails to load, explosionSprite stays
     * null; spawnExplosion then throws and catches a NullPointerException and records it instead
     * of adding an explosion.
     */
    public GameCanvas(Main midlet) // konstruktor: obrazy i kolekcje
    {
        mainApp = midlet;
        // <editor-fold defaultstate="collapsed" desc="GameFrame">
        screenWidth = getWidth();
        screenHeight = getHeight();
        GameConfig.screenWidth = screenWidth;
        GameConfig.screenHeight = screenHeight;
        // Example on a 128 by 128 screen: the fade starts as a 1x1 square at (63, 63). Each
        // mission-end frame moves its corner one pixel up and left and widens both sides by 2, so
        // the square stays centred. fadeY reaches 0 after 63 frames, when the square is 127 pixels
        // wide.
        fadeX = GameConfig.screenWidth / 2 - 1;
        fadeY = GameConfig.screenHeight / 2 - 1;
        fadeWidth = 1;
        fadeHeight = 1;
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Explosion collection">
        activeSprites = new Vector(4);
        enemyList = new Vector(2);
        explosions = new Vector(1);
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Sync collection">
        pendingAdds = new Vector(1);
        pendingRemoves = new Vector(1);
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Moving & fading">
        loadImages(); // wczytaj obrazy
        frameToggle = true;

        // ustaw parametry dźwięków
        highTone.setGain(253);
        lowTone.setGain(253);

        // sprawdź, czy wibracja jest dostępna
        try
        {
            // A one-millisecond vibration at frequency 1 serves as the probe.
            // DeviceControl.startVibra throws IllegalStateException when the device cannot
            // vibrate; otherwise the GameConfig vibration flags keep whatever values they already
            // had.
            DeviceControl.startVibra(1, 1);
        }
        catch (IllegalStateException e)
        {
            GameConfig.vibraSupported = false;
            GameConfig.vibraEnabled = false;
        }
        vibrationAvailable = true;
        moveX = 0;
        moveY = 0;

        // </editor-fold>
        try
        {
            // The explosion strip is cut into 16 by 16 frames. drawExplosions drops an explosion
            // once its frame index reads 0 again after being advanced.
            explosionSprite = new AnimatedSprite(Image.createImage(
                "/misc/explosion_16-10kl.png"), 16, 16);
        }
        catch (Exception e)
        {
            System.err.println("Problem loading image " + e);
        }
    }

    /**
     * Runs when the canvas becomes visible. If gameInProgress is set by the pause key, no new
     * thread is made: the existing run loop keeps going, running ends true and the timer restarts.
     * Otherwise a new thread is started, and because it replaces gameThread, any earlier run loop
     * sees a different thread and exits after its current pass. Both paths mark the player for
     * clearing and call its onHit before the timer starts.
     */
    public void showNotify() // przywróć ekran
    {
        if (GameConfig.gameInProgress == true)
        {
            togglePause();
            player.needsClear = true;
            player.onHit();

            GameConfig.gameInProgress = false;
            running = true;
            mainApp.gameTimer.start();
        }
        else
        {
            player.needsClear = true;
            mainApp.gameTimer.prepare();
            startThread();
            player.onHit();
            resumed = true;
            mainApp.gameTimer.start();
            running = true;
        }
    }
    // <editor-fold defaultstate="collapsed" desc="GAME">

    public void paint(Graphics graphics)
    {
        // Draws nothing while running is false, which is how a pause hides the game. Collisions
        // are resolved first, so enemies and shots removed this frame are not drawn. Then come the
        // background, the moved player, enemies and shots, and finally explosions on top.
        if (running == true)
        {
            graphics.setClip(0, 0, screenWidth, screenHeight);
            updateCollisions();
            drawBackground(graphics);

            try
            {
                if (player != null)
                {
                    // The player moves by moveX and moveY once per paint, so its speed is in
                    // pixels per frame and a held key keeps moving it on every repaint until
                    // release.
                    player.move(moveX, moveY);
                    player.paint(graphics);
                }
                drawSprites(graphics);
                graphics.setColor(0, 0, 0);
                drawExplosions(graphics);
                // The marker lines are drawn after the explosions, so they stay visible above
                // them.
                if (GameConfig.currentLevel == 1 && GameConfig.currentRank == 5)
                {
                    graphics.setColor(13672512);
                    graphics.drawLine(0, 52, GameConfig.screenWidth, 52);
                }
                if (GameConfig.currentLevel == 2 && GameConfig.currentRank == 4)
                {
                    graphics.setColor(0, 0, 0);
                    graphics.drawLine(0, 70, GameConfig.screenWidth, 70);
                }
                // Runs on every paint while missionOver stays set. On each such frame, reset
                // empties the sprite lists and the timer is stopped and prepared again, so the
                // field stays empty while the square grows.
                if (GameConfig.missionOver)
                {
                    // <editor-fold defaultstate="collapsed" desc="PAUSE">
                    reset();
                    mainApp.gameTimer.stop();
                    mainApp.gameTimer.prepare();
                    // LevelData.checkThreshold receives the level, rank and mission score only
                    // when the player still has 0 or more lives. With fewer, missionAccomplished
                    // is cleared directly. This check runs again on every frame of the fade.
                    if (player.getLives() >= 0)
                    {
                        LevelData.checkThreshold(GameConfig.currentLevel,
                            GameConfig.currentRank, score);
                    }
                    else
                    {
                        GameConfig.missionAccomplished = false;
                    }
                    // Success in level 3 rank 5 sets gameFinished, so confirming goes to nameBox
                    // instead of the menu.
                    if (GameConfig.currentLevel == 3 && GameConfig.currentRank == 5
                        && GameConfig.missionAccomplished)
                    {
                        GameConfig.gameFinished = true;
                    }
                    if (fadeY <= 0) // wygaszanie zakończone
                    {
                        onFinish();
                        onStart();
                        drawResult(graphics, GameConfig.missionAccomplished);
                        if (GameConfig.gameFinished == true)
                        {
                            // The red message at y 80 appears under the result whenever
                            // gameFinished is set. That happens after the final success in level 3
                            // rank 5, and after any mission lost through loseLife, because those
                            // paths also set gameFinished.
                            graphics.setColor(0xFF, 0x00, 0x00);
                            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
                            graphics.drawString(GameConfig.gameOverText,
                                GameConfig.screenWidth / 2, 80, Graphics.BASELINE | Graphics.HCENTER); // wstaw komunikat
                        }
                    }
                    else
                    {
                        // Each fade frame draws only the current square over the freshly drawn
                        // background. Example on a 128 by 128 screen: the fourth fade frame fills
                        // a 7 by 7 square at (60, 60).
                        graphics.setColor(0, 0, 0);
                        graphics.fillRect(fadeX, fadeY, fadeWidth, fadeHeight);
                        --fadeX;
                        --fadeY;
                        fadeWidth = fadeWidth + 2;
                        fadeHeight = fadeHeight + 2;
                    }
                    // </editor-fold>
                }
            }
            catch (Exception e)
            {
                // Any exception in the drawing or end-of-mission steps is recorded with a myPAINT
                // tag, and the rest of that frame is not drawn.
                setLastError("myPAINT" + e);
            }
        }
    }

    /**
     * Supplies the thread that run compares itself with. A run loop keeps going only while its own
     * thread is the one stored here, so replacing it ends the previous loop after its current
     * pass.
     */
    public final void setGameThread(Thread gameThread)
    {
        this.gameThread = gameThread;
        running = true;
    }

    /**
     * Frame loop. Each pass repaints and waits for the paint to finish, applies the queued sprite
     * changes, then sleeps for what is left of a budget of 1000 / GameConfig.scrollSpeed ms. That
     * remainder is the budget minus the time since the thread last woke, measured before this
     * pass's repaint. Example: scrollSpeed 20 gives a 50 ms budget; if 8 ms passed, the thread
     * sleeps 42 ms.
     */
    public void run() // wątek uruchomiony
    {
        // Counts down over passes. While it is positive, autofire presses key 5 on each pass where
        // the decremented count is a multiple of 4. At zero it runs System.gc and restarts at 3.
        // Trace from 10: autofire fires at 8, 4 and 0, then gc runs. After that the cycle 2, 1, 0,
        // gc fires once and collects once every four passes.
        int frameWork = 10;
        Thread thisThread = Thread.currentThread();
        long lastTime = 0;
        while (thisThread == gameThread)
        {
            try
            {
                long frameDelay = (System.currentTimeMillis() - lastTime);
                long delay = 1000 / GameConfig.scrollSpeed - frameDelay;

                repaint();
                serviceRepaints();
                if (pendingSprite != null)
                {
                    activeSprites.addElement(pendingSprite);
                    pendingSprite = null;
                }
                // Removals are applied before additions, so a sprite queued for both in one frame
                // stays in the list.
                // Each queue is held while it is applied and cleared, so that an add or remove from
                // another thread waits for the next frame instead of being cleared unseen.
                synchronized (pendingRemoves)
                {
                    for (int i = 0; i < pendingRemoves.size(); i++)
                    {
                        activeSprites.removeElement(pendingRemoves.elementAt(i));
                    }
                    pendingRemoves.removeAllElements();
                }
                synchronized (pendingAdds)
                {
                    for (int i = 0; i < pendingAdds.size(); i++)
                    {
                        activeSprites.addElement(pendingAdds.elementAt(i));
                    }
                    pendingAdds.removeAllElements();
                }
                try
                {
                    // A negative remainder only yields, so a late frame adds no further delay.
                    // This includes the first pass, where lastTime is still 0 and the elapsed time
                    // is huge.
                    if (delay < 0)
                    {
                        Thread.yield();
                    }
                    else
                    {
                        Thread.sleep(delay);
                    }
                    // lastTime marks the wake-up time. An interrupted sleep skips this update, so
                    // the next pass still measures from the previous wake-up.
                    lastTime = System.currentTimeMillis();
                }
                catch (InterruptedException ie)
                {
                }

                // <editor-fold defaultstate="collapsed" desc="Frame Flow">
                if (frameWork > 0)
                {
                    frameWork--;
                    if (player != null && player.getSelectedSlot() == 0)
                    {
                        if (GameConfig.autofireEnabled)
                        {
                            if (frameWork % 4 == 0)
                            {
                                // Autofire calls keyPressed from the game thread, so its shots
                                // take the same path as the 5 key and are queued in pendingAdds
                                // like any other.
                                keyPressed(GameCanvas.KEY_NUM5);
                            }
                        }
                    }
                }
                else
                {
                    System.gc();
                    frameWork = 3;
                }
                // </editor-fold>

                // <editor-fold defaultstate="collapsed" desc="Scroll tick moving">
                scrollTick--;
                // </editor-fold>
            }
            catch (Exception e)
            {
                // A failing pass is printed and recorded with a myRUN tag, and the loop goes on
                // with the next pass.
                System.err.println("err: " + e);
                setLastError("myRUN" + e);
            }
        }
    }
    // </editor-fold>

    public static void setLastError(String e) // rejestruj błąd
    {
        // Keeps only the latest message. Each call overwrites lastError, and callers add a short
        // tag such as myRUN, C or mykeyP that tells which handler caught the exception.
        lastError = e;
    }

    /**
     * Maps key codes to actions. The existing case comment says which keys share movement cases.
     * Any exception, such as one from a null player, is recorded with a mykeyP tag and the key is
     * ignored.
     */
    public void keyPressed(int keyCode)
    {
        // <editor-fold defaultstate="collapsed" desc="Key ControlS">
        try
        {
            switch (keyCode)
            {
                // <editor-fold defaultstate="collapsed" desc="Moving">
                case KEY_NUM6:
                // The arrow keys are handled like keys 6, 4, 8 and 2.
                case FullCanvas.KEY_RIGHT_ARROW:
                    // Moving right selects frames 4–5 and transform 0. Moving left selects frames
                    // 0–1 without touching the transform. Vertical moves leave the frames as they
                    // are.
                    moveX = rightSpeed;
                    player.setTransform(0);
                    player.setFrames(4, 5);
                    break;
                case KEY_NUM4:
                case FullCanvas.KEY_LEFT_ARROW:
                    moveX = leftSpeed;
                    player.setFrames(0, 1);
                    break;
                case KEY_NUM8:
                case FullCanvas.KEY_DOWN_ARROW:
                    moveY = downSpeed;
                    break;
                case KEY_NUM2:
                case FullCanvas.KEY_UP_ARROW:
                    moveY = upSpeed;
                    break;

                // </editor-fold>
                case KEY_NUM7:
                    // Keys 7 and 9 act at once, outside the game thread's queues. spawnEnemy is
                    // synchronized on the canvas like updateCollisions, so an enemy added by key 9
                    // cannot appear in the middle of a collision pass.
                    player.addAmmo(2, 10);
                    break;
                case KEY_NUM9:
                    spawnEnemy(6);
                    break;
                // <editor-fold defaultstate="collapsed" desc="Fire">
                case KEY_NUM5:
                {
                    try
                    {
                        // The selected slot picks the shot. Slot 0 uses images[3] from the shot
                        // origin moved by (13, -2). Slot 1 uses images[8] with the player's
                        // transform. Any other slot uses images[4] moved by (8, 1). addSprite only
                        // queues the shot, so it joins activeSprites after the game thread's next
                        // repaint.
                        Bullet pShot = null;
                        int weaponType = player.getSelectedSlot();
                        if (weaponType == 0) // domyślna
                        {
                            pShot = new Bullet(images[3], 0, player.getShotOrigin().translate(13, -2),
                                player.getAnchor(), 0, 0, 0, this);
                            player.fire(0);
                        }
                        else if (weaponType == 1)
                        {
                            pShot = new Bullet(images[8], 19, 3, 1, player.getShotOrigin(),
                                player.getAnchor(), player.getTransform(), activeSprites.size(), 0, this);
                            player.fire(1);
                        }
                        else
                        {
                            pShot = new Bullet(images[4], 2, player.getShotOrigin().translate(8, 1),
                                player.getAnchor(), player.getTransform(), activeSprites.size(), 0, this);
                            player.fire(2);
                        }
                        if (pShot != null)
                        {
                            addSprite(pShot);
                        }
                    }
                    catch (Exception e)
                    {
                        System.err.println("Problem loading image " + e);
                    }
                    break;
                }
                // </editor-fold>
                case KEY_NUM1:
                {
                    player.switchWeapon();
                    break;
                }
                // <editor-fold defaultstate="collapsed" desc="Pause">
                case FullCanvas.KEY_SOFT_LEFT:
                    // Pausing (the first soft key) flips running so paint draws nothing. It
                    // also sets gameInProgress, so showNotify resumes the game instead of starting
                    // a second game thread.
                    if (GameConfig.missionOver == false)
                    {
                        // The timer stops and the screen stack returns to its root before running
                        // is flipped. gameInProgress is set before saveGame is called.
                        DeviceControl.stopVibra();
                        System.gc();
                        mainApp.gameTimer.stop();
                        GameConfig.collectGarbage();
                        mainApp.screens.clearToRoot();
                        GameConfig.collectGarbage();
                        togglePause();
                        GameConfig.collectGarbage();
                        GameConfig.gameInProgress = true;
                        mainApp.menuScreen.saveGame();
                        GameConfig.collectGarbage();
                    }
                    break;
                // </editor-fold>

                case FullCanvas.KEY_SOFT_RIGHT:
                    // Confirm (the second soft key) works only on the paused result screen. It
                    // resets the fade so the next mission end starts from the centre again.
                    if (GameConfig.missionOver)
                    {
                        fadeX = GameConfig.screenWidth / 2 - 1;
                        fadeY = GameConfig.screenHeight / 2 - 1;
                        fadeWidth = 1;
                        fadeHeight = 1;
                        System.gc();
                        // missionOver is cleared and the player reset before LevelData.setCleared
                        // records the outcome for this level and rank. From the next paint on, the
                        // normal game logic runs again.
                        onFinish();
                        GameConfig.missionOver = false;
                        player.reset();
                        LevelData.setCleared(GameConfig.currentLevel,
                            GameConfig.currentRank, GameConfig.missionAccomplished);
                        // A true gameFinished leads to nameBox and clears the game-in-progress and
                        // continue flags. Every other outcome goes back to menuModel and saves the
                        // game.
                        if (GameConfig.gameFinished == true)
                        {
                            mainApp.screens.replaceScreen(mainApp.nameBox);

                            GameConfig.gameInProgress = false;
                            GameConfig.continueAvailable = false;
                            GameConfig.gameFinished = false;
                        }
                        else
                        {
                            // The mission score goes to the player only when missionAccomplished is
                            // true, which drawResult shows as accomplished. Either way score restarts
                            // at 0.
                            if (GameConfig.missionAccomplished)
                            {
                                player.addScore(score);
                            }
                            score = 0;
                            mainApp.screens.replaceScreen(mainApp.menuModel);
                            mainApp.menuScreen.saveGame();
                        }
                    }

                    break;
                default:
                    break;
            }
        }
        catch (Exception e)
        {
            setLastError("mykeyP" + e);
        }
        // </editor-fold>
    }

    /**
     * Releasing a horizontal key stops horizontal motion and returns to frames 2–3. Releasing a
     * vertical key only zeroes moveY. Releasing one key zeroes its whole axis, even while the
     * opposite key of that axis is still held.
     */
    public void keyReleased(int keyCode)
    {

        // <editor-fold defaultstate="collapsed" desc="Key ControlS">
        try
        {
            switch (keyCode)
            {
                case KEY_NUM6:
                case FullCanvas.KEY_RIGHT_ARROW:
                    moveX = 0;
                    player.setFrames(2, 3);
                    break;
                case KEY_NUM4:
                case FullCanvas.KEY_LEFT_ARROW:
                    moveX = 0;
                    player.setFrames(2, 3);
                    break;
                case KEY_NUM8:
                case FullCanvas.KEY_DOWN_ARROW:
                    moveY = 0;

                    break;
                case KEY_NUM2:
                case FullCanvas.KEY_UP_ARROW:
                    moveY = 0;
                    break;
                default:
                    break;
            }
        }
        catch (Exception e)
        {
            setLastError("mykeyR" + e);
        }
        // </editor-fold>
    }

    /**
     * Updates then paints each enemy, then moves then paints each shot, and finally advances the
     * player's animation. paint has already drawn the player, so the new frame shows on the next
     * paint. Both loops read size() on every iteration.
     */
    private void drawSprites(Graphics graphics)
    {
        // <editor-fold defaultstate="collapsed" desc="Enemies">
        for (int i = 0; i < enemyList.size(); i++)
        {
            Enemy enemy = (Enemy) enemyList.elementAt(i);
            if (enemy != null)
            {
                enemy.update();
                if (enemy != null)
                {
                    enemy.paint(graphics);
                }
            }
        }
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Weapons">
        for (int i = 0; i < activeSprites.size(); i++)
        {
            Bullet activeSprite = (Bullet) activeSprites.elementAt(i);

            if (activeSprite != null)
            {
                activeSprite.move();
                if (activeSprite != null)
                {
                    activeSprite.paint(graphics);
                }
            }
        }
        if (player != null)
        {
            player.animate();
        }
        // </editor-fold>
    }
    // <editor-fold defaultstate="collapsed" desc="Prolog">
    /**
     * Tworzy i uruchamia wątek gry, wykonywany w metodzie run.
     */
    public void startThread()
    {
        // The new thread is stored in gameThread before it starts, so run's loop condition holds
        // for it and fails for any earlier thread. Its priority is set just after start.
        gameThread = new Thread(this);
        gameThread.start();
        gameThread.setPriority(Thread.MAX_PRIORITY - 1);
        running = true;
    }

    /**
     * Wczytuje obrazek tła scenariusza (las, miasto lub pustynia).
     */
    public void loadBackground(String backName, int skill)
    {
        // Accepts only las, miasto and pustynia, and any other name throws
        // IllegalArgumentException. If the image fails to load, the error is printed and the
        // previous backgroundImage stays, but backgroundY and skill are still set. backgroundY is
        // the top edge at which drawBackground draws the image: 61, 68 or 80.
        if (backName.compareTo("las") == 0
            || backName.compareTo("miasto") == 0
            || backName.compareTo("pustynia") == 0)
        {
            try
            {
                backgroundImage = Image.createImage(
                    "/scenariusze/" + backName + ".png");
            }
            catch (Exception e)
            {
                System.err.println("Problem loading image init back myCanvas " + e);
            }
            if (backName.compareTo("las") == 0)
            {
                backgroundY = 61;
            }
            else if (backName.compareTo("miasto") == 0)
            {
                backgroundY = 68;
            }
            else if (backName.compareTo("pustynia") == 0)
            {
                backgroundY = 80;
            }
            GameCanvas.skill = skill;
        }
        else
        {
            throw new IllegalArgumentException("Dozwolona nazwa obrazka: las, miasto, pustynia.");
        }
    }

    /**
     * Both hooks have empty bodies here, so the calls to onStart and onFinish from paint,
     * keyPressed, reset, hurtPlayer and updateCollisions do nothing unless a subclass overrides
     * them.
     */
    public void onStart()
    {
    }

    public void onFinish()
    {
    }

    /**
     * Rysowanie tła zależnie od poziomu.
     */
    public void drawBackground(Graphics g)
    {
        // Level 1 paints horizontal colour bands starting at y 8, then a ground fill down to y
        // 122. At each band boundary one row is swapped between the two neighbouring colours.
        // Levels 2 and 3 fill from y 8 down with a single colour. Any other level draws nothing,
        // and rows above y 8 are never filled here.
        switch (GameConfig.currentLevel)
        {
            case 1:
            {
                // <editor-fold defaultstate="collapsed" desc="Forest">
                int skyColor = 13672512;
                g.setColor(skyColor);
                g.fillRect(0, 8, screenWidth, 2);
                g.fillRect(0, 11, screenWidth, 1);
                int foliageColor = 13676640;
                g.setColor(foliageColor);
                g.fillRect(0, 10, screenWidth, 1);
                g.fillRect(0, 12, screenWidth, 4);
                g.fillRect(0, 17, screenWidth, 1);
                int treeColor = 13680752;
                g.setColor(treeColor);
                g.fillRect(0, 16, screenWidth, 1);
                g.fillRect(0, 18, screenWidth, 4);
                g.fillRect(0, 23, screenWidth, 1);
                int treeColor2 = 13684880;
                g.setColor(treeColor2);
                g.fillRect(0, 22, screenWidth, 1);
                g.fillRect(0, 24, screenWidth, 4);
                g.fillRect(0, 29, screenWidth, 1);
                int groundColor = 14737584;
                g.setColor(groundColor);
                g.fillRect(0, 28, screenWidth, 1);
                g.fillRect(0, 30, screenWidth, 92);

                // scrollTick only decreases, so the Java remainder is 0 or negative, running from
                // 0 down to 1 minus the width and back to 0. Example: a 200-pixel-wide image with
                // scrollTick −250 gives offset −50, and the second copy at x 150 fills the gap on
                // the right. The image moves left one pixel per run pass.
                int offset = (scrollTick % backgroundImage.getWidth());
                g.drawImage(backgroundImage, offset, backgroundY, Graphics.TOP | Graphics.LEFT);
                if (offset < 0)
                {
                    // druga kopia tła domyka przewijanie
                    g.drawImage(backgroundImage, offset + backgroundImage.getWidth(), backgroundY, Graphics.TOP | Graphics.LEFT);
                }
                // </editor-fold>
                break;
            }
            case 2:
            case 3:
            {
                g.setColor(192, 192, 224);
                g.fillRect(0, 8, screenWidth, GameConfig.screenHeight);
                int offset = (scrollTick % backgroundImage.getWidth());
                g.drawImage(backgroundImage, offset, backgroundY, Graphics.TOP | Graphics.LEFT); // rysuj tło
                if (offset < 0)
                {
                    g.drawImage(backgroundImage, offset + backgroundImage.getWidth(), backgroundY, Graphics.TOP | Graphics.LEFT);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Wczytuje statek gracza (apache-v1, apache-v2 lub apache-v3) i jego prędkości.
     */
    public void loadPlayer(String name, int upSpeed, int rightSpeed, int downSpeed, int leftSpeed, int playerLevel)
    {
        // Accepts only apache-v1, apache-v2 and apache-v3. If the image fails to load, flight
        // stays null and getWidth throws NullPointerException after the message is printed, so no
        // player is created and the speeds keep their old values.
        if (name.compareTo("apache-v1") == 0 || name
            .compareTo("apache-v2") == 0 || name.compareTo("apache-v3") == 0)
        {
            Image flight = null;
            try
            {
                flight = Image.createImage("/apache/" + name + ".png");
            }
            catch (Exception e)
            {
                System.err.println("Problem loading image " + e);
            }
            // The image is a strip of six equal frames, so a 144-pixel-wide strip gives 24-pixel
            // frames at the full image height.
            player = new Player(flight, flight.getWidth() / 6, flight.getHeight(), playerLevel);

            this.upSpeed = upSpeed;
            this.rightSpeed = rightSpeed;
            this.downSpeed = downSpeed;
            this.leftSpeed = leftSpeed;
        }
        else
        {
            throw new IllegalArgumentException("Dozwolona nazwa obrazka: apache-v1, apache-v2, apache-v3.");
        }
    }
    // </editor-fold>

    /**
     * Dodaje nowy obiekt; zostanie dołączony w wątku gry
     */
    public void addSprite(Bullet s)
    {
        // The shot is not seen by drawing or collisions until run drains pendingAdds after its
        // next repaint.
        try
        {
            pendingAdds.addElement(s);
        }
        catch (Exception e)
        {
            setLastError("myaddM" + e);
        }
    }

    /**
     * Usuń z listy element
     */
    public void removeSprite(Object s)
    {
        // Every argument is cast to Bullet first. Anything else throws ClassCastException, which
        // is recorded, and nothing is queued. A type 2 shot leaves an explosion 4 pixels left of
        // and 19 pixels above its position. Collision handling removes shots from activeSprites
        // directly rather than through here, so those removals spawn no such explosion.
        try
        {
            Bullet b = (Bullet) s;
            if (b.getType() == 2)
            {
                spawnExplosion(b.getX() - 4, b.getY() - 13 - 6);
            }
            pendingRemoves.addElement(s);
        }
        catch (Exception e)
        {
            setLastError("myremM" + e);
        }
    }

    /**
     * Removes at once, without a queue. When the enemy is absent, for example already removed by
     * updateCollisions, removeElement changes nothing.
     */
    public void removeEnemy(Object enem)
    {
        try
        {
            enemyList.removeElement(enem);
        }
        catch (Exception e)
        {
            setLastError("myremEnem" + e);
        }
    }

    /**
     * Applies change to the player's energy only on every other call, alternating frameToggle. When
     * loseLife() returns true the mission ends as failed: missionOver is set, missionAccomplished
     * cleared and gameFinished set. Vibration runs on every call when enabled.
     */
    private void hurtPlayer(int change)
    {
        // Example: three consecutive frames in a hazard zone apply −1 twice, on the first and
        // third calls, because each call flips frameToggle. The one-millisecond vibration still
        // runs on every call.
        if (frameToggle)
        {
            if (player.changeEnergy(change))
            {
                spawnExplosion(player.getX() + (player.getWidth() / 2), player.getY());
                moveX = 0;
                moveY = 0;
                if (player.loseLife())
                {
                    GameConfig.missionOver = true;
                    GameConfig.missionAccomplished = false;
                    GameConfig.gameFinished = true;
                    onFinish();
                }
            }
            frameToggle = false;
        }
        else
        {
            frameToggle = true;
        }
        if (GameConfig.vibraEnabled)
        {
            DeviceControl.startVibra(1, 1);
        }
    }

    // kolizje gracza, wrogów i pocisków
    private synchronized void updateCollisions()
    {
        // Synchronized on the canvas, like spawnEnemy. For each enemy it checks contact with the
        // player, then goes through every shot. Forward shots are tested against that enemy; other
        // shots are tested against the player, and then against pickups and kinds 17–19. After a
        // removal from either list the index steps back and the size is read again, so the element
        // that shifts into the freed slot is not skipped.
        try
        {
            // For these two level and rank pairs the player takes -1 damage through hurtPlayer. In
            // level 1 rank 5 that happens at y 40 or more; in level 2 rank 4 at y 70 or less.
            // paint draws a marker line at y 52 and y 70 for the same pairs.
            if (GameConfig.currentLevel == 1 && GameConfig.currentRank == 5)
            {
                if (player != null)
                {
                    if (player.getY() >= 40)
                    {
                        hurtPlayer(-1);
                    }
                }
            }
            if (GameConfig.currentLevel == 2 && GameConfig.currentRank == 4)
            {
                if (player != null)
                {
                    if (player.getY() <= 70)
                    {
                        hurtPlayer(-1);
                    }
                }
            }
            Enemy enemy;
            checkingCollisions = true;
            // These sizes are cached and read again only after this method removes an element.
            int cSize = activeSprites.size();
            int cSizeEnem = enemyList.size();
            // With no enemy left the loop still runs once, with enemy null, so that enemy shots are
            // checked against the player.
            for (int e = 0; e < cSizeEnem || e == 0; e++)
            {
                enemy = null;
                try
                {
                    if (e < cSizeEnem)
                        enemy = (Enemy) enemyList.elementAt(e);
                }
                catch (Exception excep)
                {
                    setLastError("CE" + excep);
                }
                if (player != null && enemy != null)
                {
                    if (player.collidesWith(enemy, pixelCheck))
                    {
                        // getKind() values 6 and 10–13 are handled on contact without hurting
                        // the player. Value 6 plays a tone and increments the level counter once,
                        // guarded by state 0 to 1, and stays in the list. Values 10–13 apply their
                        // bonus and are removed.
                        if (enemy.getKind() == 6 || enemy.getKind() == 10
                            || enemy.getKind() == 11 || enemy.getKind() == 12
                            || enemy.getKind() == 13)
                        {
                            if (enemy.getKind() == 6)
                            {
                                if (enemy.getState() == 0)
                                {
                                    lowTone.play(1);
                                    LevelData.increment(GameConfig.currentLevel, GameConfig.currentRank);
                                    enemy.setState(1);
                                }
                            }
                            else
                            {
                                switch (enemy.getKind())
                                {
                                    case 13:
                                        player.changeEnergy(9);
                                        break;
                                    case 10:
                                        player.setLives(player.getLives() + 1);
                                        break;
                                    case 11:
                                        player.addAmmo(1, 5);
                                        break;
                                    case 12:
                                        player.addAmmo(2, 3);
                                        break;
                                }
                                enemy.onDestroy();
                                if (enemyList.removeElement(enemy))
                                {
                                    // Stepping e back keeps the next enemy. If the list empties
                                    // while e is 0, the e == 0 clause runs one more pass with no
                                    // enemy.
                                    e--;
                                    cSizeEnem = enemyList.size();
                                }
                            }
                        }
                        else
                        {
                            // Ramming costs the enemy 2 health. If that destroys it, the player
                            // gains 10 points but the mission score stays the same. On removal the
                            // enemy reference is cleared, so the shot loop skips it, but the
                            // player still takes the alternate-frame damage below.
                            if (enemy.changeHealth(-2))
                            {
                                player.addScore(10);
                                // Destroying kinds 17–19 counts LevelData down. By ramming or a
                                // forward shot this happens only in level 2 rank 2, while a
                                // non-forward shot does it in any level and rank.
                                if ((enemy.getKind() == 17 || enemy.getKind() == 18
                                    || enemy.getKind() == 19) && GameConfig.currentLevel == 2
                                    && GameConfig.currentRank == 2)
                                {
                                    LevelData.decrement(GameConfig.currentLevel, GameConfig.currentRank);
                                }
                                spawnExplosion(enemy.getX(), enemy.getY());
                                enemy.onDestroy();
                                // usuń z kolekcji
                                if (enemyList.removeElement(enemy))
                                {
                                    e--;
                                    cSizeEnem = enemyList.size();
                                    enemy = null;
                                }
                            }
                            // Touching any other enemy damages the player only on alternate
                            // collision frames, using the same frameToggle as hurtPlayer.
                            if (frameToggle)
                            {
                                if (player.changeEnergy(-1))
                                {
                                    spawnExplosion(player.getX() + (player.getWidth() / 2), player.getY());
                                    moveX = 0;
                                    moveY = 0;
                                    if (player.loseLife())
                                    {
                                        GameConfig.missionOver = true;
                                        GameConfig.missionAccomplished = false;
                                        GameConfig.gameFinished = true;
                                        onFinish();
                                    }
                                }
                                frameToggle = false;
                            }
                            else
                            {
                                frameToggle = true;
                            }
                            if (GameConfig.vibraEnabled)
                            {
                                DeviceControl.startVibra(1, 100);
                            }
                        }
                    }
                }
                // Every shot is checked again on each enemy pass. With three enemies, a
                // non-forward shot that misses is tested against the player three times, but it is
                // removed on its first hit.
                for (int i = 0; i < cSize; i++)
                {
                    Bullet shot = null;
                    try
                    {
                        shot = (Bullet) activeSprites.elementAt(i);
                    }
                    catch (Exception excep)
                    {
                        setLastError("CM" + excep);
                    }
                    if (shot.isForward())
                    {
                        if (enemy != null)
                        {
                            // Any forward-shot hit plays the tone if sound is on, then stops and
                            // removes the shot whether the enemy survives or not. The shot's
                            // getDamage value goes straight to changeHealth, and a true result is
                            // treated as the enemy's destruction.
                            if (shot.collidesWith(enemy, pixelCheck))
                            {
                                if (GameConfig.soundEnabled)
                                {
                                    lowTone.play(1);
                                }
                                if (enemy.changeHealth(shot.getDamage()))
                                {
                                    spawnExplosion(enemy.getX(), enemy.getY());
                                    // Points per kind: 0 and 15 give 10, 1 gives 15, 2 and 16 give
                                    // 14, 3 gives 20, 4 gives 23, 5 gives 22, 7 gives 13, 8 gives
                                    // 25, and 14 takes away 20. Other kinds score nothing. The
                                    // player total and the mission score always change by the same
                                    // amount.
                                    switch (enemy.getKind())
                                    {
                                        case 0:
                                            player.addScore(10);
                                            score += 10;
                                            break;
                                        case 1:
                                            player.addScore(15);
                                            score += 15;
                                            break;
                                        case 2:
                                            player.addScore(14);
                                            score += 14;
                                            break;
                                        case 3:
                                            player.addScore(20);
                                            score += 20;
                                            break;
                                        case 4:
                                            player.addScore(23);
                                            score += 23;
                                            break;
                                        case 5:
                                            player.addScore(22);
                                            score += 22;
                                            break;
                                        case 7:
                                            player.addScore(13);
                                            score += 13;
                                            break;
                                        case 8:
                                            player.addScore(25);
                                            score += 25;
                                            break;
                                        case 14:
                                            player.addScore(-20);
                                            score -= 20;
                                            break;
                                        case 15:
                                            player.addScore(10);
                                            score += 10;
                                            break;
                                        case 16:
                                            player.addScore(14);
                                            score += 14;
                                            break;
                                    }

                                    // Only the first matching branch runs, so each destroyed enemy
                                    // changes the LevelData counter at most once. Level 2 rank 5
                                    // counts kind 15 up and kind 8 down.
                                    if (enemy.getKind() == 8 && (GameConfig.currentLevel == 1
                                        && GameConfig.currentRank == 2 || GameConfig.currentLevel == 2
                                        && GameConfig.currentRank == 1 || GameConfig.currentLevel == 2
                                        && GameConfig.currentRank == 3))
                                    {

                                        LevelData
                                            .increment(GameConfig.currentLevel, GameConfig.currentRank);
                                    }
                                    else if (enemy.getKind() == 5 && GameConfig.currentLevel == 1
                                        && GameConfig.currentRank == 3)
                                    {
                                        LevelData
                                            .increment(GameConfig.currentLevel, GameConfig.currentRank);
                                    }
                                    else if ((enemy.getKind() == 0 || enemy.getKind() == 1
                                        || enemy.getKind() == 7) && GameConfig.currentLevel == 1
                                        && GameConfig.currentRank == 4)
                                    {
                                        LevelData
                                            .increment(GameConfig.currentLevel, GameConfig.currentRank);
                                    }
                                    else if (enemy.getKind() == 2 && GameConfig.currentLevel == 1
                                        && GameConfig.currentRank == 5)
                                    {
                                        LevelData
                                            .increment(GameConfig.currentLevel, GameConfig.currentRank);
                                    }
                                    else if ((enemy.getKind() == 17 || enemy.getKind() == 18
                                        || enemy.getKind() == 19) && GameConfig.currentLevel == 2
                                        && GameConfig.currentRank == 2)
                                    {
                                        LevelData
                                            .decrement(GameConfig.currentLevel, GameConfig.currentRank);
                                    }
                                    else if (enemy.getKind() == 15 && GameConfig.currentLevel == 2
                                        && GameConfig.currentRank == 4)
                                    {
                                        LevelData
                                            .increment(GameConfig.currentLevel, GameConfig.currentRank);
                                    }
                                    else if (GameConfig.currentLevel == 2 && GameConfig.currentRank == 5)
                                    {
                                        switch (enemy.getKind())
                                        {
                                            case 8:
                                                LevelData.decrement(GameConfig.currentLevel,
                                                    GameConfig.currentRank);
                                                break;
                                            case 15:
                                                LevelData.increment(GameConfig.currentLevel,
                                                    GameConfig.currentRank);
                                                break;
                                        }
                                    }
                                    else if (enemy.getKind() == 16 && GameConfig.currentLevel == 3
                                        && GameConfig.currentRank == 1)
                                    {
                                        LevelData
                                            .increment(GameConfig.currentLevel, GameConfig.currentRank);
                                    }
                                    else if ((enemy.getKind() == 3 || enemy.getKind() == 4)
                                        && GameConfig.currentLevel == 3 && GameConfig.currentRank == 2)
                                    {
                                        LevelData
                                            .increment(GameConfig.currentLevel, GameConfig.currentRank);
                                    }
                                    else if (enemy.getKind() == 5 && GameConfig.currentLevel == 3
                                        && GameConfig.currentRank == 5)
                                    {
                                        LevelData
                                            .increment(GameConfig.currentLevel, GameConfig.currentRank);
                                    }

                                    enemy.onDestroy();
                                    if (enemyList.removeElement(enemy))
                                    {
                                        e--;
                                        cSizeEnem = enemyList.size();
                                    }
                                }
                                shot.stopWorker();
                                if (activeSprites.removeElement(shot))
                                {
                                    i--;
                                    cSize = activeSprites.size();
                                }
                            }
                        }
                    }
                    else if (shot.collidesWith(player, pixelCheck))
                    {
                        int vib = 1;
                        // The vibration length depends on the shot type: 50 ms for type 3, 100 ms
                        // for types 2 and 4–7, and none for other types. startVibra takes the
                        // frequency first and then the duration.
                        if (shot.getType() == 3)
                        {
                            if (GameConfig.vibraEnabled)
                            {
                                DeviceControl.startVibra(1, 50);
                            }
                        }
                        else if (shot.getType() == 2 || shot.getType() == 4
                            || shot.getType() == 5 || shot.getType() == 6 || shot.getType() == 7)
                        {
                            if (GameConfig.vibraEnabled)
                            {
                                DeviceControl.startVibra(1, 100);
                            }
                        }
                        if (GameConfig.soundEnabled)
                        {
                            lowTone.play(1);
                        }

                        // The damage comes from the shot through getPlayerDamage, given the player
                        // level and skill.
                        if (player.changeEnergy(shot
                            .getPlayerDamage(player.getLevel(), skill)))
                        {
                            // A true result is handled as in hurtPlayer but without frameToggle,
                            // so every shot that hits the player counts.
                            spawnExplosion(player.getX() + (player.getWidth() / 2), player.getY());
                            moveX = 0;
                            moveY = 0;
                            if (player.loseLife())
                            {
                                GameConfig.missionOver = true;
                                GameConfig.missionAccomplished = false;
                                GameConfig.gameFinished = true;
                                onFinish();
                            }
                        }
                        shot.stopWorker();
                        if (activeSprites.removeElement(shot))
                        {
                            i--;
                            cSize = activeSprites.size();
                        }
                    }
                    else if (enemy != null && (enemy.getKind() == 6 || enemy.getKind() == 10
                        || enemy.getKind() == 11 || enemy.getKind() == 12
                        || enemy.getKind() == 13 || enemy.getKind() == 17
                        || enemy.getKind() == 18 || enemy.getKind() == 19))
                    {
                        // A non-forward shot also hits pickups and kinds 17–19, taking 5 health.
                        // The shot is stopped and removed on contact even if the target survives.
                        if (shot.collidesWith(enemy, pixelCheck))
                        {
                            if (enemy.changeHealth(-5))
                            {
                                enemy.onDestroy();
                                if (enemy.getKind() == 17 || enemy.getKind() == 18
                                    || enemy.getKind() == 19)
                                {
                                    LevelData
                                        .decrement(GameConfig.currentLevel, GameConfig.currentRank);
                                }
                                spawnExplosion(enemy.getX(), enemy.getY());
                                if (enemyList.removeElement(enemy))
                                {
                                    e--;
                                    cSizeEnem = enemyList.size();
                                }
                            }
                            shot.stopWorker();
                            if (activeSprites.removeElement(shot))
                            {
                                i--;
                                cSize = activeSprites.size();
                            }
                        }
                    }
                }
            }
            checkingCollisions = false;
        }
        catch (Exception e)
        {
            setLastError("C" + e);
        }
    }

    private void drawExplosions(Graphics graphics)
    {
        // Each explosion is drawn, advanced one frame and shifted one pixel left, so it drifts
        // along with the scrolling background. An entry is removed once its frame reads 0 after
        // advancing, and the index then steps back so the next entry is not skipped.
        try
        {
            if (explosions.size() > 0)
            {
                int cSize = explosions.size();
                for (int e = 0; e < cSize; e++)
                {
                    AnimatedSprite expl = (AnimatedSprite) explosions.elementAt(e);
                    expl.paint(graphics);
                    expl.nextFrame();
                    // w lewo
                    expl.translate(-1, 0);
                    if (expl.getFrame() == 0)
                    {
                        if (explosions.removeElement(expl))
                        {
                            e--;
                            cSize = explosions.size();
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            setLastError("mypainExp" + e);
        }
    }

    /**
     * Moves explosionSprite to (i, j) and appends it to explosions. A null sprite raises an
     * exception, which is recorded with a myexpAt tag.
     */
    private void spawnExplosion(int i, int j)
    {
        try
        {
            explosionSprite.setLocation(i, j);
            explosions.addElement(explosionSprite);
        }
        catch (Exception e)
        {
            setLastError("myexpAt" + e);
        }
    }

    /**
     * State of the fade square. The constructor and the confirm key set it to a centred 1x1
     * square, and paint grows it while missionOver is set.
     */
    public int fadeX;
    public int fadeY;
    public int fadeWidth;
    public int fadeHeight;

    /**
     * accomplished true prints accomplished under "Mission", false prints the spaced-out failed text.
     * A "Confirm" label sits in the bottom-right corner.
     */
    private void drawResult(Graphics g, boolean accomplished)
    {
        // The whole screen is cleared to black first, so nothing of the faded game frame remains.
        // All three labels use the medium system font, with Mission centred at baseline 30 and the
        // result at baseline 45.
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.setColor(0, 255, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        g.drawString("Confirm", GameConfig.screenWidth - 1, GameConfig.screenHeight - 1,
            Graphics.RIGHT | Graphics.BOTTOM);
        g.drawString("Mission", GameConfig.screenWidth / 2, 30, Graphics.BASELINE | Graphics.HCENTER);
        if (accomplished)
        {
            g.drawString("accomplished",
                GameConfig.screenWidth / 2, 45, Graphics.BASELINE | Graphics.HCENTER);
        }
        else
        {
            g.drawString("f a i l e d",
                GameConfig.screenWidth / 2, 45, Graphics.BASELINE | Graphics.HCENTER);
        }
    }

    /**
     * Adds a leading slash and a .png extension to form the resource path, so misc/basic becomes
     * /misc/basic.png. Any load failure is swallowed and null is returned, so a missing file only
     * shows up when its slot is used.
     */
    private Image loadImage(String name)
    {
        Image image = null;
        try
        {
            image = Image.createImage("/" + name + ".png");
        }
        catch (Exception e)
        {
        }
        return image;
    }

    /**
     * loadImages fills indices 0–11 of these 13 slots.
     */
    public Image[] images = new Image[11 + 2];

    private void loadImages()
    {
        // c advances once per call, so each image lands at the index in its trailing comment.
        // Inserting a line shifts every later index used by spawnEnemy and the fire key.
        int c = 0;
        images[c++] = loadImage("samoloty/samolot-f14"); //0
        images[c++] = loadImage("samoloty/heli1-cel"); //1
        images[c++] = loadImage("samoloty/czolg-mini2"); //2
        images[c++] = loadImage("misc/basic"); //3
        images[c++] = loadImage("misc/bomb1"); //4
        images[c++] = loadImage("misc/bonus2"); //5
        images[c++] = loadImage("misc/budynek"); //6
        images[c++] = loadImage("misc/bunkierv1"); //7
        images[c++] = loadImage("misc/pocisk3"); //8
        images[c++] = loadImage("misc/rakieta_pion"); //9
        images[c++] = loadImage("misc/rakieta-ukos1"); //10
        images[c++] = loadImage("misc/tiry"); //11
    }

    // <editor-fold defaultstate="collapsed" desc="LOAD ENEMY'S">
    public boolean pixelCheck = false;

    /**
     * Picks a random height, then builds an EnemyPlane for the kind from its image, frame width
     * and starting x and y, and appends it to enemyList. Kinds without a case, such as 9, add
     * nothing.
     */
    public synchronized void spawnEnemy(int kind)
    {
        try
        {
            Random random = new Random();
            int height = -1;
            do
            {
                // Random.nextInt can be negative, so the remainder is made positive, and values
                // outside 12 to screenHeight − 20 are drawn again. Example: on a 128-pixel screen
                // the remainder is taken modulo 123 and accepted from 12 to 108. The screen must
                // be at least 32 pixels high, or no value is ever accepted.
                height = random.nextInt() % (screenHeight - 5);
                if (height < 0)
                {
                    height *= -1;
                }
            }
            while (height < 12 || height > screenHeight - 20);
            try
            {
                // Ground kinds sit near the bottom: kind 2 at screenHeight − 12, kind 5 at −15,
                // kinds 14–19 at −14, and kinds 6 and 8 end 3 pixels above the bottom. Frame
                // widths split the strips: images 1, 2 and 6 by 2, image 5 by 4, images 7 and 11
                // by 3, and image 0 is used whole. Pickups 10–13 start at x screenWidth/2 + 10,
                // which is 74 on a 128-pixel screen, and y 7.
                switch (kind)
                {
                    case 0:
                        enemyList.addElement(new EnemyPlane(images[0], images[0]
                            .getWidth(), images[0].getHeight(), screenWidth, height, 0, this));
                        break;
                    case 1:
                        enemyList.addElement(new EnemyPlane(images[0], images[0]
                            .getWidth(), images[0].getHeight(), screenWidth, height, 1, this));
                        break;
                    case 2:
                        enemyList.addElement(new EnemyPlane(images[2],
                            images[2].getWidth() / 2, images[2].getHeight(), screenWidth,
                            screenHeight - 12, 2, this));
                        break;
                    case 3:
                        enemyList.addElement(new EnemyPlane(images[1],
                            images[1].getWidth() / 2, images[1].getHeight(), screenWidth,
                            height, 3, this));
                        break;
                    case 4:
                        enemyList.addElement(new EnemyPlane(images[1],
                            images[1].getWidth() / 2, images[1].getHeight(), screenWidth,
                            height, 4, this));
                        break;
                    case 5:
                        enemyList.addElement(new EnemyPlane(images[7],
                            images[7].getWidth() / 3, images[7].getHeight(), screenWidth,
                            screenHeight - 15, 5, this));
                        break;
                    case 6:
                        enemyList.addElement(new EnemyPlane(images[6],
                            images[6].getWidth() / 2, images[6].getHeight(), screenWidth,
                            GameConfig.screenHeight - images[6].getHeight() - 3, 6, this));
                        break;
                    case 7:
                        enemyList.addElement(new EnemyPlane(images[0], images[0]
                            .getWidth(), images[0].getHeight(), screenWidth, height, 7, this));
                        break;
                    case 8:
                        enemyList.addElement(new EnemyPlane(images[6],
                            images[6].getWidth() / 2, images[6].getHeight(), screenWidth,
                            GameConfig.screenHeight - images[6].getHeight() - 3, 8, this));
                        break;
                    case 10:
                        enemyList.addElement(new EnemyPlane(images[5],
                            images[5].getWidth() / 4, images[5].getHeight(), screenWidth / 2
                            + 10, 7, 10, this));
                        break;
                    case 11:
                        enemyList.addElement(new EnemyPlane(images[5],
                            images[5].getWidth() / 4, images[5].getHeight(), screenWidth / 2
                            + 10, 7, 11, this));
                        break;
                    case 12:
                        enemyList.addElement(new EnemyPlane(images[5],
                            images[5].getWidth() / 4, images[5].getHeight(), screenWidth / 2
                            + 10, 7, 12, this));
                        break;
                    case 13:
                        enemyList.addElement(new EnemyPlane(images[5],
                            images[5].getWidth() / 4, images[5].getHeight(), screenWidth / 2
                            + 10, 7, 13, this));
                        break;
                    case 14:
                        enemyList.addElement(new EnemyPlane(images[11],
                            images[11].getWidth() / 3, images[11].getHeight(), screenWidth,
                            screenHeight - 14, 14, this));
                        break;
                    case 15:
                        enemyList.addElement(new EnemyPlane(images[11],
                            images[11].getWidth() / 3, images[11].getHeight(), screenWidth,
                            screenHeight - 14, 15, this));
                        break;
                    case 16:
                        enemyList.addElement(new EnemyPlane(images[11],
                            images[11].getWidth() / 3, images[11].getHeight(), screenWidth,
                            screenHeight - 14, 16, this));
                        break;
                    case 17:
                        enemyList.addElement(new EnemyPlane(images[11],
                            images[11].getWidth() / 3, images[11].getHeight(), 5,
                            screenHeight - 14, 17,
                            this));
                        break;
                    case 18:
                        enemyList.addElement(new EnemyPlane(images[11],
                            images[11].getWidth() / 3, images[11].getHeight(), 33,
                            screenHeight - 14, 18,
                            this));
                        break;
                    case 19:
                        enemyList.addElement(new EnemyPlane(images[11],
                            images[11].getWidth() / 3, images[11].getHeight(), 60,
                            screenHeight - 14, 19,
                            this));
                        break;
                    default:
                        break;
                }
            }
            catch (Exception e)
            {
                System.err.println("Problem loading image " + e);
            }
        }
        catch (Exception e)
        {
            setLastError("mygenerateE" + e);
        }
    }
    // </editor-fold>

    private void togglePause()
    {
        // Flipping running is the whole pause. paint draws nothing while it is false, but run
        // keeps looping, repainting and applying its queues.
        try
        {
            running = !running;
        }
        catch (Exception e)
        {
            setLastError("mypause" + e);
        }
    }

    /** przygotuj dane do restartu */
    public void reset()
    {
        // Empties the shot, enemy and explosion lists directly and does not touch pendingAdds or
        // pendingRemoves, so anything already queued there still arrives on the next run pass.
        onFinish();
        activeSprites.removeAllElements();
        enemyList.removeAllElements();
        explosions.removeAllElements();
    }

    /**
     * After this, paint skips the player, while showNotify and the key handlers need a new
     * loadPlayer before they can act on it.
     */
    public void releasePlayer()
    {
        if (player != null)
        {
            player = null;
        }
    }
}
