import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Builds every screen once in the constructor. Only the name box's OK command is handled here; the
 * menu and game screens reach each other through the shared fields.
 */
public class Main extends MIDlet implements CommandListener {
  private Display display;             // reference to the one midlet's display
  protected ScreenStack screens;       // a sort of multi-screen stack implementation for simplified back/forward navigation
  protected GameCanvas gameCanvas;     // runs on the worker thread
  protected SplashCanvas splashScreen; // splash screen canvas (first to be displayed on bootup)
  protected GameTimer gameTimer;
  protected MenuModel menuModel;       // shared text state used by the menu screens
  protected SelectCanvas selectCanvas;     // aircraft selection screen
  protected MenuScreen menuScreen;     // main menu, the root of the screen stack
  protected OptionsScreen optionsScreen;
  protected AboutScreen aboutScreen;
  protected TextBox nameBox=new TextBox(
    GameConfig.enterNamePrompt,GameConfig.nameLabel,6,TextField.ANY);
    // name entry field
  private Command okCommand = new Command("OK", Command.OK, 1);
    // text editing OK command, popped onto the name text box
  private Thread worker; // runs gameCanvas

  public Main() {
    nameBox.addCommand(okCommand);
    nameBox.setCommandListener(this);

    // The worker thread is handed to the game canvas before it starts, so the canvas can already
    // see its own thread when run() begins.
    gameCanvas = new GameCanvas(this);
    worker = new Thread(gameCanvas);
    gameCanvas.setGameThread(worker);
    display = Display.getDisplay(this);

    splashScreen = new SplashCanvas(this);

    menuModel=new MenuModel(this);
    selectCanvas = new SelectCanvas(this, gameCanvas, menuModel);
    menuScreen = new MenuScreen(this);
    optionsScreen = new OptionsScreen(this, gameCanvas, menuModel);
    aboutScreen = new AboutScreen(this, gameCanvas, menuModel);
    // Because the main menu is the root, clearToRoot() always lands there.
    screens = new ScreenStack(display, menuScreen);
    GameConfig.collectGarbage();
    gameTimer=new GameTimer(this);
    // The worker starts last, after every screen it may reach has been created.
    worker.start();
  }

  public void startApp() {
    display.setCurrent(splashScreen);
  }

  public void pauseApp() {
  }

  public void commandAction(Command c, Displayable d) {
    if (c==okCommand) {
      String newName=nameBox.getString();
      int newScore=Player.score;
      Player.score=0; // reset
      int length;
      StringBuffer sb=new StringBuffer(newName);
      // The name box accepts at most 6 characters, so padding always gives exactly 6. For example,
      // "Ann" becomes "Ann" followed by three spaces.
      if ((length=newName.length()) < 6)
        for (int j=length;j < 6; j++) sb.append(" ");

      String paddedName = sb.toString();

      String[] oldHighscoreNames = new String[5];
      int[] oldHighscoreScores = new int[5];

      // Take copies first, because the shift below reads entries that the insert has already
      // overwritten.
      System.arraycopy(GameConfig.highscoreNames, 0, oldHighscoreNames, 0, 5);
      System.arraycopy(GameConfig.highscoreScores, 0, oldHighscoreScores, 0, 5);
      
      // If the score beats no entry, the loop never breaks. The index stays 4, the shift loop does
      // nothing and the table is unchanged. Because the test is >=, a tie goes above the existing
      // entry. For example, with 50,40,30,20,10 a score of 35 lands in slot 2, then 30 and 20 move
      // down and 10 drops out.
      int currentIndex = 4;
      for (int i = 0; i < 5; i++)
        if (newScore >= GameConfig.highscoreScores[i]) {
          GameConfig.highscoreScores[i] = newScore;
          GameConfig.highscoreNames[i] = paddedName;
          currentIndex = i;                                 
          break;
        }
        
      for (int j = currentIndex + 1; j < 5; j++) {
        GameConfig.highscoreNames[j] = oldHighscoreNames[j - 1];
        GameConfig.highscoreScores[j] = oldHighscoreScores[j - 1];
      }

      screens.clearToRoot(); // back to the main menu
      MenuScreen.saveHighscores();
    }
  }

  public void destroyApp(boolean unconditional) {
    GameConfig.collectGarbage();
    notifyDestroyed();
  }

  public void exitApp() {
    destroyApp(true);
  }
}
