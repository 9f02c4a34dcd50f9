import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Skill choice screen: types a prompt one glyph per paint, then three rank label rows, and moves
 * a blinking outline over three selectable rows.
 */
public class OptionsScreen extends FullCanvas implements Runnable {

    private Thread thread; //creating a thread to blink the cursor
    private Main main; // Main
    private GameCanvas game;
    private MenuModel menuModel;
    private int index = 0; // indeks rysowanego znaku
    private Image starImage;// aby wyswietlac gwiazdki
    private boolean drawBorder = true;
    private int rowY, counter; // aby drukowac rzedy
    private boolean secondPageShown = false, firstPageShown = false, thirdPageShown = false;
    private int selected = 0; //Y-cursor
    private boolean blink = true;
    private boolean moved = false; //czy byl ruch
    private int previous = 2; // poprzednia pozycja kursora
    private Sound beep = new Sound(587, 200);
    public int frameDelay = 30;

    /**
     * Tworzy nowy, zdefiniowany obiekt menu
     *
     * @param main  glowny obiekt
     * @param game  obiekt gry
     * @param menuModel obiekt wyswietlajacy tekst
     */
    public OptionsScreen(Main main, GameCanvas game, MenuModel menuModel) {
        this.main = main;
        this.game = game;
        this.menuModel = menuModel;
        try {
            //przygotowanie animacji obrazu
            starImage = Image.createImage("/misc/star1.png");
        } catch (Exception e) {
            System.err.println("Problem loading image star " + e);
        }
    }

    /**
     * Wywolywana przed pokazaniem ekranu; resetuje stan.
     */
    public void showNotify() {
        frameDelay = 10;
        menuModel.setText(GameConfig.skillPrompt);
        index = 0;
        menuModel.cursorX = 12; // x-cursor position
        rowY = 3;
        secondPageShown = false;
        firstPageShown = false;
        thirdPageShown = false;
        counter = 0;
        blink = true;   //miganie
        moved = false;  //czy poruszony
        previous = 2;   // poprzednia pozycja kursora
        selected = 0;   // y-cursor position
        drawBorder = true; // czy ramka ma zostac narysowana
        // Each call starts a new thread. The previous one ends because the thread field no longer
        // refers to it.
        startAnimation();
        repaint();
    }

    /**
     * Miganie kursora.
     */
    public void run() {
        // Flips the cursor colour about every 100 ms until stopAnimation clears the field.
        Thread myThread = Thread.currentThread();
        while (myThread == thread) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
            }
            blink = !blink;
            repaint();
        }
    }

    /**
     * Obluga przyciskow
     * @param keyCode Kod klawisza
     */
    public void keyPressed(int keyCode) {
        switch (keyCode) {
            // The left soft key pops this screen; the right one stores the selected row as the
            // skill and replaces the screen with the briefing.
            case FullCanvas.KEY_SOFT_LEFT:
                main.screens.popScreen();
                stopAnimation();
                break;
            case FullCanvas.KEY_SOFT_RIGHT:
                GameConfig.skill = selected;
                // currentLevel and currentRank are 1-based here and must both be at least 1.
                main.menuModel.setText(GameConfig.missionBriefings[GameConfig.currentLevel - 1][GameConfig.currentRank - 1]);
                main.screens.replaceScreen(main.menuModel);
                stopAnimation();
                break;
            // Up wraps 0 to 2 and down wraps 2 to 0. previous keeps the row last painted, however
            // many moves come before the next paint, so paint can erase its outline.
            case FullCanvas.KEY_UP_ARROW:
                GameConfig.collectGarbage();
                if (selected != 0) {
                    if (!moved) previous = selected;
                    selected--;
                } else {
                    if (!moved) previous = selected;
                    selected = 2;
                }
                moved = true;
                break;
            case FullCanvas.KEY_DOWN_ARROW:
                GameConfig.collectGarbage();
                if (selected != 2) {
                    if (!moved) previous = selected;
                    selected++;
                } else {
                    if (!moved) previous = selected;
                    selected = 0;
                }
                moved = true;
                break;

        }
    }

    /**
     * Rysuje ekran wyboru: ramke, tekst kolejnych stron i kursor
     * @param g Obiekt grafiki
     */
    public void paint(Graphics g) {
        // The background is cleared only once per showNotify. Later paints draw over what is
        // already on screen, which is why each paint adds a single glyph.
        if (drawBorder) {
            g.setColor(0);
            g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            g.setColor(0xFF0000);
            g.drawRoundRect(40, 20, 46, 23, 10, 10);

            // Animacja
            main.selectCanvas.apaches[main.selectCanvas.selectedIndex].setFrame(2);
            main.selectCanvas.apaches[main.selectCanvas.selectedIndex].setLocation(43, 23);
            main.selectCanvas.apaches[main.selectCanvas.selectedIndex].paint(g);

            // Two, three and four stars at y 57, 71 and 85, 7 px apart, matching the rowY of the
            // three rank pages.
            g.drawImage(starImage, 5, 57, Graphics.TOP | Graphics.LEFT);
            g.drawImage(starImage, 12, 57, Graphics.TOP | Graphics.LEFT);

            g.drawImage(starImage, 5, 71, Graphics.TOP | Graphics.LEFT);
            g.drawImage(starImage, 12, 71, Graphics.TOP | Graphics.LEFT);
            g.drawImage(starImage, 19, 71, Graphics.TOP | Graphics.LEFT);

            g.drawImage(starImage, 5, 85, Graphics.TOP | Graphics.LEFT);
            g.drawImage(starImage, 12, 85, Graphics.TOP | Graphics.LEFT);
            g.drawImage(starImage, 19, 85, Graphics.TOP | Graphics.LEFT);
            g.drawImage(starImage, 26, 85, Graphics.TOP | Graphics.LEFT);

            drawBorder = false;

            g.setColor(0x00FF00);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL));
            g.drawString("Select", GameConfig.screenWidth - 1, GameConfig.screenHeight - 1, Graphics.RIGHT | Graphics.BOTTOM);
            g.drawString("Back", 1, GameConfig.screenHeight - 1, Graphics.LEFT | Graphics.BOTTOM);
        }
       
        // rysuj kolejne znaki, potem kolejne strony tekstu
        if (index < menuModel.text.length) {
            drawCell(g);
            if (GameConfig.soundEnabled) 
                beep.play(1);
        } else if (!firstPageShown) {
            showFirstPage();
            firstPageShown = true;
        } else if (!secondPageShown) {
            showSecondPage();
            secondPageShown = true;
        } else if (!thirdPageShown) {
            showThirdPage();
            thirdPageShown = true;
        }

        if (moved) {
            // Erases the old outline by redrawing it in black.
            drawCursorAt(g, 0, previous);
            moved = false;
        }
        if (blink) {
            drawCursor(g, 0xFF0000);
        } else {
            drawCursor(g, 0x000000);
        }
    }

    private void drawCursor(Graphics g, int color) {
        g.setColor(color);
        // The outline top is 53 + 14 * row, so rows 0, 1 and 2 sit at y 53, 67 and 81.
        g.drawRect(3, 13 + selected * 14 + 40, GameConfig.screenWidth - 6, 14);
    }

    private void drawCursorAt(Graphics g, int color, int row) {
        g.setColor(color);
        g.drawRect(3, 13 + row * 14 + 40, GameConfig.screenWidth - 6, 14);
    }

    private void drawCell(Graphics g) {
        // A character missing from charMap makes get return null and intValue throw.
        int index = ((Integer) menuModel.charMap.get(menuModel.text[this.index])).intValue();
        menuModel.font.setFrame(index);
        menuModel.font.setLocation(menuModel.cursorX, rowY);
        menuModel.font.paint(g);

        // aktualizowanie pozycji kursora
        menuModel.cursorX += 6;
        this.index++;
    }

    private void showFirstPage() {
        //chodzi o to ze setText sluzy u nas do zmiany podstron mniej wiecej
        menuModel.setText(GameConfig.rankLieutenantLabel);
        index = 0;
        menuModel.cursorX = 40;
        rowY = 57;
    }

    private void showSecondPage() {
        menuModel.setText(GameConfig.rankCaptainLabel);
        index = 0;
        menuModel.cursorX = 40;
        rowY = 71;
    }

    private void showThirdPage() {
        menuModel.setText(GameConfig.rankMajorLabel);
        index = 0;
        menuModel.cursorX = 40;
        rowY = 85;
    }

    public void hideNotify()
    {
        stopAnimation();
    }

    public void startAnimation() {
        thread = new Thread(this);
        thread.start();
    }

    public void stopAnimation() {
        thread = null;
    }
}
