/*
 * Runs the aircraft selection screen: three animated sprites, a selection box and a prompt typed
 * out one character per paint. showNotify resets the prompt state, loads the images and starts a
 * thread that steps the highlighted sprite's frames back and forth every 100 ms and repaints. Key
 * presses move the selection, wrapping over indexes 0 to 2. The right soft key passes the chosen
 * model to GameCanvas.loadPlayer and pushes the options screen. The animation thread runs only
 * while the shared runner field still refers to it, so stopAnimation and hideNotify end it by
 * clearing that field.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SelectCanvas extends FullCanvas implements Runnable {
  private Thread runner;

  private Main midlet;

  private GameCanvas loader;

  private MenuModel menuModel;
  private int panelHeight, maxRows, rowOffset;

  public AnimatedSprite[] apaches = new AnimatedSprite[3];
  private Image menuImage;

  public int selectedIndex = 0;
  /**
   * Direction of the back-and-forth frame walk done in run.
   */
  private boolean animatingForward = true;

  private int tickCount = 0;
  /**
   * Index of the next prompt character to draw; showNotify resets it to 0 so the prompt is typed
   * again on each visit.
   */
  private int drawCount = 0;
  /**
   * Makes only the first paint after showNotify clear the whole screen; later paints keep the
   * prompt row.
   */
  private boolean needsClear = true;
  /**
   * A 587 Hz tone lasting 200 ms, played once per typed prompt character.
   */
  private Sound beep = new Sound(587, 200);

  public SelectCanvas(Main midlet, GameCanvas loader, MenuModel menuModel) {    
    this.midlet = midlet;
    this.loader = loader;
    this.menuModel=menuModel;

    panelHeight=90;
    maxRows=5;
    rowOffset=19;
  }

  public void showNotify() {
    menuModel.setText(GameConfig.aircraftPrompt);
    drawCount=0;
    menuModel.cursorX=12;
    needsClear=true;
    loadImages();
    startAnimation();
  }

  /**
   * Draws the character at drawCount, moves the cursor 6 px right and requests another repaint, so
   * each paint draws one more character until the text runs out.
   */
  private void drawMenuItem(Graphics g) {
    // charMap must hold an entry for every character of the text. A missing one makes
    // intValue() throw NullPointerException.
    int glyph = ((Integer) menuModel.charMap.get(menuModel.text[drawCount])).intValue();
    menuModel.font.setFrame(glyph);
    menuModel.font.setLocation(menuModel.cursorX,3);
    menuModel.font.paint(g);
    menuModel.cursorX+=6;
    drawCount++;
    this.repaint();
  }

  public void run() {

    Thread myThread = Thread.currentThread();
    // A newer startAnimation or stopAnimation replaces runner, and this thread then leaves the
    // loop at its next check.
    while (myThread == runner) {
      try {
        Thread.sleep(100); // sleep 100 ms between frames...
      } catch (InterruptedException ie) {}

      // Swallows failures such as a null sprite left by a failed loadImages, so the thread keeps
      // repainting.
      try {
        if (animatingForward)
          apaches[selectedIndex].nextFrame();
        else
          apaches[selectedIndex].previousFrame();
        
        // Frames bounce between 0 and 5: from 0 the sprite steps up to 5, then back down to 0, a
        // full cycle of 10 ticks, about one second.
        if (apaches[selectedIndex].getFrame() == 5)
          animatingForward = false;
        else if (apaches[selectedIndex].getFrame() == 0)
          animatingForward = true;
      } catch (Exception e) {
      }

      // Take care of drawing
      this.repaint();
    }
  }

  public void paint(Graphics g) {
    if (needsClear) {
      g.setColor(0);
      g.fillRect(0, 0, GameConfig.screenWidth,GameConfig.screenHeight);
      needsClear=false;
    }

    // Each paint types at most one prompt character, with a beep when sound is enabled.
    if (drawCount<menuModel.text.length) {
      drawMenuItem(g);
      if (GameConfig.soundEnabled) beep.play(1);
    }

    // Clears everything below the 11 px prompt row and clips later drawing to that area, so the
    // sprites and rows never paint over the prompt.
    g.setColor(0);
    g.fillRect(0, 11, GameConfig.screenWidth, GameConfig.screenHeight);
    g.clipRect(0, 11, GameConfig.screenWidth, GameConfig.screenHeight);

    g.setColor(0, 255, 0);
    // Rows are 33 px apart, so index 1 puts the box at y = 45.
    g.drawRect(4, 12 + selectedIndex * 33, 118, 32);
    
    // Draw (animated!) aircraft on the left
    apaches[0].paint(g);
    apaches[1].paint(g);
    apaches[2].paint(g);

    // Draw the menu image in each row
    g.drawImage(menuImage, 61, 19, Graphics.TOP | Graphics.LEFT);
    g.drawImage(menuImage, 61, 52, Graphics.TOP | Graphics.LEFT);
    g.drawImage(menuImage, 61, 85, Graphics.TOP | Graphics.LEFT);

    // These bars use the green set above, three per row, each row lined up with one menu image.
    g.fillRect(90, 20, 30, 3);
    g.fillRect(90, 26, 12, 3);
    g.fillRect(90, 32, 15, 3);

    g.fillRect(90, 53, 21, 3);
    g.fillRect(90, 59, 18, 3);
    g.fillRect(90, 65, 23, 3);

    g.fillRect(90, 86, 12, 3);
    g.fillRect(90, 92, 20, 3);
    g.fillRect(90, 98, 30, 3);

    g.setColor(0, 255, 0);
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
        Font.SIZE_SMALL));
    // The labels match keyPressed: the right soft key selects and the left soft key goes back.
    g.drawString("Select", GameConfig.screenWidth - 1, GameConfig.screenHeight - 1, Graphics.RIGHT
        | Graphics.BOTTOM);
    g.drawString("Back", 1, GameConfig.screenHeight - 1, Graphics.LEFT
        | Graphics.BOTTOM);
  }

  public void keyPressed(int key) {
    switch (key) {
    case FullCanvas.KEY_SOFT_RIGHT: { // select a player model

      switch (selectedIndex) {
      case 0:
        // The model is chosen before leaving; the sprites stay loaded while hidden, since the skill
        // screen draws the chosen one.
        loader.loadPlayer("apache-v1", -4, 8, 4, -6, 1);
        break;
      case 1:
        loader.loadPlayer("apache-v2", -4, 8, 4, -4, 2);
        break;
      case 2:
        loader.loadPlayer("apache-v3", -2, 4, 4, -2, 3);
        break;
      }
      midlet.screens.pushScreen(midlet.optionsScreen);
      stopAnimation();
      break;
    }

    case FullCanvas.KEY_SOFT_LEFT: { // back (go back to previous stack screen)
      try {
        midlet.screens.popScreen();
      } catch (Exception e) {
        System.err.println("Problem loading image gm keyPressed" + e);
      }
      break;
    }

    case FullCanvas.KEY_UP_ARROW: // backward
    case KEY_NUM4: {
      GameConfig.collectGarbage();
      // Wraps upward, so index 0 moves to 2.
      if (selectedIndex != 0)
        selectedIndex--;
      else
        selectedIndex = 2;

      updateHighlight();
      break;
    }
    case KEY_NUM6:
    case FullCanvas.KEY_DOWN_ARROW: { // forward
      GameConfig.collectGarbage();
      // Wraps downward, so index 2 moves to 0.
      if (selectedIndex != 2)
        selectedIndex++;
      else
        selectedIndex = 0;

      updateHighlight();
      break;
    }
    }
  }

  ///////// Related to images ///////////////////////////////////////////

  private void loadImages() {

    try {
      // Each image's size must divide evenly by its frame size, or the constructor throws and the
      // remaining assignments here are skipped.
      apaches[0] = new AnimatedSprite(Image.createImage("/apache/apache-v1.png"), 37, 16);
      apaches[1] = new AnimatedSprite(Image.createImage("/apache/apache-v2.png"), 38, 14);
      apaches[2] = new AnimatedSprite(Image.createImage("/apache/apache-v3.png"), 41, 16);
      apaches[0].setLocation(8, 20);
      apaches[1].setLocation(8, 53);
      apaches[2].setLocation(7, 84); 
      // Frame 2 is the resting pose; updateHighlight returns unselected sprites to it.
      apaches[0].setFrame(2); // seta sprite inicial
      apaches[1].setFrame(2); // seta sprite inicial
      apaches[2].setFrame(2); // seta sprite inicial
      menuImage = Image.createImage("/misc/saa-menu.png");
    } catch (Exception e) {
      System.err.println("Problem loading image " + e);
    }
  }

  private void unloadImages() {

    try {
      apaches[0] = null;
      apaches[1] = null;
      apaches[2] = null;
      menuImage = null;
    } catch (Exception e) {
      System.err.println("Problem loading image " + e);
    }
  }

  /**
   * Resets the two unselected sprites to frame 2. The selected sprite keeps its frame and the
   * current direction, and run continues the walk from there.
   */
  private void updateHighlight() {
    // Update the Apache image/sprite
    try {
      switch (selectedIndex) {
      case 0:
        apaches[1].setFrame(2);
        apaches[2].setFrame(2);
        break;
      case 1:
        apaches[0].setFrame(2);
        apaches[2].setFrame(2);
        break;
      case 2:
        apaches[0].setFrame(2);
        apaches[1].setFrame(2);
        break;
      }
    } catch (Exception e) {
      System.err.println("Problem loading image " + e);
    }
    // -2 For down, -1 for up
  }

  public void hideNotify() {
    // Only the animation stops while hidden; showNotify reloads the images.
    stopAnimation();
  }

  /**
   * Each call starts a new thread; an earlier one stops because runner no longer refers to it.
   */
  public void startAnimation() {
    runner = new Thread(this);
    runner.start();
  }

  public void stopAnimation() {
    // The thread may still finish one more sleep and repaint before it sees the change.
    runner = null;
  }
}
