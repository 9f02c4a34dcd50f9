/*
 * Mission briefing screen that also lends its glyph font, character map, text buffer and cursorX
 * to the other menu screens. Those screens call setText and set cursorX to type their own text
 * with the same font. On showing, a background thread repaints every blinkDelay ms. Each paint
 * adds one glyph until the text is done, then toggles a cursor block and checks any three entered
 * digits against the random code. The right soft key loads the level background and switches to
 * the game canvas only after a match.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Klasa MenuModel rozszerza klase Fullcanvas a jej konstruktor wymaga instancji klasy glownego MIDletu
 */
public class MenuModel extends FullCanvas implements Runnable {

    /**
     * Types a mission briefing with a random three-digit code inserted, then accepts that code
     * from the digit keys. The level starts on the right soft key only after a correct entry.
     */
    private Thread thread;                       //osobny tok do migniecia kursorem
    private Main main;                           // instancja klasy Main
    /**
     * Holds the text in upper case. Other screens replace it through setText. drawChar needs every
     * entry to be one of the characters in alphabet.
     */
    public Character[] text;                     // Tekst wyswietlany w oknie
    private boolean firstDraw = true;            // czy wyczyscic ekran
    public Hashtable charMap;                    // znak -> indeks klatki czcionki
    /**
     * Public because AboutScreen and OptionsScreen set it directly before typing with the shared
     * font.
     */
    public int cursorX;                          //    pozycja ekranu X
    private int cursorY;                         //    pozycja ekranu Y    
    private int index;                           //    pozycja w tablicy tekstu
    public AnimatedSprite font;                  //    czcionka bitmapowa
    /**
     * Position in this array is the glyph's frame number in the font image: letters 0 to 25, space
     * 26, and digits 0 to 9 at 41 to 50. Only these characters can be drawn.
     */
    private char[] alphabet = //alfabet
            {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W',
        'X', 'Y', 'Z', ' ', ',', '.', '`', '?', '!', ':', '*', '(', ')', '[', ']', '@', '"', '-', '0', '1', '2', '3', '4', '5',
        '6', '7', '8', '9'};
    private Sound beep = new Sound(587, 2);
    private boolean blinkOn = false;            // stan migania kursora
    private int blinkDelay = 100;               // opoznienie: 100 w trakcie pisania, 500 po wypisaniu tekstu
    /**
     * Each digit is 0 to 8, set by insertCode.
     */
    private int[] code = {0, 0, 0};             // wylosowany kod
    /**
     * -1 marks an empty slot, so an unfilled slot never matches a code digit.
     */
    private int[] entered = {-1, -1, -1};       // wpisany kod
    private int enteredCount = 0;               // liczba wpisanych cyfr
    private boolean solved = false;             // czy kod zostal poprawnie wpisany
    private boolean wordBreak = false;          // spacja - bez dzwieku

    /** Buduje mape znakow i laduje obraz czcionki.
     */
    public MenuModel(Main main) {
        // Builds the character map and loads the glyph sheet with 6 by 8 frames. If loading fails,
        // the error is printed and font stays null.
        this.main = main;
        buildCharMap();
        cursorX = 1;
        cursorY = 4;
        this.beep.setGain(0xFF);
        index = 0;
        try {
            font = new AnimatedSprite(Image.createImage("/misc/font-brief.png"), 6, 8);
        } catch (Exception ex) {
            System.err.println("Problem loading image " + ex);
        }
    }

    /** Wywolywana przed pokazaniem ekranu.
     * Ustawia tekst opisu misji z wstawionym losowym kodem i uruchamia miganie.
     */
    public void showNotify() {
        // Resets the typing state each time the screen is shown, so typing restarts at the top
        // left. Any text a caller set beforehand is replaced by the briefing with a fresh code.
        firstDraw = true; // pierwsze wykonanie obiektu
        blinkDelay = 100;
        cursorX = 1;
        cursorY = 4;
        index = 0;        
        // currentLevel and currentRank are 1-based indexes here. Each briefing must be at least 14
        // characters long for the inserts in insertCode.
        setText(insertCode(GameConfig.missionBriefings[GameConfig.currentLevel - 1][GameConfig.currentRank - 1]));
        resetEntry();
        // A thread left from an earlier start exits at its next check, because thread now refers
        // to the new one.
        startBlink();   // Animacja ramki
    }

    /**
     * Math.abs of nextInt() % 9 gives digits 0 to 8. Each insert goes 14 characters before the
     * current end, and the buffer grows by one each time. So the three digits land in order just
     * before the last 14 characters. Example: a 20-character instruction gets the digits at
     * positions 6, 7 and 8.
     */
    private String insertCode(String instruction) {
        Random r = new Random();
        code[0] = Math.abs(r.nextInt() % 9);
        code[1] = Math.abs(r.nextInt() % 9);
        code[2] = Math.abs(r.nextInt() % 9);
        StringBuffer tmp = new StringBuffer(instruction);
        tmp.insert(tmp.length() - 14, code[0]);
        tmp.insert(tmp.length() - 14, code[1]);
        tmp.insert(tmp.length() - 14, code[2]);
        return tmp.toString();
    }

    /** Maluje zawartosc menu.
     * @param g - grafika
     */
    public void paint(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // The screen is cleared only on the first paint after showing. Later paints draw on top of
        // what is already there, adding one glyph or redrawing the cursor block.
        if (firstDraw) {
            g.setColor(0x000000);
            g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            firstDraw = false;
        }
        // One glyph is drawn per paint, and paints come from run every blinkDelay ms, so typing
        // speed follows blinkDelay.
        if (index < text.length) {
            // wypisanie opisu misji
            drawChar(g);

            if (GameConfig.soundEnabled) {
                // drawChar sets wordBreak for a space, so no beep plays for it. The flag is
                // cleared here only when sound is on.
                if (!wordBreak) {
                    beep.play(1);
                }
                wordBreak = false;
            }
        } else {
            // opis zrobiony migniecie

            blinkDelay = 500;
            if (blinkOn) {
                g.setColor(0x00FF00);
            } else {
                g.setColor(0x000000);
            }
            // The cursor block sits at the position where the next glyph would go.
            g.fillRect(cursorX, cursorY, 6, 7);        // rysuj kursor

            //wpisz kod
            if (!solved && enteredCount == 3) {
                if (isCodeCorrect()) {
                    solved = true;
                    g.setColor(0x000000);
                    // The black box clears the corner where a fail label may have been drawn, then
                    // ok is drawn there.
                    g.fillRect(GameConfig.screenWidth - 25, GameConfig.screenHeight - 12, 25, 12);
                    g.setColor(0x00FF00);
                    g.drawString("ok", GameConfig.screenWidth - 1, GameConfig.screenHeight - 1, Graphics.RIGHT | Graphics.BOTTOM);
                } else {
                    // On a mismatch the device vibrates, fail is shown, and all three slots are
                    // cleared so a new code can be typed.
                    DeviceControl.startVibra(1, 300);
                    g.setColor(0xFF0000);
                    g.drawString("fail", GameConfig.screenWidth - 1, GameConfig.screenHeight - 1, Graphics.RIGHT | Graphics.BOTTOM);
                    enteredCount = 0;
                    entered[0] = -1;
                    entered[1] = -1;
                    entered[2] = -1;
                }
            }
        }
    }

    /**
     * Obsluga blikniecia
     */
    public void run() {
        // The loop ends once stopBlink or startBlink replaces thread. Each pass flips blinkOn and
        // asks for a repaint, which also advances the typing.
        Thread myThread = Thread.currentThread();
        while (myThread == thread) {
            try {
                Thread.sleep(blinkDelay);
            } catch (InterruptedException ex) {
            }
            blinkOn = !blinkOn; //naprzemienny if
            repaint();
        }
    }

    /**
     * Reset zmiennych przed wykonaniem obslugi przyciskow.
     */
    private void resetEntry() {
        // Called on each show, so a solved state never carries into the next briefing.
        enteredCount = 0;
        solved = false;
        entered[0] = -1;
        entered[1] = -1;
        entered[2] = -1;
    }

    /**
     * Obsluga przyciskow.
     */
    public void keyPressed(int keyCode) {
        // Digit keys count only after the whole text is typed. Other keys are handled at any time.
        if (index >= text.length || keyCode < KEY_NUM0 || keyCode > KEY_NUM9) {
            switch (keyCode) {
                case FullCanvas.KEY_SOFT_LEFT:
                    GameConfig.collectGarbage();
                    // A 1 ms delay makes run repaint almost without pause, so the rest of the text
                    // types out quickly. paint sets the delay back to 500 once typing is done.
                    blinkDelay = 1;
                    break;
                case FullCanvas.KEY_SOFT_RIGHT:
                    // Ignored until the code matches. Levels 1, 2 and 3 pick a background by name
                    // with the chosen skill. Any other level loads none before the switch.
                    if (solved) {
                        GameCanvas.score = 0;
                        switch (GameConfig.currentLevel) {
                            case 0x01:
                                main.gameCanvas.loadBackground("pustynia", GameConfig.skill);
                                break;
                            case 0x02:
                                main.gameCanvas.loadBackground("las", GameConfig.skill);
                                break;
                            case 0x03:
                                main.gameCanvas.loadBackground("miasto", GameConfig.skill);
                                break;
                        }
                        // Blinking stops before the screen change, so this thread stops repainting
                        // this canvas.
                        stopBlink();
                        main.screens.replaceScreen(main.gameCanvas);
                    }
                    break;
                case KEY_NUM0:
                    if (!solved) {
                        // At most three digits are kept. Further presses are ignored until a
                        // failed check resets the count. KEY_NUM0 + n stores n.
                        if (enteredCount <= 2) {
                            entered[enteredCount] = 0x00;
                            enteredCount++;
                        }
                    }
                    break;
                case KEY_NUM1:
                    if (!solved) {
                        if (enteredCount <= 2) {
                            entered[enteredCount] = 0x01;
                            enteredCount++;
                        }
                    }
                    break;
                case KEY_NUM2:
                    if (!solved) {
                        if (enteredCount <= 2) {
                            entered[enteredCount] = 0x02;
                            enteredCount++;
                        }
                    }
                    break;
                case KEY_NUM3:
                    if (!solved) {
                        if (enteredCount <= 2) {
                            entered[enteredCount] = 0x03;
                            enteredCount++;
                        }
                    }
                    break;
                case KEY_NUM4:
                    if (!solved) {
                        if (enteredCount <= 2) {
                            entered[enteredCount] = 0x04;
                            enteredCount++;
                        }
                    }
                    break;
                case KEY_NUM5:
                    if (!solved) {
                        if (enteredCount <= 2) {
                            entered[enteredCount] = 0x05;
                            enteredCount++;
                        }
                    }
                    break;
                case KEY_NUM6:
                    if (!solved) {
                        if (enteredCount <= 2) {
                            entered[enteredCount] = 0x06;
                            enteredCount++;
                        }
                    }
                    break;
                case KEY_NUM7:
                    if (!solved) {
                        if (enteredCount <= 2) {
                            entered[enteredCount] = 0x07;
                            enteredCount++;
                        }
                    }
                    break;
                case KEY_NUM8:
                    if (!solved) {
                        if (enteredCount <= 2) {
                            entered[enteredCount] = 0x08;
                            enteredCount++;
                        }
                    }
                    break;
                case KEY_NUM9:
                    if (!solved) {
                        if (enteredCount <= 2) {
                            entered[enteredCount] = 0x09;
                            enteredCount++;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Compares slot by slot. A -1 in any slot fails, since code digits are 0 to 8.
     */
    private boolean isCodeCorrect() {
        for (int i = 0; i < 3; ++i) {
            if (entered[i] != code[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ustawia tekst do wykyswietlenia
     * @param textToDisplay tekst do wyswietlenia
     */
    public void setText(String textToDisplay) {
        // Upper-cases each character because charMap only holds upper-case letters. An empty
        // string gives an empty array, which paint treats as fully typed.
        char[] msg = textToDisplay.toCharArray();
        text = new Character[msg.length];
        for (int i = 0; i < msg.length; ++i) {
            text[i] = new Character(Character.toUpperCase(msg[i]));
        }
    }

    /**
     * Buduje mape znakow alfabetu na indeksy klatek czcionki
     */
    private void buildCharMap() {
        // Keys are Character objects, the same type as the entries of text, so lookups match on
        // the char value.
        charMap = new Hashtable();
        for (int i = 0; i < alphabet.length; ++i) {
            charMap.put(new Character(alphabet[i]), new Integer(i));
        }
    }

    /**
     * Rysowanie pojedynczych liter.
     */
    private void drawChar(Graphics g) {
        int charId = ((Integer) (charMap.get(text[index]))).intValue();
        // Frame 26 is the space.
        if (charId == 26) {
            wordBreak = true;
        }
        font.setFrame(charId);
        font.setLocation(cursorX, cursorY);
        font.paint(g);

        // Aktualizacja pozycji kursora
        cursorX += 6;
        index++;
        // Wraps after every 20 glyphs, which is 120 pixels at a 6-pixel advance: cursorX returns
        // to 1 and cursorY moves down 10. Example: the 21st glyph is drawn at (1, 14).
        if (index % 20 == 0) {
            cursorY += 10;
            cursorX = 1;
        }
    }

    /**
     * Starts a new blink thread. Any earlier one exits at its next check.
     */
    public void startBlink() {
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Clearing the field ends run after its current sleep.
     */
    public void stopBlink() {
        thread = null;
    }
}
