import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Types the about text one glyph per paint, then blinks a cursor. The left soft key returns to the
 * root screen.
 */
public class AboutScreen extends FullCanvas implements Runnable {

    private Thread thread;
    private Main main;
    private GameCanvas game;
    private MenuModel menuModel;
    private boolean firstDraw = true;
    private int rowY = 1; // rowY is y-offset for the first char on each row
    private int delay = 10;
    private boolean blinkOn = false;
    private int index = 0; // indeks rysowanego znaku
    private Sound sound = new Sound(2349, 40);

    /**
     * Tworzymy nowy obiekt ekranu
     * @param main glowny obiekt
     * @param game obiekt gry
     * @param menuModel obiekt wyswietlajacy tekst
     */
    public AboutScreen(Main main, GameCanvas game, MenuModel menuModel) {
        this.main = main;
        this.game = game;
        this.menuModel = menuModel;
    }

    /**
     * Invoked when the canvas is made visible.
     * Reset al state.
     */
    public void showNotify() {
        firstDraw = true;
        blinkOn = false;

        menuModel.setText(GameConfig.aboutText);
        index = 0;
        // cursorX belongs to the shared MenuModel, so it must be reset here before typing.
        menuModel.cursorX = 3;
        rowY = 3;
        // 100 ms per glyph while typing; paint raises it to 500 once the text is done.
        delay = 100;
        startBlink();
        repaint();
    }

    /**
     * Wywolanie migniecia literek
     */
    public void run() {
        Thread myThread = Thread.currentThread();
        // Each pass sleeps for the current delay, flips the cursor state and repaints, until
        // stopBlink clears the field.
        while (myThread == thread) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException ex) {
            }
            blinkOn = !blinkOn;
            repaint();
        }
    }

    /**
     * Wywolanie metody obslugi przyciskow
     * @param button kod klawisza
     * */
    public void keyPressed(int button) {
        switch (button) {
            case FullCanvas.KEY_SOFT_LEFT:
                main.screens.clearToRoot();
                break;
        }
    }

    /** Rysuje tekst z MenuModel znak po znaku, potem migajacy kursor.
     * @param g obiekt grafiki
     */
    public void paint(Graphics g) {
        // Cleared once. Each later paint draws a single glyph over the existing screen.
        if (firstDraw) {
            g.setColor(0);
            g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            firstDraw = false;
        }
        //Rysowanie liter tekstu, potem migniecie
        if (index < menuModel.text.length) {
            drawText(g);
            if (GameConfig.soundEnabled) {
                sound.play(1);
            }
        } else {
            delay = 500;
            if (blinkOn) {
                g.setColor(0x00FF00);
            } else {
                g.setColor(0);
            }
            g.fillRect(menuModel.cursorX, rowY, 6, 7);
        }
        // "Back" is drawn again on every paint so the blink cycle never leaves it covered.
        g.setColor(0x00FF00);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        g.drawString("Back", 1, GameConfig.screenHeight - 1, Graphics.LEFT | Graphics.BOTTOM);
    }

    private void drawText(Graphics g) {
        int index = ((Integer) (menuModel.charMap.get(menuModel.text[this.index]))).intValue();
        menuModel.font.setFrame(index);
        menuModel.font.setLocation(menuModel.cursorX, rowY);
        menuModel.font.paint(g);

        // aktualizacja cursorX
        menuModel.cursorX += 6;
        this.index++;
        // Wraps every 20 glyphs. x goes back to 3, not to 1 as in MenuModel, and rowY grows by 10.
        if (this.index % 20 == 0) {
            rowY = rowY + 10;
            menuModel.cursorX = 3;
        }
    }

    /**
     * Called when this Canvas is no longer visible.
     */
    public void hideNotify() {
        // Stops the blink thread. showNotify starts a new one when the screen returns.
        stopBlink();
    }

    public void startBlink() {
        thread = new Thread(this);
        thread.start();
    }

    public void stopBlink() {
        thread = null;
    }
}
