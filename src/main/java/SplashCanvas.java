/*
 * Shows a logo on white for three seconds, then an intro image on black, and after seven seconds
 * in all replaces itself with the main menu. A worker thread started by the constructor counts
 * down once per second and switches phase when the countdown reaches 4. During the intro phase,
 * the left soft key or the select key skips straight to the menu. The running flag is shared by
 * the thread and keyPressed, and either one clears it to end the thread.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas extends FullCanvas implements Runnable {
  private Image introImage = null;
  private Image logoImage = null;
  private Main midlet;
  private boolean running;
  private int screenWidth, screenHeight;
  private int countdown, phase;
  private boolean keysLocked;
  
  public SplashCanvas(Main midlet) {
    this.midlet=midlet;
    this.running=true;
    screenWidth=getWidth();
    screenHeight=getHeight();
    try {
        introImage = Image.createImage("/intro.png");
        logoImage = Image.createImage("/ite.png");

    } catch (Exception e) {
        System.err.println("Problem loading image " + e);
    }
    countdown=7; // seconds until the main menu
    phase = 1;
    keysLocked = true; // the logo doesn't accept clicks, the real intro does
    new Thread(this).start();
  }

  public void paint(Graphics g) {
    if (phase == 1) {
      g.setColor(0xffffff);
      g.fillRect(0, 0, this.screenWidth, this.screenHeight);

      if(logoImage != null) {
          g.drawImage(logoImage,this.screenWidth / 2,this.screenHeight / 2 - 10,Graphics.VCENTER | Graphics.HCENTER);
      }
      // The image is dropped after its first draw, so any later repaint of this phase shows only
      // the background.
      logoImage = null;
  } else if (phase == 2) {
      g.setColor(0x0);
      g.fillRect(0, 0, this.screenWidth, this.screenHeight);
          if(introImage != null) {
               g.drawImage(introImage,this.screenWidth / 2,this.screenHeight / 2,Graphics.VCENTER | Graphics.HCENTER);
          }
          introImage = null;
      }
  }

  public void run() {
    while (running) {
      try {
        try {
          Thread.sleep(1000);
        } catch (InterruptedException ie) {}
        countdown--;
        // Counting down from 7, this is reached after three one-second ticks.
        if ( countdown==4 ) {
          phase = 2;
          keysLocked = false;
          repaint();
        }
        if(countdown <= 0) {
          running=false;
          midlet.screens.replaceScreen(midlet.menuScreen);
        }
      } catch (Exception npe) {}
            
    }

  }

  public void keyPressed(int keycode) {
    if (!keysLocked) switch(keycode) {
        case FullCanvas.KEY_SOFT_LEFT:
        case -5: // select
            running = false;
            midlet.screens.replaceScreen(midlet.menuScreen);
            break;
    }
  }

  /**
   * Both images are released, so if this canvas is shown again it paints only the background.
   */
  public void hideNotify() { logoImage=null; introImage=null; }
}
