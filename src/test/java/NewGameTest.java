/*
 * Follows New Game through its screens: aircraft choice, skill choice, and the briefing whose code
 * must be typed before the stage starts. Along the way it checks the chosen aircraft's level and
 * speeds, the skill, that a wrong code is refused, and the stage's background.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class NewGameTest extends Phone {
    private int speed(String name) throws Exception {
        return ((Integer) get(main.gameCanvas, name)).intValue();
    }

    @Test
    public void aircraftSkillAndBriefingCodeStartTheStage() throws Exception {
        toMenu();
        key(-7);
        assertSame(main.selectCanvas, current());
        key(-2);
        // Aircraft row 1 gives a level-2 player whose speeds are 4 up, 8 right, 4 down and 4 left.
        key(-7);
        assertSame(main.optionsScreen, current());
        assertEquals(2, main.gameCanvas.player.getLevel());
        assertEquals(-4, speed("upSpeed"));
        assertEquals(8, speed("rightSpeed"));
        assertEquals(4, speed("downSpeed"));
        assertEquals(-4, speed("leftSpeed"));
        waitUntil(50, 4000, "skill prompt typed", new Check() {
            public boolean ok() throws Exception { return ((Boolean) get(main.optionsScreen, "firstPageShown")).booleanValue(); }
        });
        assertNotNull(main.selectCanvas.apaches[1]); // the skill screen draws it

        key(-2);
        key(-2);
        key(-7);
        assertEquals(2, GameConfig.skill);
        assertSame(main.menuModel, current());

        String code = typedCode();
        // The first digit is raised by one modulo 10, so the code differs only there: a code 907
        // would be typed as 007.
        keys(String.valueOf((char) ('0' + (code.charAt(0) - '0' + 1) % 10)) + code.substring(1));
        waitUntil(50, 3000, "wrong code refused", new Check() {
            // The briefing refuses a wrong code by clearing the entered digits.
            public boolean ok() throws Exception { return ((Integer) get(main.menuModel, "enteredCount")).intValue() == 0; }
        });
        key(-7);
        assertSame(main.menuModel, current());

        enterCode(code);
        key(-7);
        assertSame(main.gameCanvas, current());
        assertNotNull(get(main.gameCanvas, "backgroundImage"));
        assertEquals(80, ((Integer) get(main.gameCanvas, "backgroundY")).intValue()); // the desert's strip
        assertEquals(2, GameCanvas.skill);
    }
}
