/*
 * Checks the splash screen: the left soft key does nothing during the logo and leaves it once keys
 * unlock, and the countdown alone also ends in the main menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends Phone {
    @Test
    public void softKeyLeavesTheSplashOnlyAfterTheLogo() throws Exception {
        start();
        // Pressed at once, during the logo, the key is ignored.
        key(-6);
        assertSame(main.splashScreen, current());
        assertSame(main.menuScreen, leaveSplash());
    }

    @Test
    public void countdownEndsInTheMainMenu() throws Exception {
        start();
        set(main.splashScreen, "countdown", Integer.valueOf(2)); // the last two of its seven seconds
        waitUntil(100, 3000, "main menu", new Check() {
            public boolean ok() { return current() == main.menuScreen; }
        });
    }
}
