/*
 * Builds and drives one enemy sprite. The constructor sets origin, health, shot image, frame and
 * velocity from the kind. update runs once per tick: it counts down to a shot, plays a short
 * vertical dodge after a hit, moves, animates, and removes the sprite once it leaves the screen.
 * fire spawns Bullet objects at the sprite's origin point and passes them to GameCanvas.addSprite.
 * changeHealth arms flashTicks and showHealth, which update and paint then use.
 */
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class EnemyPlane extends Enemy {//klasa przeciwnikow

 /**
  * fire uses shotImage for most kinds and altImage only for kind 5 in frame 1; both stay null for
  * kinds that set neither.
  */
 private Image shotImage, altImage;
 private boolean showHealth;//wyswietlanie paska zycia jest wylaczone, wlacza sie w momencie otrzymania obrazen
 /**
  * Counted down in update while showHealth is set, and reset to 10 by changeHealth; reaching 0
  * hides the bar and zeroes speedY.
  */
 private int flashTicks = 10;
 private int maxHealth = 100;
 /**
  * Added to the position by translate on every update, so -3 moves the sprite 3 px left per tick.
  */
 public int speedX = -3
   , speedY = 0;//w pionie zazwyczaj sie nie porusza
 /**
  * Counts up to 40 in update; on the tick it is already 40 the enemy fires and the counter
  * restarts at a random value.
  */
 public int fireCooldown = 0;
 private GameCanvas game;

 public EnemyPlane(Image img, int frameWidth, int frameHeight, int x, int y, int kind, GameCanvas _game) {
  super(img, frameWidth, frameHeight, x, y, kind);
  try {
   setOrigin(6, 3);
   game = _game;
   showHealth = false;
   try {
    // The kind picks origin, maxHealth, shot image and frame.
    // Unlisted types keep origin (6, 3) and no shot image.
    switch (kind) {//ustawienia zaleznie od typu przeciwnika
     case 0:
      setOrigin(6, 5);
      maxHealth = 100;
      shotImage = game.images[3];
      break;

     case 1:
      setOrigin(6, 6);
      maxHealth = 100;
      shotImage = game.images[8];
      break;

     case 2:
      setOrigin(0, -1);
      maxHealth = 110;
      shotImage = game.images[10];
      break;

     case 3:
      setOrigin(2, 7);
      maxHealth = 100;
      shotImage = game.images[3];
      break;

     case 4:
      setOrigin(2, 7);
      maxHealth = 100;
      shotImage = game.images[8];
      break;

     case 5:
      setOrigin(-1, -5);
      maxHealth = 120;
      shotImage = game.images[10];
      altImage = game.images[9];
      break;

     case 6:
      maxHealth = 120;
      break;

     case 7:
      setOrigin(14, 4);
      maxHealth = 100;
      shotImage = game.images[4];
      break;

     case 8:
      setFrame(1);
      maxHealth = 120;
      break;

     case 10:
      setFrame(0);
      maxHealth = 120;
      break;

     case 11:
      setFrame(1);
      maxHealth = 120;
      break;

     case 12:
      setFrame(2);
      maxHealth = 120;
      break;

     case 13:
      setFrame(3);
      maxHealth = 120;
      break;

     case 14:
      setFrame(0);
      maxHealth = 120;
      break;

     case 15:
      setFrame(1);
      maxHealth = 120;
      break;

     case 16:
      setFrame(2);
      setOrigin(5, 0);
      maxHealth = 120;
      break;

     case 17:
      setTransform(2);
      setFrame(0);
      maxHealth = 300;
      setOrigin(16, -10);
      shotImage = game.images[10];
      break;

     case 18:
      setTransform(2);
      setFrame(1);
      maxHealth = 300;
      break;

     case 19:
      setTransform(2);
      setFrame(2);
      maxHealth = 300;
      break;
    }

   } catch (Exception e) {
    System.err.println("Problem loading image " + e);
   }
   // These kinds move left at 2 px per tick instead of 3.
   if (kind == 5 || kind == 8 || kind == 16 || kind == 6 || kind == 8 || kind == 15) {
    speedX = -2;
   }
   // These kinds fall straight down 2 px per tick.
   if (kind == 10 || kind == 11 || kind == 12 || kind == 13) {
    speedY = 2;
    speedX = 0;
   }
   // These kinds hold still.
   if (kind == 17 || kind == 18 || kind == 19) {
    speedX = 0;
    speedY = 0;
   }

   // nextInt can be negative, so % 20 gives -19..19 and flipping the sign gives 0..19. Since
   // update fires on the tick after the counter reaches 40, the first shot comes after 41 - c
   // ticks: 41 for c = 0, 22 for c = 19.
   fireCooldown = new Random().nextInt() % 20;
   if (fireCooldown < 0) {
    fireCooldown = fireCooldown * -1;
   }


  } catch (Exception e) {
   GameCanvas.setLastError("EPlanConst" + e);
  }
 }

 public void update() {
  Random someRand = new Random();
  if (fireCooldown < 40) {//odliczanie do kolejnego strzalu
   fireCooldown++;
  } else {
   fire();//Strzelamy
   // Same sign flip, giving 0..39, so the next shot comes 2 to 41 ticks later.
   fireCooldown = someRand.nextInt() % 40;
   if (fireCooldown < 0) {
    fireCooldown = fireCooldown * -1;
   }
  }
  if (showHealth) {//po trafieniu przeciwnik przez chwile ucieka w pionie
   if (flashTicks > 0) {
    flashTicks--;
    if (kind == 3 || kind == 4) {
     int ys = (getY() - getHeight() / 2);
     // flashTicks starts at 10 and was just decremented, so this runs once per hit. A sprite in
     // the upper half moves up 3 px per tick, otherwise down 3.
     if (flashTicks == 9) {
      if (ys < GameConfig.screenHeight / 2) {
       speedY = -3;
      } else {
       speedY = 3;
      }
     }
     // Stops the dodge before the next step would put y at 6 or less, or below screenHeight - 20.
     if (getY() + speedY <= 6 || getY() + speedY > GameConfig.screenHeight - 20) {
      speedY = 0;
     }
    }
   } else {
    speedY = 0;
    showHealth = false;
   }
  }
  translate(speedX, speedY);
  // The kind 5 frame follows its horizontal centre: 58 or less gives frame 2, 117 or less gives
  // frame 1, beyond that frame 0. For example, x 50 with width 20 has centre 60 and gets frame 1.
  // The origin moves with the frame, and fire picks the bullet by frame.
  if (kind == 5) {
   if (getX() + getWidth() / 2 <= 58) {
    setFrame(2);
    setOrigin(15, -5);
   } else if (getX() + getWidth() / 2 <= 117) {
    setFrame(1);
    setOrigin(10, -9);
   } else {
    setFrame(0);
    setOrigin(-1, -5);
   }
  } else {
   // Kinds 6, 8 and 10 upward keep the frame set in the constructor.
   if (kind != 6 && kind != 8 && kind < 10) {
    nextFrame();//Aniumuj samolot = nastepna klatka
   }
  }
  // Any edge crossing ends the enemy, and so does y below 6.
  if (getX() > GameCanvas.screenWidth || getX() < 0 - getWidth() || getY() > GameCanvas.screenHeight || getY() < 6) {
   kill("Wywoluje z klasy wrog");
  }
 }

 //zmienia zycie po trafieniu; zwraca true, gdy zycie spadloby do zera
 public boolean changeHealth(int change) {
  // health stays within 1..25. A change past 25 is ignored and returns false. One reaching 0 or
  // below returns true and leaves health unchanged. Only an applied change restarts the flash.
  if (health + change <= 25 && health + change > 0) {
   flashTicks = 10;
   showHealth = true;
   health += change;
   return false;
  } else if (health + change <= 0) {
   return true;
  } else if (health + change > 25) {
   return false;
  }
  return true;
 }

 public void kill(String reason) {
  try {
   // onDestroy is empty in this class, so an override runs before game.removeEnemy.
   onDestroy();
   game.removeEnemy(this);
  } catch (Exception e) {
   GameCanvas.setLastError("EPlanKill" + e);
  }
 }

//tworzenie pociskow wrogow
 public void fire() {
  try {
   // Every bullet starts at getX() + getOriginX(), getY() + getOriginY(), so the origin set per
   // kind and per frame marks where shots appear. Kinds with no case fire nothing.
   switch (kind) {
    case 0:
     Bullet plasma1 = new Bullet(shotImage, 3, new Vector2D(getX() + getOriginX(), getY() + getOriginY()), new Vector2D(0, 0), getTransform(), 13, 1, game);
     game.addSprite(plasma1);
     break;
    case 1:
     Bullet plasma2 = new Bullet(shotImage, 19, 3, 4, new Vector2D(getX() + getOriginX(), getY() + getOriginY()), new Vector2D(0, 0), 2, 13, 1, game);
     game.addSprite(plasma2);
     break;
    case 2:
     Bullet plasma3 = new Bullet(shotImage, 10, 10, 5, new Vector2D(getX() + getOriginX(), getY() + getOriginY()), new Vector2D(0, 0), 0, 13, 1, game);
     game.addSprite(plasma3);
     break;
    case 3:
     Bullet plasma4 = new Bullet(shotImage, 3, new Vector2D(getX() + getOriginX(), getY() + getOriginY()), new Vector2D(0, 0), getTransform(), 13, 1, game);
     game.addSprite(plasma4);
     break;
    case 4:
     Bullet plasma5 = new Bullet(shotImage, 19, 3, 4, new Vector2D(getX() + getOriginX(), getY() + getOriginY()), new Vector2D(0, 0), 2, 13, 1, game);
     game.addSprite(plasma5);
     break;
    case 5:
     int colorF = 0;
     int frameT = 0;
     // Frame 1 fires altImage with its own frame size; frames 0 and 2 share the call below with
     // colorF and frameT chosen here.
     switch (getFrame()) {
      case 0:
       colorF = 5;
       frameT = 0;
       break;
      case 1:
       Bullet plasma6 = new Bullet(altImage, 3, 13, 7, new Vector2D(getX() + getOriginX(), getY() + getOriginY()), new Vector2D(0, 0), 0, 13, 1, game);
       game.addSprite(plasma6);
       break;
      case 2:
       colorF = 6;
       frameT = 2;
       break;
     }
     if (getFrame() != 1) {
      Bullet plasma6 = new Bullet(shotImage, 10, 10, colorF, new Vector2D(getX() + getOriginX(), getY() + getOriginY()), new Vector2D(0, 0), frameT, 13, 1, game);
      game.addSprite(plasma6);
     }
     break;
    case 7:
     Bullet plasma7 = new Bullet(shotImage, 2, new Vector2D(getX() + getOriginX(), getY() + getOriginY()), new Vector2D(0, 0), 0, 13, 1, game);
     game.addSprite(plasma7);
     break;
    case 16:
     // A new 2x2 image is built for every shot of this kind.
     Bullet plasma8 = new Bullet(createPixelImage(), 5, new Vector2D(getX() + getOriginX(), getY() + getOriginY()), new Vector2D(0, 0), 0, 13, 1, game);
     game.addSprite(plasma8);
     break;
    case 17:
     Bullet plasma9 = new Bullet(shotImage, 10, 10, 6, new Vector2D(getX() + getOriginX(), getY() + getOriginY()), new Vector2D(0, 0), 2, 13, 0, game);
     game.addSprite(plasma9);
    default:
     break;
   }
  } catch (Exception e) {
  }
 }

 public void paint(Graphics g) {
  // The bar is drawn after the sprite so it sits on top of it.
  super.paint(g);
  if (showHealth) {
   paintHealth(g);//Narysuj info o zdrowiu przeciwnikow
  }
 }

 private void paintHealth(Graphics g) {
  try {
   g.setColor(0, 255, 0);
   // Green 16 px base with red drawn over it, 16 - health/2 wide. At health 25 that is 4 px
   // of red, at 2 it is 15 px.
   g.fillRect(getX() + 4, getY() - 4, 16, 4);
   g.setColor(255, 0, 0);
   g.fillRect(getX() + 4, getY() - 4, 16 - (health / 2), 4);
  } catch (Exception e) {
   GameCanvas.setLastError("EPlanPaintE" + e);
  }
 }

 public Image createPixelImage() {//tworzy obrazek pocisku 2x2
  // DirectUtils.createImage gives a 2x2 image that getGraphics can draw on; the top-left pixel is
  // then painted black and the bottom-right white.
  Image image = DirectUtils.createImage(2, 2, 0xff0000);
  try {
   Graphics g = image.getGraphics();
   g.setColor(0, 0, 0);

   g.fillRect(0, 0, 1, 1);
   g.setColor(255, 255, 255);
   g.fillRect(1, 1, 1, 1);

  } catch (Exception e) {
   GameCanvas.setLastError("EPlanCreateBasi" + e);
  }
  return image;
 }

 /**
  * Hook called by kill before removal; it does nothing here.
  */
 public void onDestroy() {
 }
}
