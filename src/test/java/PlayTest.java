/*
 * Plays the first stage with the enemy timer stopped, placing enemies and shots by hand. It checks
 * firing, damage from an enemy shot, weapon switching, bonus pickups and losing the last life.
 * Enemies are read from the canvas's private enemyList, and the player's energy, ammo and shield
 * flag by reflection. Several checks poll with waitUntil, since hits take effect after the key
 * events have been handled.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class PlayTest extends Phone {
    private GameCanvas game;
    private Player player;
    /**
     * The canvas's own list, not a copy, so contains and isEmpty see its changes.
     */
    private Vector enemies;

    @Before
    public void play() throws Exception {
        game = toGame(0, 0);
        // Stopped after the stage begins, so the only enemies are the ones spawned here.
        main.gameTimer.stop(); // the stage's own enemies stay away
        player = game.player;
        enemies = (Vector) get(game, "enemyList");
    }

    private int energy() throws Exception {
        return ((Integer) get(player, "energy")).intValue();
    }

    private int ammo(int slot) throws Exception {
        return ((int[]) get(player, "ammo"))[slot];
    }

    private void vulnerable() throws Exception {
        waitUntil(50, 3000, "respawn shield gone", new Check() {
            public boolean ok() throws Exception { return !((Boolean) get(player, "invulnerable")).booleanValue(); }
        });
    }

    /** Spawns an enemy of the kind and holds it still at the place. */
    private EnemyPlane spawn(int kind, int x, int y) {
        game.spawnEnemy(kind);
        // spawnEnemy appends to enemyList, so the new enemy is its last element.
        EnemyPlane enemy = (EnemyPlane) enemies.lastElement();
        enemy.speedX = 0;
        enemy.speedY = 0;
        enemy.fireCooldown = -100000;
        enemy.setLocation(x, y);
        return enemy;
    }

    /** Fires an enemy shot into the player, once the respawn shield is gone, with no enemy about. */
    private Bullet shootAtPlayer() throws Exception {
        vulnerable();
        // With no enemy about, any energy change comes from this shot alone.
        assertTrue(enemies.isEmpty());
        // Placed 10 px right and 5 px below the player's corner with zero velocity, so it lands
        // inside the player's box.
        Bullet shot = new Bullet(game.images[3], 3, new Vector2D(player.getX() + 10, player.getY() + 5),
            new Vector2D(0, 0), 0, 13, 1, game);
        game.addSprite(shot);
        return shot;
    }

    private void gone(final Object enemy) throws Exception {
        waitUntil(20, 3000, "enemy removed", new Check() {
            public boolean ok() { return !enemies.contains(enemy); }
        });
    }

    @Test
    public void fireDestroysAPlaneAndScores() throws Exception {
        int score = Player.score;
        // Kind 0 sits 60 px ahead and 6 px lower, in the path of the gun's shots.
        EnemyPlane plane = spawn(0, player.getX() + 60, player.getY() + 6);
        for (int i = 0; i < 4; i++) { // 25 hit points, 7 a shot
            key('5');
            // The pause lets each shot reach the plane before the next; three hits leave 4 points
            // and the fourth destroys it.
            Thread.sleep(150);
        }
        gone(plane);
        // A kill adds 10 points to both the total and the stage score.
        assertEquals(score + 10, Player.score);
        assertEquals(10, GameCanvas.score);
    }

    @Test
    public void enemyShotCostsEnergyByItsDamage() throws Exception {
        final int before = energy();
        Bullet shot = shootAtPlayer();
        waitUntil(20, 3000, "shot lands", new Check() {
            public boolean ok() throws Exception { return energy() != before; }
        });
        // getPlayerDamage gives the signed change for the aircraft level and skill, which here
        // comes to -3.
        assertEquals(before + shot.getPlayerDamage(player.getLevel(), GameCanvas.skill), energy());
        assertEquals(before - 3, energy());
    }

    @Test
    public void weaponSwitchSpendsRocketsThenBombs() throws Exception {
        key('5');
        // Slot 0 still reads -1 after a shot.
        assertEquals(-1, ammo(0));
        key('1');
        assertEquals(1, player.getSelectedSlot());
        key('5');
        // Key 1 selects the next slot; one rocket leaves 9, one bomb leaves 2, and a third press
        // wraps back to slot 0.
        assertEquals(9, ammo(1));
        key('1');
        assertEquals(2, player.getSelectedSlot());
        key('5');
        assertEquals(2, ammo(2));
        key('1');
        assertEquals(0, player.getSelectedSlot());
    }

    @Test
    public void bonusesGiveALifeRocketsAndBombs() throws Exception {
        int lives = player.getLives(), rockets = ammo(1), bombs = ammo(2);
        // Bonus kinds 10, 11 and 12, placed on the player, are picked up and leave the list,
        // giving a life, 5 rockets and 3 bombs.
        gone(spawn(10, player.getX(), player.getY()));
        assertEquals(lives + 1, player.getLives());
        gone(spawn(11, player.getX(), player.getY()));
        assertEquals(rockets + 5, ammo(1));
        gone(spawn(12, player.getX(), player.getY()));
        assertEquals(bombs + 3, ammo(2));
    }

    @Test
    public void losingTheLastLifeFailsTheMissionAndAsksForAName() throws Exception {
        // No spare life and 1 energy, so this shot's damage ends the game.
        player.setLives(0);
        set(player, "energy", Integer.valueOf(1));
        shootAtPlayer();
        waitUntil(20, 3000, "mission over", new Check() {
            public boolean ok() { return GameConfig.missionOver; }
        });
        // Lives drop to -1, and the result counts as failed and finished; confirming it opens the
        // name box and clears missionOver.
        assertEquals(-1, player.getLives());
        assertFalse(GameConfig.missionAccomplished);
        assertTrue(GameConfig.gameFinished);
        key(-7);
        assertSame(main.nameBox, current());
        assertFalse(GameConfig.missionOver);
    }
}
