/*
 * Draws and drives the main menu on a full-screen canvas, whose page menuState picks: 0 main list,
 * 1 options, 2 highscore table, 3 controls help. showNotify builds the cursor image and starts a
 * thread that repaints about ten times a second, and hideNotify stops that thread and drops the
 * image. keyPressed moves the cursor, switches pages and toggles GameConfig settings. On New Game
 * or Continue it hands control to the midlet's game canvas through its screen stack. The
 * record-store methods keep one save record and five highscores, which the constructor loads.
 */
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * A <code>Main Game Menu</code> Performs user controls
 * 
 */

public class MenuScreen extends FullCanvas implements Runnable {
	/**
	 * Marks the current repaint thread; run keeps looping only while it is the thread stored here.
	 */
	private Thread thread;
	private Main mainMidlet;
	private boolean needsClear = true;
	private Image cursorImage;
	private int menuState = 0;
	/**
	 * Kept equal to cursorRow minus 2 by every key handler, e.g. cursorRow 7 with index 5 on Exit.
	 */
	private int selectedIndex = 0;
	/**
	 * drawCursor centres the cursor at y = lineHeight * cursorRow - 8, so row 2 gives y 24, inside
	 * the first item, which starts at y 18.
	 */
	private int cursorRow = 2;
	private int firstItemY = 18;
	private int lineHeight = 16;
	private int textX = 15;

	private String mainMenuItems[] = { GameConfig.menuNewGameLabel,
			GameConfig.menuContinueLabel, GameConfig.menuOptionsLabel,
			GameConfig.menuHighscoreLabel, GameConfig.menuAboutLabel,
			GameConfig.menuExitLabel };

	/**
	 * onLabels has a fourth entry, Controls, and offLabels does not, because paint always draws
	 * row 3 from onLabels.
	 */
	private String onLabels[] = { GameConfig.vibraOnLabel,
			GameConfig.soundOnLabel, GameConfig.autofireOnLabel,
			GameConfig.menuControlsLabel };

	private String offLabels[] = { GameConfig.vibraOffLabel,
			GameConfig.soundOffLabel, GameConfig.autofireOffLabel };

	/**
	 * When a save record exists, loadGame reaches mainMidlet.gameCanvas, so gameCanvas must be set
	 * before this constructor runs. Otherwise the load fails and Continue is disabled.
	 */
	public MenuScreen(Main mainMidlet) {
		this.mainMidlet = mainMidlet;
		loadHighscores();
		// Sets level, rank, skill and the player's aircraft, lives and score from the save record
		// before the menu is first shown.
		loadGame();
	}

	public void showNotify() {
		// Rebuilt on every show because hideNotify sets cursorImage to null, and drawCursor in
		// paint draws this image.
		createCursorImage();
		startThread();
		repaint();
	}

	public void run() {
		Thread mythread = Thread.currentThread();
		// Loops until stopThread or a new startThread replaces thread. The old thread then
		// ends after at most one more 100 ms sleep. Repaints about ten times a second.
		while (mythread == thread){
			try{
				Thread.sleep(100);
			}catch (InterruptedException ie){}
			System.gc();
			repaint();
		}
			
	}

	public void paint(Graphics g) {
		try {

			// Only the first paint after a show clears the whole screen, including the rows above
			// y 12 that the fill on every later paint leaves alone.
			if (needsClear) {
				g.setColor(0x0);
				g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
				g.clipRect(0, 11, GameConfig.screenWidth, GameConfig.screenHeight);
				needsClear = false;
			}

			g.fillRect(0, 12, GameConfig.screenWidth, GameConfig.screenHeight);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC,
					Font.SIZE_MEDIUM));
			g.setColor(0x0);

			// The highscore and controls pages have no selectable rows, so they get no cursor.
			if (menuState != 2 && menuState != 3)
				drawCursor(g);

			g.setColor(0x00ff00);

			switch (menuState) {
			case 0:
				g.setColor(0xcc0000);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
						Font.SIZE_MEDIUM));
				g.drawString("Apache Mission", GameConfig.screenWidth / 2, 12, Graphics.HCENTER | Graphics.BASELINE);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC,
						Font.SIZE_MEDIUM));
				g.setColor(0x00ff00);
				// The font turns plain after the first draw, so only New Game appears italic,
				// whichever item is selected.
				for (int i = 0; i < 6; i++) {
					g.drawString(mainMenuItems[i], textX, firstItemY + i
							* lineHeight, Graphics.LEFT | Graphics.TOP);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,
							Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
				}
				break;
			case 1:
				// The selected row is italic, and rows 0 to 2 take the on or off label that
				// matches their GameConfig flag. Row 3, Controls, is always drawn from onLabels.
				for (int i = 0; i < 4; i++) {
					if (i == selectedIndex)
						g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC,
								Font.SIZE_MEDIUM));

					if (i == 0 && GameConfig.vibraEnabled)
						g.drawString(onLabels[i], textX, firstItemY + i
								* lineHeight, Graphics.LEFT | Graphics.TOP);
					else if (i == 0 && !GameConfig.vibraEnabled)
						g.drawString(offLabels[i], textX, firstItemY + i
								* lineHeight, Graphics.LEFT | Graphics.TOP);
					else if (i == 1 && GameConfig.soundEnabled)
						g.drawString(onLabels[i], textX, firstItemY + i
								* lineHeight, Graphics.LEFT | Graphics.TOP);
					else if (i == 1 && !GameConfig.soundEnabled)
						g.drawString(offLabels[i], textX, firstItemY + i
								* lineHeight, Graphics.LEFT | Graphics.TOP);
					else if (i == 2 && !GameConfig.autofireEnabled)
						g.drawString(offLabels[i], textX, firstItemY + i
								* lineHeight, Graphics.LEFT | Graphics.TOP);
					else if (i == 2 && GameConfig.autofireEnabled)
						g.drawString(onLabels[i], textX, firstItemY + i
								* lineHeight, Graphics.LEFT | Graphics.TOP);
					if (i == 3)
						g.drawString(onLabels[i], textX, firstItemY + i
								* lineHeight, Graphics.LEFT | Graphics.TOP);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,
							Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
				}
				break;
			case 2:
				// Scores are zero-padded to five digits, so 42 prints as 00042 while 12345 or more
				// prints unchanged. Names go at x 2 and scores at x 44.
				for (int i = 0; i < 5; i++) {
					g.drawString(GameConfig.highscoreNames[i], 2, firstItemY + i
							* lineHeight - 3, Graphics.LEFT | Graphics.TOP);
					StringBuffer strbuf = new StringBuffer();
					if (GameConfig.highscoreScores[i] <= 9)
						strbuf.append(0).append(0).append(0).append(0).append(
								GameConfig.highscoreScores[i]);
					else if (GameConfig.highscoreScores[i] <= 99)
						strbuf.append(0).append(0).append(0).append(
								GameConfig.highscoreScores[i]);
					else if (GameConfig.highscoreScores[i] <= 999)
						strbuf.append(0).append(0).append(
								GameConfig.highscoreScores[i]);
					else if (GameConfig.highscoreScores[i] <= 9999)
						strbuf.append(0).append(GameConfig.highscoreScores[i]);
					else
						strbuf.append(GameConfig.highscoreScores[i]);
					g.drawString(" -- " + strbuf.toString(), 44, firstItemY + i
							* lineHeight - 3, Graphics.LEFT | Graphics.TOP);
				}
				break;
			case 3:
				g.drawString("Up, Down: 2,8", 2, firstItemY, Graphics.LEFT
						| Graphics.TOP);
				g.drawString("Left, Right: 4,6", 2, firstItemY + lineHeight,
						Graphics.LEFT | Graphics.TOP);
				g.drawString("Fire: 5", 2, firstItemY + 2 * lineHeight,
						Graphics.LEFT | Graphics.TOP);
				g.drawString("Weapons: 1", 2, firstItemY + 3 * lineHeight,
				Graphics.LEFT | Graphics.TOP);
				break;
			}

			g.setColor(0x00ff00);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC,
					Font.SIZE_MEDIUM));
			
			// Select appears on every page but the highscores, and Back on every page but the main
			// list.
			if (menuState != 2)
				g.drawString("Select", GameConfig.screenWidth - 1, GameConfig.screenHeight - 1, Graphics.RIGHT | Graphics.BOTTOM);
			if (menuState == 1 || menuState == 2 || menuState == 3)
				g.drawString("Back", 1, GameConfig.screenHeight - 1, Graphics.LEFT | Graphics.BOTTOM);

		} catch (Exception e) {
			System.err.println("dupa " + e);
		}

	}

	/**
	 * The right soft key acts as select and the left soft key as back. Up and down move and wrap
	 * the cursor only on the main and options pages.
	 */
	public void keyPressed(int keyCode) {
		switch (keyCode) {
		case FullCanvas.KEY_SOFT_RIGHT:
			// On the main page, index 2 opens options and index 3 opens highscores, while indices
			// 0, 1, 4 and 5 run their action in the branch below.
			if (menuState == 0 && selectedIndex == 2) {
				selectedIndex = 0;
				menuState = 1;
				cursorRow = 2;
			} else if (menuState == 1) {
				switch (selectedIndex) {
				case 0:
					if (GameConfig.vibraSupported)
						GameConfig.vibraEnabled = !GameConfig.vibraEnabled;
					break;
				case 1:
					GameConfig.soundEnabled = !GameConfig.soundEnabled;
					break;
				case 2:
					GameConfig.autofireEnabled = !GameConfig.autofireEnabled;
					break;
				// Selecting Controls opens page 3, and the left soft key there returns to the
				// options page.
				case 3:
					menuState = 3;
					break;
				}
			} else if (menuState == 0 && selectedIndex != 2 && selectedIndex != 3) {
				switch (selectedIndex) {
				case 0:
					// New Game clears the progress flags and level and rank. It then resets the
					// game canvas, releases the player, calls onStart, prepares the timer and
					// pushes selectCanvas, in that order.
					GameConfig.gameInProgress = false;
					GameConfig.continueAvailable = false;
					GameConfig.currentLevel = 1;
					GameConfig.currentRank = 1;
					GameConfig.gameFinished = false;
					mainMidlet.gameCanvas.reset();
					mainMidlet.gameCanvas.releasePlayer();
					mainMidlet.gameCanvas.onStart();
					mainMidlet.gameTimer.prepare();
					mainMidlet.screens.pushScreen(mainMidlet.selectCanvas);
					break;
				case 1:
					// With no game in progress and continueAvailable false, Continue does nothing.
					if (GameConfig.gameInProgress) {
						mainMidlet.screens.pushScreen(mainMidlet.gameCanvas);
					} else if (GameConfig.continueAvailable) {
						GameConfig.continueAvailable = false;
						mainMidlet.screens.pushScreen(mainMidlet.gameCanvas);
					}
					break;
				case 4:
					mainMidlet.screens.pushScreen(mainMidlet.aboutScreen);
					break;
				case 5:
					mainMidlet.exitApp();
					break;

				}
			} else if (menuState == 0 && selectedIndex == 3) {
				selectedIndex = 0;
				menuState = 2;
				cursorRow = 2;
			}
			break;

		case FullCanvas.KEY_SOFT_LEFT:
			// Back returns from options or highscores to the main list and from controls to
			// options, with the cursor on the top row.
			if (menuState == 1 || menuState == 2) {
				selectedIndex = 0;
				menuState = 0;
				cursorRow = 2;
			} else if (menuState == 3) {
				selectedIndex = 0;
				menuState = 1;
				cursorRow = 2;
			}
			break;

		case FullCanvas.KEY_UP_ARROW:
			// Up from the top row wraps to the last one: main row 2 jumps to row 7 (Exit, index
			// 5), and options row 2 jumps to row 5 (Controls, index 3).
			GameConfig.collectGarbage();
			switch (menuState) {
			case 0:
				if (cursorRow != 2) {
					cursorRow--;
					selectedIndex--;
				} else {
					cursorRow = 7;
					selectedIndex = 5;
				}
				break;
			case 1:
				if (cursorRow != 2) {
					cursorRow--;
					selectedIndex--;
				} else {
					cursorRow = 5;
					selectedIndex = 3;
				}
			}
			break;

		case FullCanvas.KEY_DOWN_ARROW:
			GameConfig.collectGarbage();
			switch (menuState) {
			case 0:
				// Down from the last row wraps to row 2, index 0.
				if (cursorRow != 7) {
					cursorRow++;
					selectedIndex++;
				} else {
					cursorRow = 2;
					selectedIndex = 0;
				}
				break;
			case 1:
				if (cursorRow != 5) {
					cursorRow++;
					selectedIndex++;
				} else {
					cursorRow = 2;
					selectedIndex = 0;
				}
			}
			break;
		}

	}

	private void createCursorImage() {
		// Creates an 8 by 15 image filled with a transparent ARGB value, then draws a
		// right-pointing triangle on it in a colour with full alpha.
		cursorImage = DirectUtils.createImage(8, 15, 0x00);
		DirectUtils.getDirectGraphics(cursorImage.getGraphics()).fillTriangle(
				0, 0, 7, 7, 0, 14, 0xFFFF0033);
	}

	private void drawCursor(Graphics g) {
		// The anchor is RIGHT | VCENTER at x = textX - 3 = 12, so the arrow ends just left of the
		// text. For example, cursorRow 3 gives y 40.
		DirectUtils.getDirectGraphics(g).drawImage(cursorImage, textX - 3,
				lineHeight * cursorRow - 8, Graphics.RIGHT | Graphics.VCENTER,
				0);
	}

	/**
	 * Writes record 1 as the digits of level, rank, lives, aircraft and skill followed by the
	 * score, with no separators. loadGame reads the first five as one digit each. Example: level
	 * 2, rank 1, 3 lives, aircraft 2, skill 0 and score 450 give 21320450.
	 */
	public final void saveGame() {

		String recordData;
		try {

			RecordStore rs = null;
			rs = RecordStore.openRecordStore(GameConfig.saveGameName, true);

			// level, rank, lives, aircraft, skill, score
			StringBuffer strbuf = new StringBuffer(Integer
					.toString(GameConfig.currentLevel)).append(
					GameConfig.currentRank).append(
					mainMidlet.gameCanvas.player.getLives()).append(
					mainMidlet.gameCanvas.player.getLevel()).append(
					GameConfig.skill).append(
					mainMidlet.gameCanvas.player.score);

			recordData = String.valueOf(strbuf);
			// Overwrites record 1, which loadGame creates as a placeholder when the store is
			// empty. A store error skips the save without any notice.
			rs.setRecord(1, recordData.getBytes(), 0, recordData.getBytes().length);
			rs.closeRecordStore();

		} catch (RecordStoreException e) {
		}

	}

	public final void loadGame() {

		RecordStore rs = null;
		String recordData;

		try {

			rs = RecordStore.openRecordStore(GameConfig.saveGameName, true);

			// An empty store gets a placeholder as record 1, so saveGame's setRecord(1) has a
			// record to replace, and Continue stays disabled.
			if (rs.getNumRecords() == 0) {
				GameConfig.continueAvailable = false;
				recordData = "Empty";
				rs.addRecord(recordData.getBytes(), 0, recordData.getBytes().length);
			}

			else {

				// The placeholder fails parseInt and lands in the catch below. A real record such
				// as 21320450 yields level 2, rank 1, 3 lives, aircraft 2, skill 0 and score 450.
				recordData = new String(rs.getRecord(1));
				try {

					GameConfig.currentLevel = Integer.parseInt(recordData
							.substring(0, 1));
					GameConfig.currentRank = Integer.parseInt(recordData
							.substring(1, 2));
					// The aircraft digit picks one of three loadPlayer setups, and any other digit
					// leaves the current player in place.
					switch (Integer.parseInt(recordData.substring(3, 4))) {

					case 1:
						mainMidlet.gameCanvas.loadPlayer("apache-v1",
								-4, 8, 4, -6, 1);
						break;
					case 2:
						mainMidlet.gameCanvas.loadPlayer("apache-v2", -4, 8,
								4, -4, 2);
						break;
					case 3:
						mainMidlet.gameCanvas.loadPlayer("apache-v3", -2,
								4, 4, -2, 3);
						break;
					}

					// Lives and score go to whichever player object gameCanvas holds after the
					// aircraft is loaded.
					mainMidlet.gameCanvas.player.setLives(Integer.parseInt(recordData.substring(2, 3)));
					mainMidlet.gameCanvas.player.addScore(Integer.parseInt(recordData.substring(5, recordData.length())));
					GameConfig.skill = Integer.parseInt(recordData.substring(4, 5));

					switch (GameConfig.currentLevel) {
					case 1:
						mainMidlet.gameCanvas.loadBackground("pustynia",
								GameConfig.skill);
						break;
					case 2:
						mainMidlet.gameCanvas.loadBackground("las",
								GameConfig.skill);
						break;
					case 3:
						mainMidlet.gameCanvas.loadBackground("miasto",
								GameConfig.skill);
						break;
					}
				} catch (Exception e) {
					GameConfig.continueAvailable = false;
				}
			}
			rs.closeRecordStore();
		} catch (RecordStoreException e) {
		}
	}

	public static final void saveHighscores() {

		StringBuffer strbuf;
		String recordData;

		try {

			RecordStore rs = null;
			rs = RecordStore.openRecordStore(GameConfig.highscoreStoreName, true);

			for (int i = 0; i < 5; i++) {
				// Writes the name and the score with no separator, so a name that is not six
				// characters long would be split wrongly by loadHighscores.
				strbuf = new StringBuffer(GameConfig.highscoreNames[i]).append(GameConfig.highscoreScores[i]);
				recordData = String.valueOf(strbuf);
				// Replaces records 1 to 5, which loadHighscores adds on first run.
				rs.setRecord(i + 1, recordData.getBytes(), 0, recordData.getBytes().length);
			}

			rs.closeRecordStore();

		} catch (RecordStoreException e) {
		}
	}

	/**
	 * Loads the highscore table, creating five empty entries when the
	 * store has no records yet. Each record is a six character name
	 * followed by the score.
	 */
	public static final void loadHighscores() {

		RecordStore rs = null;
		String recordData;

		try {

			rs = RecordStore.openRecordStore(GameConfig.highscoreStoreName, true);

			GameConfig.highscoreCount = rs.getNumRecords();

			if (GameConfig.highscoreCount == 0) {
				GameConfig.highscoreCount = 5;
				for (int i = 0; i < GameConfig.highscoreCount; i++) {
					GameConfig.highscoreNames[i] = "Empty ";
					GameConfig.highscoreScores[i] = 0;
					recordData = "Empty 0";
					rs.addRecord(recordData.getBytes(), 0, recordData.getBytes().length);
				}
			}

			else {
				for (int i = 0; i < GameConfig.highscoreCount; i++) {
					// Record i + 1 fills slot i. For example, "Empty 0" gives the name "Empty "
					// and the score 0.
					recordData = new String(rs.getRecord(i + 1));
					GameConfig.highscoreNames[i] = recordData.substring(0, 6);
					GameConfig.highscoreScores[i] = Integer.parseInt(recordData.substring(6, recordData.length()));
					recordData = null;
				}

			}
			rs.closeRecordStore();

		} catch (RecordStoreException e) {
		}
	}

	public void hideNotify() {
		stopThread();
		// Makes the next paint after showing again clear the full screen.
		needsClear = true;
		cursorImage = null;
	}

	public void startThread() {
		// Replacing the field makes any earlier run loop exit after its current sleep, since it no
		// longer matches thread.
		thread = new Thread(this);
		thread.start();
	}

	public void stopThread() {
		// The run loop sees the change after at most one 100 ms sleep and ends.
		thread = null;
	}

}
