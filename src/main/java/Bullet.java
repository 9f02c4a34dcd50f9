/*
 * A shot sprite that moves in a straight line by a fixed step per tick until it passes a screen
 * bound, and reports the damage a hit deals. Each constructor picks a speed from type and a unit
 * direction from direction and type, then multiplies them to get the per-tick step in dx and dy.
 * The step is applied in one of two ways: by move, called once per tick from outside, or by run on
 * the bullet's own thread every 60 ms, which recomputes the same step into locals. When the bullet
 * passes a bound, remove stops that thread and asks the owning GameCanvas to drop the sprite.
 * getDamage and getPlayerDamage give the health change for a hit on an enemy or on the player.
 */
import javax.microedition.lcdui.Image;

public class Bullet extends AnimatedSprite implements Runnable {
    private Vector2D startPoint;                   // punkt startowy
    private Vector2D endPoint;                     //punkt docelowy
    private int direction;                         // 0-wysylajacy 1-otrzymujacy
    private int type;
    /**
     * Pixels per tick along each axis the bullet moves on. Types 0 and 3 get 6, type 4 gets 5, and
     * types 1, 2, 5, 6 and 7 get 4. Any other type leaves speed at 0, so the bullet gets no step.
     */
    private int speed;
    private Thread worker;                         // kula jest w trakcie lotu
    /**
     * lane is passed to setTransform in the constructors.
     */
    private int lane, level;
    /**
     * Canvas that remove asks to drop this sprite. Only the constructors that take canvasOwner set
     * it.
     */
    private GameCanvas owner;
    /**
     * getPlayerDamage indexes these tables with the player level minus one, so that level must be
     * 1 to 3.
     */
    private int[] skill0Damage = {3, 2, 1};
    private int[] skill1Damage = {4, 3, 3};
    private int[] skill2Damage = {5, 4, 3};
    /**
     * Per-tick step applied by move. It is set once in the constructor as unit direction times
     * speed.
     */
    public int dx = 0;
    public int dy = 0;

    /**
     * Builds the bullet and its step from type and dir. Any exception inside is caught and
     * recorded through GameCanvas.setLastError with the prefix miConst1, and the fields set so far
     * are kept.
     */
    public Bullet(Image image, int type, Vector2D start, Vector2D end, int lane, int level, int dir, GameCanvas canvasOwner) {
        super(image);
        try {
            this.type = type;
            startPoint = new Vector2D(start);
            endPoint = new Vector2D(end);
            this.lane = lane;
            this.level = level;
            this.direction = dir;
            this.owner = canvasOwner;
            //predkosc
            switch (type) {
                case 0:
                    speed = 6;
                    break;
                case 1:
                    speed = 4;
                    break;
                case 2:
                    speed = 4;
                    break;
                case 3:
                    speed = 6;
                    break;
                case 4:
                    speed = 5;
                    break;
                case 5:
                    speed = 4;
                    break;
                case 6:
                    speed = 4;
                    break;
                case 7:
                    speed = 4;
                    break;
            }
            //punkt startowy
            setLocation(startPoint.getPosX() , startPoint.getPosY());
            //centrowanie
            setPivot(getWidth()/2 ,  getHeight()/2);
            // The pivot is placed at half the width and height before lane is passed to
            // setTransform.
            setTransform(lane);

            // Direction 0 only gives a unit direction to types 0, 1, 2 and 6. Every other type
            // keeps dx and dy at 0.
            if (direction == 0) {
                switch(type)
                {
                    case 0: dx = 1; dy = 0;break;
                    case 1: dx = 1; dy = 0;break;
                    case 2: dx = 0; dy = 1;break;
                    case 6: dx = 1; dy = -1;break;
                }                
            } else {
                // For any other direction the default is straight left, (-1, 0), and types 5, 6, 7
                // and 2 override it. Type 6 goes up-right and type 2 goes down in both directions.
                dx = -1;
                if (type == 5)
                {
                    dy = -1;
                }
                else if(type == 6)
                {
                    dx = 1;
                    dy = -1;
                }                
                else if (type == 7)
                {
                    dx = 0;
                    dy = -1;
                }
                else if (type == 2)
                {
                    dx = 0;
                    dy = 1;
                }                
            }
            // przemnozenie kierunku przez predkosc
            switch(type)
            {
                case 0: dx *= speed; break;
                case 1: dx *= speed; break;
                case 2: dy *= speed; break;
                case 3: dx *= speed; break;
                case 4: dx *= speed; break;
                case 5: dx *= speed; dy *= speed; break;
                case 6: dx *= speed; dy *= speed; break;
                case 7: dy *= speed; break;
            }
        } catch (Exception e) {
            GameCanvas.setLastError("miConst1" + e);
        }
    }
    /**
     * Same setup as the first constructor, but it passes an explicit frame size to the parent.
     * Errors here are tagged miConst2. This form leaves owner unset.
     */
    public Bullet(Image image, int frameWidth, int frameHeight, int type, Vector2D start, Vector2D end , int lane, int level, int dir) {
        super(image, frameWidth, frameHeight);
        try {
            this.type = type;
            startPoint = new Vector2D(start);
            endPoint = new Vector2D(end);
            setTransform(lane);
            this.lane = lane;
            this.level = level;
            this.direction = dir;
            //predkosc
            switch (type) {
                case 0:
                    speed = 6;
                    break;
                case 1:
                    speed = 4;
                    break;
                case 2:
                    speed = 4;
                    break;
                case 3:
                    speed = 6;
                    break;
                case 4:
                    speed = 5;
                    break;
                case 5:
                    speed = 4;
                    break;
                case 6:
                    speed = 4;
                    break;
                case 7:
                    speed = 4;
                    break;
            }
            //punkt startowy
            setLocation(startPoint.getPosX() , startPoint.getPosY());
            //centrowanie
            setPivot(getWidth()/2 ,  getHeight()/2);
            setTransform(lane);

            if (direction == 0) {
                switch(type)
                {
                    case 0: dx = 1; dy = 0;break;
                    case 1: dx = 1; dy = 0;break;
                    case 2: dx = 0; dy = 1;break;
                    case 6: dx = 1; dy = -1;break;
                }
            } else {
                dx = -1;
                if (type == 5)
                {
                    dy = -1;
                }
                else if(type == 6)
                {
                    dx = 1;
                    dy = -1;
                }
                else if (type == 7)
                {
                    dx = 0;
                    dy = -1;
                }
                else if (type == 2)
                {
                    dx = 0;
                    dy = 1;
                }
            }
            // przemnozenie kierunku przez predkosc
            switch(type)
            {
                case 0: dx *= speed; break;
                case 1: dx *= speed; break;
                case 2: dy *= speed; break;
                case 3: dx *= speed; break;
                case 4: dx *= speed; break;
                case 5: dx *= speed; dy *= speed; break;
                case 6: dx *= speed; dy *= speed; break;
                case 7: dy *= speed; break;
            }
        } catch (Exception e) {
            GameCanvas.setLastError("miConst2" + e);
        }
    }

    /**
     * Frame-size constructor that also sets owner, which remove uses.
     */
    public Bullet(Image image, int frameWidth, int frameHeight, int type, Vector2D start, Vector2D end , int lane, int level, int dir, GameCanvas canvasOwner) {
        this(image, frameWidth, frameHeight, type, start, end, lane, level, dir);
        owner = canvasOwner;
    }
    
    /**
     * Recomputes the same step as dx/dy into locals. The thread takes worker on start, and the
     * loop runs only while worker refers to it; stopWorker ends it at the next check.
     */
    public void run() {
        try {
            // The loop moves by these locals, so later writes to the public dx and dy do not
            // change the path of a running bullet.
            int stepX = 0, stepY = 0;
            Thread thisThread = Thread.currentThread();
            worker = thisThread;
             if (direction == 0) {
                switch(type)
                {
                    case 0: stepX = 1; stepY = 0;break;
                    case 1: stepX = 1; stepY = 0;break;
                    case 2: stepX = 0; stepY = 1;break;
                    case 6: stepX = 1; stepY = -1;break;
                }
            } else {
                stepX = -1;
                if (type == 5)
                {
                    stepY = -1;
                }
                else if(type == 6)
                {
                    stepX = 1;
                    stepY = -1;
                }
                else if (type == 7)
                {
                    stepX = 0;
                    stepY = -1;
                }
                else if (type == 2)
                {
                    stepX = 0;
                    stepY = 1;
                }
            }
            switch(type)
            {
                case 0: stepX *= speed; break;
                case 1: stepX *= speed; break;
                case 2: stepY *= speed; break;
                case 3: stepX *= speed; break;
                case 4: stepX *= speed; break;
                case 5: stepX *= speed; stepY *= speed; break;
                case 6: stepX *= speed; stepY *= speed; break;
                case 7: stepY *= speed; break;
            }
            // Each pass sleeps 60 ms, advances the animation frame and moves one step. An
            // interrupt only cuts the sleep short.
            while (thisThread == worker) {
                try {
                    Thread.sleep(60);
                } catch (InterruptedException ex) {
                }
                nextFrame();
                translate(stepX, stepY);
                //remove bullet
                if (getX() > GameCanvas.screenWidth  || getX() < 0 - getWidth() ||
                    getY() > GameCanvas.screenHeight || getY() <= 8) {                        
                    // The bullet leaves when it is right of the width, fully left of x = 0, below
                    // the height, or at y 8 or less. Example: a 10-pixel-wide bullet at x = -11 is
                    // removed. remove also nulls worker, and break exits at once.
                    remove();
                    break; 
                }
            }
        } catch (Exception e) {
            // Any exception ends the thread and is recorded with the prefix miRUN.
            GameCanvas.setLastError("miRUN" + e);
        }
    }

    /**
     * Single step for callers that drive bullets from their own loop instead of run. The bounds
     * are the same as in run, except the top limit is y 12 or less.
     */
    public void move()
    {
        nextFrame();
        translate(dx, dy);
                //remove bullet
                if (getX() > GameCanvas.screenWidth  || getX() < 0 - getWidth() ||
                    getY() > GameCanvas.screenHeight || getY() <= 12) {                        
                    remove();
                }
    }

    public int getType()
    {
        return type;
    }

    /**
     * Stops the worker first so a running loop in run ends, then asks the owner to drop the
     * sprite. Any exception here is recorded with the prefix miKilii.
     */
    public void remove() { // remove sprite
        try {
            stopWorker();
            owner.removeSprite(this);            
        } catch (Exception e) {
            GameCanvas.setLastError("miKilii" + e);
        }
    }
    /**
     * True only for direction 0.
     */
    public boolean isForward()
    {
        if(direction == 0)
            return true;
        else
            return false;
    }
    /**
     * The energy change a hit by this shot gives the player. type picks the multiplier: 1 for
     * type 3, 2 for types 2 and 4..7, and 0 otherwise. skill picks the table. Example: type 4,
     * playerLevel 2, skill 1 gives skill1Damage[1] * 2 = 6, returned as -6. Any other skill
     * returns 0.
     */
    public int getPlayerDamage(int playerLevel, int skill) {
        // A playerLevel outside 1 to 3 throws ArrayIndexOutOfBoundsException at the table lookup,
        // and this method does not catch it.
        int result = 0;
        int typeMod = 0;
        if (this.type == 3)
            typeMod = 1;
        else if (this.type == 2 || this.type == 4 || this.type == 5 || this.type == 6 || this.type == 7)
            typeMod = 2;

        // Within each table the value falls as level rises, and at a given level it rises with
        // skill. Example: type 3 at level 1 gives -3, -4 or -5 for skills 0, 1 and 2.
        switch (skill) {
            case 0:
                result = skill0Damage[playerLevel - 1] * typeMod;
                break;
            case 1:
                result = skill1Damage[playerLevel - 1] * typeMod;
                break;
            case 2:
                result = skill2Damage[playerLevel - 1] * typeMod;
                break;
        }
        return - result;
    }
    /**
     * The health change a hit by this shot gives an enemy: -7 for type 0, -25 for types 1, 2 and 6,
     * and 0 for all others.
     */
    public int getDamage()
    {
        int result = 0;
        switch(type)
        {
            case 0: result = 7; break;
            case 1: result = 25; break;
            case 2: result = 25; break;
            case 6: result = 25; break;
        }
        return - result;
    }

    /**
     * Nulls worker, so the loop in run ends after its current sleep and step. When no thread is
     * running, the call only clears the field.
     */
    public void stopWorker() {
        worker = null;
    }
}
