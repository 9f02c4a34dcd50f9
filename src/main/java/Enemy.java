import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Enemy extends AnimatedSprite
{
    protected int radius;

    protected int health;

    /** 0 until a contact has been counted, then 1. */
    protected int state;

    /**
     * The super call receives velx and vely as the frame size; the pivot is half of each, e.g. 24
     * and 16 give (12, 8). The start position on screen is taken from cols and rows.
     */
    public Enemy(Image imgSet, int velx, int vely,int cols,int rows,int Health)
    {
        super(imgSet, velx, vely);
        // An exception is only recorded through setLastError, so the enemy still exists. Fields
        // not yet reached keep their defaults, e.g. health stays 0 if setPosition or setLocation
        // throws.
        try{
            radius = 25;

            setPosition(velx/2, vely/2);

            setLocation(cols,rows);


            health = Health;
        }
        catch (Exception e){
            GameCanvas.setLastError("ENEMY"+"constr"+e.toString());
        }
    }

    /**
     * Called to set the current rotation/flip orientation
     * of the enemy.
     *
     * @param	orientation				the requested orientation
     * @return	<tt>boolean</tt>  		always <tt>false</tt>
     */
    protected boolean applyOrientation(int orientation) {
        return false;
    }

    /**
     * Gets the current remaining health of the enemy.
     *
     * @return 				the enemy's remaining health
     */
    protected int getHealth() {
        return health;
    }

    protected int getState() {
        return state;
    }

    protected void setState(int state) {
        this.state = state;
    }

    /**
     * The default implementation does nothing.
     */
    protected void onUpdate() { }

    /**
     * The default implementation does nothing.
     */
    protected void onDestroy() { }

    public void paint(Graphics g) {
        super.paint(g);
    }
}
