/*
 * Tests Player and AnimatedSprite methods directly on images loaded from the game's resources; the
 * emulator is started only so those images and the canvas exist. It covers energy bounds and the
 * respawn shield, lives and the respawn position, and weapon slot cycling. It also covers movement
 * limits, frame layout, transforms about a pivot, a bullet running on its own thread, and box
 * collision.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** Player and AnimatedSprite rules, on the game's own sheets. */
public class SpriteRulesTest extends Phone {
    /**
     * Rebuilt before each test, with 37 by 16 frames.
     */
    private Player player;

    @Before
    public void phone() throws Exception {
        start();
        player = new Player(Image.createImage("/apache/apache-v1.png"), 37, 16, 1);
    }

    private int energy() throws Exception {
        return ((Integer) get(player, "energy")).intValue();
    }

    @Test
    public void energyStaysWithinOneToTwentyFiveAndTheShieldBlocksHits() throws Exception {
        assertFalse(player.changeEnergy(-24)); // just respawned: shielded
        assertEquals(25, energy());
        // Twenty-one animate calls let the respawn shield run out.
        for (int i = 0; i < 21; i++) player.animate();
        assertFalse(player.changeEnergy(-5));
        assertEquals(20, energy());
        // A gain is capped: 20 + 10 stops at 25.
        assertFalse(player.changeEnergy(10));
        assertEquals(25, energy());
        // A loss that would reach 0 returns true and leaves energy as it was.
        assertTrue(player.changeEnergy(-25));
        assertEquals(25, energy());
        assertFalse(player.changeEnergy(-24));
        assertEquals(1, energy());
    }

    @Test
    public void threeAttemptsThenTheEnd() throws Exception {
        for (int i = 0; i < 21; i++) player.animate();
        // Energy is lowered first, to show that losing a life refills it.
        player.changeEnergy(-20);
        // Moved away, so the respawn position can be checked.
        player.translate(30, 20);
        assertFalse(player.loseLife());
        assertEquals(1, player.getLives());
        assertEquals(25, energy());
        // Respawn puts the player at 37, 56 wherever it was before, with the shield on again.
        assertEquals(37, player.getX());
        assertEquals(56, player.getY());
        assertTrue(((Boolean) get(player, "invulnerable")).booleanValue());
        // Two spare lives: the third loss reports the end, with lives at -1.
        assertFalse(player.loseLife());
        assertTrue(player.loseLife());
        assertEquals(-1, player.getLives());
    }

    @Test
    public void weaponsCycleAndAnEmptySlotIsSkipped() throws Exception {
        // From slot 0, nextSlot gives 1, then 2, then wraps to 0.
        assertEquals(1, player.nextSlot());
        assertEquals(2, player.nextSlot());
        assertEquals(0, player.nextSlot());
        player.switchWeapon();
        assertEquals(1, player.getSelectedSlot());
        for (int i = 0; i < 10; i++) player.fire(1); // ten rockets: the last one switches on
        assertEquals(2, player.getSelectedSlot());
        // Switching from bombs goes to the gun, and from the gun past the empty rocket slot to
        // bombs.
        player.switchWeapon();
        assertEquals(0, player.getSelectedSlot());
        player.switchWeapon();
        assertEquals(2, player.getSelectedSlot());
        // With 5 rockets back, their slot is offered again: bombs to gun to rockets.
        player.addAmmo(1, 5);
        player.switchWeapon();
        player.switchWeapon();
        assertEquals(1, player.getSelectedSlot());
    }

    @Test
    public void movesStayOnScreenBelowTheInfoStrip() {
        // y 8 is the top limit, below the info strip; one-pixel moves past it or past x 0 are
        // refused.
        player.setLocation(0, 8);
        player.move(-1, 0);
        player.move(0, -1);
        assertEquals(0, player.getX());
        assertEquals(8, player.getY());
        // 128 - 37 = 91 and 128 - 16 = 112 put the frame flush with the right and bottom edges of
        // the 128-pixel screen.
        player.setLocation(128 - 37, 128 - 16);
        player.move(1, 0);
        player.move(0, 1);
        assertEquals(91, player.getX());
        assertEquals(112, player.getY());
        // Inside the limits, a move shifts by the full amounts.
        player.move(-4, -6);
        assertEquals(87, player.getX());
        assertEquals(106, player.getY());
    }

    @Test
    public void framesFollowTheSheetsCells() throws Exception {
        Image sheet = Image.createImage("/apache/apache-v2.png"); // 228x14
        // 228 / 38 gives 6 frames whose left edges step by 38, so the last begins at 5 * 38 = 190.
        AnimatedSprite sprite = new AnimatedSprite(sheet, 38, 14);
        assertEquals(6, sprite.frameCount);
        assertEquals(190, sprite.frameX[5]);
        // Stepping back from frame 0 wraps to the last frame, and stepping forward from it wraps
        // to 0.
        sprite.previousFrame();
        assertEquals(5, sprite.getFrame());
        sprite.nextFrame();
        assertEquals(0, sprite.getFrame());
        try {
            sprite.setFrame(6);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            // 37 does not divide 228, so the sheet is refused.
            new AnimatedSprite(sheet, 37, 14);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Without frame sizes, the whole image is a single frame.
        AnimatedSprite whole = new AnimatedSprite(sheet);
        assertEquals(1, whole.frameCount);
        assertEquals(228, whole.getWidth());
    }

    @Test
    public void transformsTurnAboutThePivot() throws Exception {
        AnimatedSprite sprite = new AnimatedSprite(Image.createImage("/apache/apache-v1.png"), 37, 16);
        sprite.setLocation(10, 20);
        sprite.setTransform(2); // mirrored about the pivot 0,0
        // The pivot pixel stays at x 10, and the 37-wide mirrored frame spans -26 to 10.
        assertEquals(-26, sprite.getX());
        assertEquals(20, sprite.getY());
        sprite.setTransform(0);
        sprite.setPivot(18, 8);
        sprite.setTransform(5); // a quarter turn swaps the sides
        assertEquals(16, sprite.getWidth());
        assertEquals(37, sprite.getHeight());
        // After the quarter turn, pivot 18, 8 sits at 16 - 1 - 8 = 7 across and 18 down in the new
        // box, which moves so the pivot's screen point 28, 28 stays fixed.
        assertEquals(10 + 18 - 7, sprite.getX());
        assertEquals(20 + 8 - 18, sprite.getY());
        try {
            // A value past 7 is refused and leaves the earlier transform and position in place.
            sprite.setTransform(8);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(5, sprite.getTransform());
        assertEquals(21, sprite.getX());

        AnimatedSprite shell = new AnimatedSprite(Image.createImage("/misc/pocisk3.png")); // 19x3
        shell.setTransform(5);
        shell.setLocation(0, 0);
        Image screen = Image.createImage(32, 32);
        shell.paint(screen.getGraphics());
        int[] shown = new int[1];
        screen.getRGB(shown, 0, 1, 1, 18, 1, 1); // the turned frame's foot
        // A new mutable image starts white, so a non-white pixel shows the turned shell drawn down
        // to its last row.
        assertNotEquals(0xFFFFFF, shown[0] & 0xFFFFFF);
    }

    @Test
    public void aBulletOnItsOwnThreadFliesUntilItLeavesTheScreen() throws Exception {
        Bullet shot = new Bullet(Image.createImage("/misc/basic.png"), 0, new Vector2D(110, 50),
            new Vector2D(0, 0), 0, 13, 0, main.gameCanvas); // forward, 6 px a tick
        new Thread(shot).start();
        Thread.sleep(700);
        // x 134 is 110 plus four 6-px steps, the first position past 128, after which the bullet
        // moves no more.
        assertEquals(134, shot.getX()); // removed once past the edge, at 128
    }

    @Test
    public void boxesCollideOnlyWhenTheyOverlapAndShow() throws Exception {
        Image shot = Image.createImage("/misc/basic.png"); // 4x2
        AnimatedSprite a = new AnimatedSprite(shot), b = new AnimatedSprite(shot);
        a.setLocation(10, 10);
        b.setLocation(13, 11);
        // a covers x 10 to 13 and y 10 to 11, and b starts at 13, 11, so they share one pixel.
        assertTrue(a.collidesWith(b, false));
        assertTrue(b.collidesWith(a, false));
        assertFalse(a.collidesWith(b, true)); // no pixel check here
        b.setLocation(14, 10); // edges touch
        assertFalse(a.collidesWith(b, false));
        // At y 12, b lies just below a's bottom row, 11.
        b.setLocation(10, 12);
        assertFalse(a.collidesWith(b, false));
        b.setLocation(10, 10);
        // A hidden sprite collides with nothing, in either direction.
        b.visible = false;
        assertFalse(a.collidesWith(b, false));
        assertFalse(b.collidesWith(a, false));
    }
}
