import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Player extends AnimatedSprite {

 private int level, energy; // 1-latwy, 2-sredni, 3-trudny
 private byte slotActive[];
 private int ammo[];
 private int selectedSlot;
 private int lives;
 public static int score = 0;
 public int anchorX, anchorY;
 public int step = 1,
   lane = 1;
 public int spawnDelay;
 private AnimatedSprite weaponIcons;
 private AnimatedSprite digits;
 private Image heartImage;
 private int weaponCounter = 1;
 private boolean invulnerable = true;
 private int invulnerableTicks = 20;
 public boolean needsClear = true;
 public int frameA = 2
   , frameB = 3;

 public Player(Image sprite, int frameWidth, int frameHeight, int difficultyLevel) {
  super(sprite, frameWidth, frameHeight);
  try {
   slotActive = new byte[3];
   slotActive[0] = 1;//Pistolet - zawsze aktywny
   slotActive[1] = 1;//Nowa bron
   slotActive[2] = 1;//Nowa bron

   ammo = new int[3];
   ammo[0] = -1;//Amunicja do pistoletu (nieskonczona)

   //Amunicja zaleznie od poziomu trudnosci
   switch (difficultyLevel) {
    case 1:
     ammo[1] = 10;//Nowa bron
     ammo[2] = 3;//Nowa bron
     break;
    case 2:
     ammo[1] = 15;
     ammo[2] = 6;
     break;
    case 3:
     ammo[1] = 20;
     ammo[2] = 10;
   }
   selectedSlot = 0;
   energy = 25;
   setPivot(frameWidth / 2, frameHeight / 2);
   level = difficultyLevel;
   //referencje do innych obrazow
   try {
    weaponIcons = new AnimatedSprite(Image.createImage("/misc/ikony-amo.png"), 20, 7);
    digits = new AnimatedSprite(Image.createImage("/misc/numbers.png"), 6, 7);
    heartImage = Image.createImage("/misc/serce.png");
   } catch (Exception e) {
    System.err.println("Problem loading image " + e);
   }

   //miejsce wyswietlania ikonek z amunicja
   weaponIcons.setLocation(35, 1);
   switch (difficultyLevel) {
    case 1:
     setOrigin(13, 13);
     break;
    case 2:
     setOrigin(7, 13);
     break;
    case 3:
     setOrigin(22, 13);
     break;
   }
   spawnDelay = 50;
   setLocation(getWidth(), (GameConfig.screenHeight / 2) - (getHeight() / 2));
   lives = 2;
   // score is static and shared, so a new player starts it again from 0.
   score = 0;
   respawn();
  } catch (Exception e) {
   GameCanvas.setLastError("APAcons1" + e);
  }
 }

 public Player(Image sprite) {
  super(sprite);
  try {
   slotActive = new byte[3];
   // This variant starts with only the pistol usable.
   slotActive[0] = 1;//Pistolet - zawsze aktywny
   slotActive[1] = 0;//Nowa bron
   slotActive[2] = 0;//Nowa bron

   ammo = new int[3];
   ammo[0] = -1;//Amunicja do pistoletu (nieskonczona)
   ammo[1] = 0;//Nowa bron
   ammo[2] = 0;//Nowa bron
   energy = 25;
   setPivot(getWidth() / 2, getHeight() / 2);
   setOrigin(73, 24);
   setLocation(10, 10);
   lives = 3;
  } catch (Exception e) {
   GameCanvas.setLastError("APAcons2" + e);
  }
 }

 public void animate() {
  if (getFrame() == frameB) {// jesli 3 klatka animacji, to przejdz na 2; jesli 2 
   setFrame(frameA);//przejdz na 3 i tak dalej  
  } else {
   setFrame(frameB);// migaj (xD) 
  }

  // After respawn the flag stays set for 20 calls and drops on the 21st.
  if (invulnerableTicks > 0) {
   invulnerableTicks--;
  } else {
   invulnerable = false;
  }
 }

 public void setFrames(int frameA, int frameB) {//Metoda, przez ktora przekazywane sa animowane klatki
  this.frameA = frameA;
  this.frameB = frameB;
 }

 public int getLevel() {
  return level;//zwroc aktualny poziom
 }

 public void addAmmo(int slot, int ammount) {//Metoda dodajaca amunicje do wybranego typu, a takze uaktywniajaca dany typ
  try {
   needsClear = true;// odswiez pasek informacji
   slotActive[slot] = 1;//ustaw wskazany slot;
   ammo[slot] = ammo[slot] + ammount;//zwieksz iloisc amunicji
   needsClear = true;
  } catch (Exception e) {
   GameCanvas.setLastError("APAaddNew" + e);
  }
 }

 public void fire(int slot) {//Zmniejsza amunicje o jeden przy strzale (poza pistoletem)
  try {
   // Only a non-pistol selection spends ammo. A slot that reaches exactly 0 is disabled and the
   // weapon switches on. The pistol's -1 is never decremented while it is selected.
   if (selectedSlot != 0) {
    ammo[slot]--;
    needsClear = true;
   }
   if (ammo[slot] == 0) {
    slotActive[slot] = 0;
    switchWeapon();
   }
  } catch (Exception e) {
   GameCanvas.setLastError("APAfire" + e);
  }
 }

 public void paint(Graphics g) {
  super.paint(g);// narysuj klatke

  int color = 0;//kolor
  switch (GameConfig.currentLevel) {//zaleznie od poziomu - aktualnie przypisz odpowiedni kolor do zmiennej "color"
   case 1:
    color = 0x00d0a040;
    break;
   case 2:
    color = 0x00c0c0e0;
    break;
   case 3:
    color = 0x00c0c0e0;
  }
  try {
   // The 8 px info strip is only repainted when something has marked it dirty, and each paint
   // helper clears the flag again.
   if (needsClear == true) {
    g.setColor(color);//ustaw kolor
    g.fillRect(0, 0, GameConfig.screenWidth, 8);//narysuj dokladnie taki prostokat, zeby zapelnic tlo przeznaczone na wyswietlenie trybu pracy silnika, punkty itd
    paintEnergy(g);

    weaponIcons.paint(g);//wyrysuj ikonki amunicji

    if (selectedSlot != 0) {
     paintAmmo(g, ammo[selectedSlot]);//Wyrysuj informacje o ilosci amunicji
    }

    g.drawImage(heartImage, GameConfig.heartPoint.getPosX(), GameConfig.heartPoint.getPosY(), Graphics.TOP | Graphics.LEFT);//Wyrysuj serce na ekranie
    paintLives(g);//wyswietl pozostale zycia gracza
    paintScore(g, score);//wyswietl bierzace punkty gracza
   }
   if (invulnerable) {
    g.setColor(0x00ff0000);
    g.drawRect(getX() - 2, getY() - 2, getWidth() + 2, getHeight() + 2);
   }
  } catch (Exception e) {
   GameCanvas.setLastError("APApaint" + e);
  }

 }

 //zmienia energie; zwraca true, gdy energia spadlaby do zera
 public synchronized boolean changeEnergy(int change) {
  if (invulnerable) {
   return false;
  }
  // Energy stays within 1..25. A change that would bring it to 0 or below leaves it untouched and
  // returns true, so the caller decides what a fatal hit means. For example, energy 5 with
  // change -5 returns true and energy stays 5. Values above 25 clamp to 25. While
  // invulnerable, nothing changes and the result is false.
  if (energy + change <= 25 && energy + change > 0) {
   energy += change;
   needsClear = true;
   return false;
  } else if (energy + change <= 0) {
   return true;
  } else if (energy + change > 25) {
   energy = 25;
   needsClear = true;
   return false;
  }
  return true;
 }

//chwilowa niesmiertelnosc i powrot na start
 public void respawn() {
  invulnerable = true;
  invulnerableTicks = 20;
  setLocation(getWidth(), (GameConfig.screenHeight / 2) - (getHeight() / 2));
 }

 public boolean loseLife() {
  needsClear = true;
  lives--; //aktualizuj pasek przy tracie zycia
  // lives counts down past zero. Starting from 2, the third loss makes it -1 and signals the end,
  // so there are three attempts.
  if (lives < 0) {
   return true; // koniec zyc
  }
  spawnDelay = 50;
  setLocation(getWidth(), (GameConfig.screenHeight / 2) - (getHeight() / 2));
  energy = 25;
  respawn(); // zacznij od nowa jesli gracz nadal zyje
  return false;
 }

 public void reset() {
  needsClear = true;
  spawnDelay = 50;
  setLocation(getWidth(), (GameConfig.screenHeight / 2) - (getHeight() / 2));
  energy = 25;
  respawn();
  lives = 2;
 }

//zdobyte punkty
 public void addScore(int addedScore) {
  score += addedScore;
  needsClear = true;
 }

//metody do paintow ilosci amunicji, wyniku i żywotow
 private void paintAmmo(Graphics g, int ammo) {
  try {
   // Two digit frames are drawn, tens at ammoTensPoint and units at ammoUnitsPoint, so 15 shows frames
   // 1 and 5. Only 0..99 fits.
   int number1 = ammo % 10;
   int number2 = (((ammo) - number1) / 10);

   for (int i = 0; i < 2; i++) {
    if (i == 0) {
     digits.setLocation(GameConfig.ammoTensPoint.getPosX(), GameConfig.ammoTensPoint.getPosY());
     digits.setFrame(number2);
    } else {
     digits.setLocation(GameConfig.ammoUnitsPoint.getPosX(), GameConfig.ammoUnitsPoint.getPosY());
     digits.setFrame(number1);
    }
    digits.paint(g);
   }
   needsClear = false;
  } catch (Exception e) {
   GameCanvas.setLastError("APApNumber" + e);
  }
 }

 //rozklad wyniku na piec cyfr
 private void paintScore(Graphics g, int _score) {
  int number1 = _score % 10;
  int number2 = ((_score % 100) - number1) / 10;
  int number3 = ((_score % 1000) - number2) / 100;
  int number4 = ((_score % 10000) - number3) / 1000;
  int number5 = ((_score - number1 - number2 * 10 - number3 * 100 - number4 * 1000) / 10000);

  int numbers[] = {
   number1,
   number2,
   number3,
   number4,
   number5
  };

  // Digit i is drawn 6*i px left of scorePoint, so the units digit is rightmost.
  for (int i = 0; i < 5; i++) {
   digits.setFrame(numbers[i]);
   digits.setLocation(GameConfig.scorePoint.getPosX() - (i * 6), GameConfig.scorePoint.getPosY());
   digits.paint(g);
  }
  needsClear = false;
 }

 private void paintLives(Graphics g) {
  // A negative count after the last life is not drawn.
  if (lives >= 0) {
   digits.setFrame(lives);
   digits.setLocation(GameConfig.livesPoint.getPosX(), GameConfig.livesPoint.getPosY());
   digits.paint(g);
  }
  needsClear = false;
 }

 private void paintEnergy(Graphics g) {
  try {
   g.setColor(0, 0, 0);
   g.drawRect(0, 0, 26, 7);
   g.setColor(0xff0000);
   // The bar is one pixel wide per energy point, so 25 just fills the 26 px outline.
   g.fillRect(1, 1, energy, 6);
   needsClear = false;
  } catch (Exception e) {
   GameCanvas.setLastError("mypaintMisc" + e);
  }
 }

 public int getSelectedSlot() {
  return selectedSlot;
 }

//zmiana broni
 public void switchWeapon() {
  try {
   needsClear = true;
   int slot = nextSlot();//zwieksz numer slota o 1
   // At most three candidates are tried. The icon sprite advances once per skipped slot and once
   // for the chosen one, so its frame follows the slot order. If no active slot is found,
   // selectedSlot stays as it was.
   for (int i = 0; i < 3; i++) {
    if (slotActive[slot] == 1) {//sprawdz czy slot jest aktywny
     selectedSlot = slot;
     weaponIcons.nextFrame();//przejdz do nastepnego slota
     weaponCounter = 1;
     return;
    }
    weaponIcons.nextFrame();//przejdz do nastepnego slota;
    slot = nextSlot();//zwieksz numer slota o 1
   }
  } catch (Exception e) {
   GameCanvas.setLastError("APAchangeG" + e);
  }
 }

 //kolejny numer slota, po ostatnim wraca do 0
 public int nextSlot() {
  // weaponCounter is the distance from selectedSlot to the next candidate, and each call looks one
  // slot further. Starting from selectedSlot 0 with the counter at 1, successive calls return 1,
  // 2, 0.
  if (selectedSlot + weaponCounter > 2) {
   weaponCounter = 1;
   return 0;
  } else {
   weaponCounter++;
   return selectedSlot + (weaponCounter - 1);
  }
 }

 public void move(int x, int y) {
  if (x != 0 || y != 0) {
   // The top 8 px are reserved for the info strip. A rightward step always passes the left-edge
   // test.
   if (getX() + x >= 0 || x > 0) {
    if (getX() + getWidth() + x <= GameCanvas.screenWidth) {
     if (getY() + y >= 8) {
      if (getY() + getHeight() + y <= GameCanvas.screenHeight) {
       super.translate(x, y);
      }
     }
    }
   }
  }
 }

 public void onHit() {
 }

 public Vector2D getShotOrigin() {
  return new Vector2D(getX() + getOriginX(), getY() + getOriginY());
 }

 public Vector2D getAnchor() {
  return new Vector2D(anchorX, anchorY);
 }

 public int getLives() {
  return lives;
 }

 public void setLives(int lives) {
  needsClear = true;
  this.lives = lives;
 }
}
