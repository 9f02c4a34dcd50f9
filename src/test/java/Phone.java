import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.After;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet Main in the emulator without a window and drives it with the phone's key
 * codes, delivered through the emulator's event queue as a player's keys are.
 */
public abstract class Phone {
    protected Main main;

    /** Starts Main headless with an empty record store; the splash is current. */
    protected Main start() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--resizableDevice", "128", "128", "--appclassloader", "system", "Main"});
        main = (Main) MIDletBridge.getCurrentMIDlet();
        sync();
        return main;
    }

    /** Starts Main again in the same emulator, so the record stores stay. */
    protected Main restart() throws Exception {
        stopGame();
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        main = (Main) MIDletBridge.getCurrentMIDlet();
        sync();
        return main;
    }

    protected MenuScreen toMenu() throws Exception {
        start();
        return leaveSplash();
    }

    /** Leaves the splash by the left soft key once the logo phase is over. */
    protected MenuScreen leaveSplash() throws Exception {
        waitUntil(500, 5000, "splash accepts keys", new Check() {
            public boolean ok() throws Exception { return !((Boolean) get(main.splashScreen, "keysLocked")).booleanValue(); }
        });
        key(-6);
        return (MenuScreen) current();
    }

    /** New Game with the given aircraft and skill rows, the briefing's code typed: the stage is on. */
    protected GameCanvas toGame(int aircraft, int skill) throws Exception {
        toMenu();
        key(-7);
        for (int i = 0; i < aircraft; i++) key(-2);
        key(-7);
        for (int i = 0; i < skill; i++) key(-2);
        key(-7);
        enterCode(typedCode());
        key(-7);
        return (GameCanvas) current();
    }

    /** Types the code on the briefing and waits for its paint to accept it. */
    protected void enterCode(String code) throws Exception {
        keys(code);
        waitUntil(50, 3000, "code accepted", new Check() {
            public boolean ok() throws Exception { return ((Boolean) get(main.menuModel, "solved")).booleanValue(); }
        });
    }

    /** Speeds the briefing up with the left soft key and reads the operation code from its text. */
    protected String typedCode() throws Exception {
        key(-6);
        waitUntil(50, 3000, "briefing typed", new Check() {
            public boolean ok() throws Exception { return ((Integer) get(main.menuModel, "index")).intValue() >= main.menuModel.text.length; }
        });
        String text = briefing();
        int at = text.indexOf("CONFIRM CODE:");
        return text.substring(at - 4, at - 1);
    }

    protected String briefing() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < main.menuModel.text.length; i++) text.append(main.menuModel.text[i].charValue());
        return text.toString();
    }

    @After
    public void stopGame() {
        if (main != null) {
            main.gameTimer.stop();
            main.gameCanvas.setGameThread(null);
        }
    }

    protected void key(int code) throws Exception {
        MIDletBridge.getMIDletAccess(main).getDisplayAccess().keyPressed(code);
        sync();
        sync();
    }

    protected void keys(String digits) throws Exception {
        for (int i = 0; i < digits.length(); i++) key(digits.charAt(i));
    }

    /** Waits until every event queued so far, screen changes included, has been handled. */
    protected void sync() throws Exception {
        if (MIDletBridge.getMIDletContext(main) == null) return; // the MIDlet has ended
        final Object done = new Object();
        final boolean[] ran = {false};
        synchronized (done) {
            Display.getDisplay(main).callSerially(new Runnable() {
                public void run() { synchronized (done) { ran[0] = true; done.notifyAll(); } }
            });
            if (!ran[0]) done.wait(5000);
        }
    }

    protected Displayable current() {
        return Display.getDisplay(main).getCurrent();
    }

    protected interface Check { boolean ok() throws Exception; }

    protected void waitUntil(long step, long limit, String what, Check c) throws Exception {
        for (long t = 0; !c.ok(); t += step) {
            if (t > limit) throw new AssertionError("timed out: " + what);
            Thread.sleep(step);
        }
    }

    protected static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    protected static void set(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
