import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Enemy extends AnimatedSprite
{
    protected int health;

    protected int kind;

    /** 0 until a contact has been counted, then 1. */
    protected int state;

    /**
     * The pivot is half of the frame size, e.g. 24 and 16 give (12, 8). The start position on
     * screen is taken from x and y.
     */
    public Enemy(Image imgSet, int frameWidth, int frameHeight,int x,int y,int kind)
    {
        super(imgSet, frameWidth, frameHeight);
        // An exception is only recorded through setLastError, so the enemy still exists. Fields
        // not yet reached keep their defaults, e.g. kind stays 0 if setPivot or setLocation
        // throws.
        try{
            health = 25;

            setPivot(frameWidth/2, frameHeight/2);

            setLocation(x,y);


            this.kind = kind;
        }
        catch (Exception e){
            GameCanvas.setLastError("ENEMY"+"constr"+e.toString());
        }
    }

    /**
     * Called to change the health of the enemy by the
     * given amount.
     *
     * @param	change				the change to apply
     * @return	<tt>boolean</tt>  		always <tt>false</tt>
     */
    protected boolean changeHealth(int change) {
        return false;
    }

    /**
     * Gets the kind of the enemy, the code it was spawned with.
     *
     * @return 				the enemy's kind
     */
    protected int getKind() {
        return kind;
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
    protected void onDestroy() { }

    /**
     * The default implementation does nothing.
     */
    protected void update() { }

    public void paint(Graphics g) {
        super.paint(g);
    }
}
