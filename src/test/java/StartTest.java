import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends Phone {
    @Test
    public void splashGivesWayToMainMenu() throws Exception {
        start();
        assertSame(main.splashScreen, current());
        assertSame(main.highScores, leaveSplash());
    }
}
