/*
 * Builds EnemyPlane objects directly on the started game's canvas and steps them by hand. It
 * checks how a hit plane of kinds 3 and 4 changes height, and how changeHealth bounds and reports
 * hit points.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class EnemyPlaneTest extends Phone {
    @Before
    public void phone() throws Exception {
        // start must run first, because enemy reads its sheet and canvas from the running MIDlet.
        start();
    }

    private EnemyPlane enemy(int kind, int y) {
        return new EnemyPlane(main.gameCanvas.images[1], 24, 14, 100, y, kind, main.gameCanvas);
    }

    @Test
    public void hitHelicopterFliesAwayFromTheMiddle() {
        // Kinds 3 and 4 behave alike: hit at y 90, the plane gets speedY 3 and one update moves it
        // to 93; hit at y 20, it gets -3 and ends at 17.
        for (int kind = 3; kind <= 4; kind++) {
            EnemyPlane low = enemy(kind, 90);
            low.changeHealth(-2);
            low.update();
            assertEquals(3, low.speedY);
            assertEquals(93, low.getY());

            EnemyPlane high = enemy(kind, 20);
            high.changeHealth(-2);
            high.update();
            assertEquals(-3, high.speedY);
            assertEquals(17, high.getY());
        }
    }

    @Test
    public void dodgeStopsAtTheBandEdge() {
        // At y 106 the dodge leaves speedY at 0, so the update keeps the plane where it is.
        EnemyPlane low = enemy(3, 106);
        low.changeHealth(-2);
        low.update();
        assertEquals(0, low.speedY);
        assertEquals(106, low.getY());
    }

    @Test
    public void hitPointsStayWithinOneToTwentyFive() {
        // A new kind-0 plane holds 25, so a loss of 7 leaves 18.
        EnemyPlane plane = enemy(0, 50);
        assertFalse(plane.changeHealth(-7));
        assertEquals(18, plane.health);
        assertFalse(plane.changeHealth(8)); // past 25: ignored
        assertEquals(18, plane.health);
        assertTrue(plane.changeHealth(-18)); // would reach 0: destroyed, left as it was
        assertEquals(18, plane.health);
        assertFalse(plane.changeHealth(-17));
        assertEquals(1, plane.health);
    }
}
