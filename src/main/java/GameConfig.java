/**
 * A <code>Objekt gry zawierający referencje do obiektów i stałe
 * potrzebne w całej grze.
 *
 */


public class GameConfig {
	
	// basic settings
	public static int scrollSpeed = 30;
	/**
	 * Both start at 0, and MenuScreen uses them to clear the screen and to pin the Select and Back
	 * labels to the bottom corners, so they must hold the display size before the menu first
	 * paints.
	 */
	public static int screenHeight;
	public static int screenWidth;

	// places of the info strip items: ammo digits, heart, score and lives
	public static final Vector2D ammoTensPoint = new Vector2D(57, 0);
	/**
	 * These references are final but the vectors are not, so translate on one of these points
	 * moves it for every later user.
	 */
	public static final Vector2D ammoUnitsPoint = new Vector2D(63, 0);
	/**
	 * Like ammoUnitsPoint, these final fields refer to mutable vectors, and each sits on row y 0
	 * at its own x offset.
	 */
	public static final Vector2D heartPoint = new Vector2D(75, 0);
	public static final Vector2D scorePoint = new Vector2D(122, 0);
	public static final Vector2D livesPoint = new Vector2D(86, 0);

	// mission briefings
	public static String missionBriefings[][] = { 
		{
			"* Mission Briefing *"+"--------1.1---------"+"From: Headquarter.  gain 300 pts. set   free two our agents from the roof of the"+"enemy building   " + "   Operation code:  Confirm code:", 
			"* Mission Briefing *"+"--------1.2---------"+"From: Headquarter.  Find and destroy warfactory located on  the desert. Gain at least 250 points. "+"  Take care of heavy  air and antimissile defence. "+"           Operation code:  Confirm code:", 
			"* Mission Briefing *"+"--------1.3---------"+"From: Headquarter.  Our ground forces   are taking charge of"+"the city tonight.   Clean the way by    destroying at least six rocket bunkers  Gain min. 400 pts "+"  Operation code:  Confirm code:", 
			"* Mission Briefing *"+"--------1.4---------"+"From: Headquarter.  Our transport planes"+"have to get through enemy air zone "+"     strongly protected  by enemy air forces."+"Shoot down at least 30 of 50 aircrafts. "+"Operation code:  Confirm code:", 
			"* Mission Briefing *"+"--------1.5---------"+"From: Headquarter.  There is a heavy    desert storm but we cannot abort so     important mission.  Go behind the storm line and bomb out at"+"least 7 of 10 tanks.Operation code:  Confirm code:"	}, 
		{
			"* Mission Briefing *"+"--------2.1---------"+"From: Headquarter.  Our new operation   zone is threaten by enemy forces locate in the base on the  south. Destroy all "+" the enemy buildings and evacuate. "+"      Operation code:  Confirm code:",
			"* Mission Briefing *"+"--------2.2---------"+"From: Headquarter.  Escort and protect a"+"transport convoy. Atleast"+"one truck must travel safely.      Rocket launcher     supports you and our"+"strategic supply    Operation code:  Confirm code:", 
			"* Mission Briefing *"+"--------2.3---------"+"From: Headquarter.  We have confirmation"+"from our agents     that the headquarter"+"of enemy is located in the old school   building. Destroy it"+"and gain 300 points Operation code:  Confirm code:",
			"* Mission Briefing *"+"--------2.4---------"+"From: Headquarter.  Enemy tranport      trucks were located 50 km on the east.  Get close to enemy  by going very low,  below the line.   "+"  Destoy the trucks.  Operation code:  Confirm code:", 
			"* Mission Briefing *"+"--------2.5---------"+"From: Headquarter.  We start a operation"+"\"Precision Cut\". Try"+"to destroy at least 5 trucks but do not destroy more than"+"   one building.       Operation code:  Confirm code:" }, 
		{
			"* Mission Briefing *"+"--------3.1---------"+"From: Headquarter.  There is a couple of"+"SCUD missile        launchers on trucks located in the city.Find them and       destroy and also    gain 200 points "+"    Operation code:  Confirm code:",
			"* Mission Briefing *"+"--------3.2---------"+"From: Headquarter.  Now, you can verify you efficiency by   destroying at least 35 from 70 enemy    helikopters.  "+"      Operation code:  Confirm code:", 
			"* Mission Briefing *"+"--------3.3---------"+"From: Headquarter.  The city that we    control is still    upset. You have to  patrol the city and eliminate the enemy objects."+"            Gain 300 points." + "    Operation code:  Confirm code:", 
			"* Mission Briefing *"+"--------3.4---------"+"From: Headquarter.  Terrorists striked  again in the middle of the town.There is"+"a lot of victims.   Eliminate terrorist objects but do not  destroy ambulances. "+"Operation code:  Confirm code:", 
			"* Mission Briefing *"+"--------3.5---------"+"From: Headquarter.  Our ground forces   are taking charge of"+"the city tonight.   Clean the way by    destroying at least nine rocket bunkers."+"Gain at least 400 pt"+"Operation code:  Confirm code:" }};
	/**
	 * missionBriefings has three rows of five strings each, so any index into it must stay within
	 * 0 to 2 for the row and 0 to 4 for the entry.
	 */
	public static int missionIndex = 0;

	// MainMenu labels
	public static String menuNewGameLabel = new String("New Game");
	/**
	 * MenuScreen copies these label references into its own arrays when it is constructed, so
	 * assigning a new string here afterwards does not change what an existing menu draws.
	 */
	public static String menuContinueLabel = new String("Continue");
	public static String menuOptionsLabel = new String("Options");
	public static String vibraOnLabel = new String("Vibra On");
	public static String vibraOffLabel = new String("Vibra Off");
	public static String soundOnLabel = new String("Sound On");
	public static String soundOffLabel = new String("Sound Off");
	public static String menuAboutLabel = new String("About");
	public static String menuHighscoreLabel = new String("Highscore");
	public static String autofireOnLabel = new String("Autofire On");
	public static String autofireOffLabel = new String("Autofire Off");
	public static String menuControlsLabel = new String("Controls");
	public static String menuExitLabel = new String("Exit");

	// menu settings
	public static boolean vibraEnabled = true;
	/**
	 * MenuScreen flips vibraEnabled only while vibraSupported is true, but it flips soundEnabled
	 * and autofireEnabled on every select of their option rows.
	 */
	public static boolean soundEnabled = true;
	public static boolean autofireEnabled = false;
	public static boolean vibraSupported = true;
	/**
	 * Continue resumes the game canvas while gameInProgress is true; otherwise it needs
	 * continueAvailable, which that resume clears, so a loaded save can be continued once. New
	 * Game clears both flags, and loadGame clears continueAvailable when the save store is empty
	 * or its record fails to parse.
	 */
	public static boolean gameInProgress = false;
	public static boolean continueAvailable = true;
	public static String aircraftPrompt = new String("choose an aircraft");

	// about text
	public static String aboutText = new String(" Apache Mission 1.0 "+ "--------------------"+ "* Acme Games, 2003 *"+"*  Handheld Team   *"
										+ "*www.acme.example*");
	// rank and skill labels
	public static String rankLieutenantLabel = new String("Lieutenant");
	public static String rankCaptainLabel = new String("Captain");
	public static String rankMajorLabel = new String("Major");
	public static String skillPrompt = new String("choose your skill");

	// game states and savegame information
	public static final String saveGameName = new String("Savegame3");
	/**
	 * Level, rank and skill are each stored as one digit in the save record, so each must
	 * stay within 0 to 9. Only levels 1 to 3 get a background on load.
	 */
	public static int currentLevel = 1;
	/**
	 * New Game in MenuScreen sets level and rank back to 1 but leaves skill unchanged.
	 */
	public static int currentRank = 1;
	/**
	 * loadGame passes skill with the level's background name to loadBackground.
	 */
	public static int skill = 0;

	/**
	 * Of these three flags, MenuScreen's New Game resets only gameFinished.
	 */
	public static boolean missionAccomplished = false;
	public static boolean missionOver = false;
	public static boolean gameFinished = false;

	// game over label
	public static final String gameOverText = new String("Game Over");

	// highscore lists and settings
	public static String highscoreNames[] = new String[5];
	/**
	 * Slot i maps to record i + 1 in the highscore store, and the names stay null until
	 * loadHighscores fills them. A name must be six characters long because the stored record is
	 * the name followed directly by the score, and loading splits it at position 6, as in "Empty "
	 * plus 0 giving "Empty 0".
	 */
	public static int highscoreScores[] = new int[5];
	/**
	 * This is a separate record store from saveGameName, so highscores survive New Game and
	 * changes to the save slot.
	 */
	public static final String highscoreStoreName = new String("Highscore3");
	public static final String continueLabel = new String("Continue");
	/**
	 * Holds the record count read from the store, or 5 right after loadHighscores creates the
	 * empty entries.
	 */
	public static int highscoreCount = 0;
	public static String enterNamePrompt = new String("Enter your name");
	public static String nameLabel = new String("Name");
	
	/**
	 * Asks the runtime to collect garbage. MenuScreen calls it on each up or down key press.
	 */
	public static void collectGarbage(){
		Runtime.getRuntime().gc();
		Runtime.getRuntime().freeMemory();
	}

}
