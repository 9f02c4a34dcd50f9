/*
 * Walks the main menu with the phone's key codes: -1 and -2 move up and down a six-row list that
 * wraps both ways, -7 chooses and -6 goes back. Each test reaches a screen and checks it either by
 * the current Displayable or by the private menuState. menuState reads 0 for the main list, 1 for
 * options, 2 for high scores and 3 for controls.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest extends Phone {
    private int state() throws Exception {
        return ((Integer) get(main.menuScreen, "menuState")).intValue();
    }

    @Test
    public void upWrapsToExitWhichEndsTheMidlet() throws Exception {
        toMenu();
        // Up from New Game wraps to the last row, Exit.
        key(-1);
        key(-7);
        // Once Exit is chosen, the emulator no longer runs main as its MIDlet.
        assertNotSame(main, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void downMovesAndWrapsBackToNewGame() throws Exception {
        toMenu();
        // Six steps down pass every row and come back to New Game.
        for (int i = 0; i < 6; i++) key(-2);
        key(-7);
        assertSame(main.selectCanvas, current());
    }

    @Test
    public void optionsToggleAndControlsOpenAndGoBack() throws Exception {
        toMenu();
        key(-2);
        key(-2);
        key(-7);
        assertEquals(1, state());
        boolean vibra = GameConfig.vibraEnabled, sound = GameConfig.soundEnabled, autofire = GameConfig.autofireEnabled;
        // Each option row flips its flag when chosen; the fourth row opens the controls page.
        key(-7);
        assertEquals(!vibra, GameConfig.vibraEnabled);
        key(-2);
        key(-7);
        assertEquals(!sound, GameConfig.soundEnabled);
        key(-2);
        key(-7);
        assertEquals(!autofire, GameConfig.autofireEnabled);
        key(-2);
        key(-7);
        assertEquals(3, state());
        key(-6);
        assertEquals(1, state());
        key(-6);
        assertEquals(0, state());
    }

    @Test
    public void highscoresOpenAndGoBack() throws Exception {
        toMenu();
        for (int i = 0; i < 3; i++) key(-2);
        key(-7);
        assertEquals(2, state());
        key(-6);
        assertEquals(0, state());
    }

    @Test
    public void aboutTypesItsTextAndGoesBack() throws Exception {
        toMenu();
        for (int i = 0; i < 4; i++) key(-2);
        key(-7);
        assertSame(main.aboutScreen, current());
        set(main.aboutScreen, "delay", Integer.valueOf(1)); // a glyph a millisecond, not a tenth of a second
        waitUntil(50, 3000, "about text typed", new Check() {
            public boolean ok() throws Exception {
                return ((Integer) get(main.aboutScreen, "index")).intValue() == GameConfig.aboutText.length();
            }
        });
        // The cursor ends after the last glyph on a row of 20 glyphs, 6 pixels each, starting at x
        // 3; a text of 45 glyphs would leave it at 3 + 6 * 5 = 33.
        assertEquals(3 + 6 * (GameConfig.aboutText.length() % 20), main.menuModel.cursorX);
        key(-6);
        assertSame(main.menuScreen, current());
    }
}
