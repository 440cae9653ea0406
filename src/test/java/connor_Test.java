/*
 * Exercises the connor_ sketch without a window. sketch() builds an instance that logs its text
 * calls into shown, gives it an offscreen 1000 by 900 Java2D canvas and runs setup. Each test then
 * drives it one frame at a time by setting key state and calling draw or keyPressed directly. Many
 * tests empty enemies and zero numEnemy before placing their own enemies. Assertions read
 * spaceship, score, enemies, the logged text and canvas pixels.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import processing.awt.PGraphicsJava2D;

public class connor_Test {

    /**
     * JUnit makes a new test object for each test method, so the log starts empty in every test.
     */
    ArrayList<String> shown = new ArrayList<String>();

    // The sketch as Processing sets it up, drawing offscreen and noting the text it writes.
    connor_ sketch(){
        // The subclass only intercepts text, recording each string before drawing it, so tests can
        // look for the score, lives and GAME OVER lines.
        connor_ s = new connor_(){
            public void text(String str, float x, float y){
                shown.add(str);
                super.text(str, x, y);
            }
        };
        s.width = 1000;
        s.height = 900;
        // setPrimary(false) and beginDraw let the renderer draw into an image, so draw() and later
        // pixel reads work with no window open.
        PGraphicsJava2D g = new PGraphicsJava2D();
        g.setParent(s);
        g.setPrimary(false);
        g.setSize(1000, 900);
        g.beginDraw();
        // PApplet's drawing methods delegate to g, so it is attached before setup draws anything.
        s.g = g;
        s.setup();
        return s;
    }

    @Test
    public void startOpensTheWindowWithPlayerAndEnemies(){
        connor_ s = sketch();
        // size() only refuses outside Processing's settings pass when it asks another size.
        assertDoesNotThrow(s::settings);
        s.width = 0;
        assertThrows(IllegalStateException.class, s::settings);
        // The start position, lives, score and enemy count are all expected at fixed values, while
        // each enemy only has to lie in the band across the top.
        assertEquals(800, s.spaceship.x);
        assertEquals(800, s.spaceship.y);
        assertEquals(3, s.spaceship.lives);
        assertEquals(0, s.score);
        assertEquals(25, s.enemies.size());
        for (connor_.Enemy e : s.enemies){
            assertTrue(e.x >= 0 && e.x < 1000 && e.y >= -200 && e.y <= 0);
        }
    }

    @Test
    public void heldArrowsMoveThePlayer(){
        connor_ s = sketch();
        s.keyPressed = true;
        s.keyCode = connor_.LEFT;
        s.draw();
        // Each held-arrow frame moves the ship 15 pixels: 800 - 15 = 785, and then two RIGHT
        // frames give 785 + 30 = 815.
        assertEquals(785, s.spaceship.x);
        s.keyCode = connor_.RIGHT;
        s.draw();
        s.draw();
        assertEquals(815, s.spaceship.x);
        // UP leaves x alone, and a keyCode with keyPressed false moves nothing, so x stays 815.
        s.keyCode = connor_.UP;
        s.draw();
        s.keyPressed = false;
        s.keyCode = connor_.LEFT;
        s.draw();
        assertEquals(815, s.spaceship.x);
    }

    @Test
    public void spaceFiresABulletThatClimbsAndIsDroppedAboveTheTop(){
        connor_ s = sketch();
        s.enemies.clear();
        s.numEnemy = 0;
        s.key = 'a';
        s.keyPressed();
        assertTrue(s.spaceship.bullets.isEmpty());
        s.key = ' ';
        s.keyPressed();
        connor_.Bullet b = s.spaceship.bullets.get(0);
        // The bullet starts 25 pixels right of the ship at the ship's height and climbs 5 per
        // frame, from 800 to 795.
        assertEquals(825, b.x);
        assertEquals(800, b.y);
        s.draw();
        assertEquals(795, b.y);
        // once above the top it is gone, and no longer hits the enemy beside it
        connor_.Enemy e = s.new Enemy(825, -40);
        s.enemies.add(e);
        // One more frame takes it from 4 to -1, above the top.
        b.y = 4;
        s.draw();
        assertTrue(s.spaceship.bullets.isEmpty());
        assertEquals(0, s.score);
        assertTrue(s.enemies.contains(e));
    }

    @Test
    public void aBulletThatMeetsAnEnemyRemovesOneAndScores(){
        connor_ s = sketch();
        s.enemies.clear();
        s.numEnemy = 0;
        // The first and third enemies sit on the same spot, yet only one of them is removed along
        // with the bullet, and score rises by 1.
        s.enemies.add(s.new Enemy(825, 700));
        s.enemies.add(s.new Enemy(100, 0));
        s.enemies.add(s.new Enemy(825, 700));
        s.key = ' ';
        s.keyPressed();
        s.draw();
        s.draw();
        assertEquals(3, s.enemies.size());
        s.draw();
        assertTrue(s.spaceship.bullets.isEmpty());
        assertEquals(2, s.enemies.size());
        assertEquals(1, s.score);
        assertTrue(shown.contains("score  1"));
    }

    @Test
    public void anEnemyThatReachesThePlayerCostsALife(){
        connor_ s = sketch();
        s.enemies.clear();
        s.numEnemy = 0;
        // The enemy starts 20 above the ship at x 800, so the first frame removes it and takes a
        // life.
        s.enemies.add(s.new Enemy(800, 780));
        s.draw();
        assertTrue(s.enemies.isEmpty());
        assertEquals(2, s.spaceship.lives);
        assertTrue(shown.contains("lives  2"));
    }

    @Test
    public void enemiesFallWrapAndAreReplacedOneAFrame(){
        connor_ s = sketch();
        // Moving the ship far off keeps falling enemies from colliding with it.
        s.spaceship.x = 5000;
        connor_.Enemy e = s.enemies.get(24);
        int y = e.y;
        s.draw();
        // Enemies fall 8 pixels a frame.
        assertEquals(y + 8, e.y);
        // 895 + 8 passes the 900 bottom, and the enemy is sent back up between -2000 and -1000
        // rather than removed.
        e.y = 895;
        s.draw();
        assertTrue(e.y >= -2000 && e.y <= -1000);
        // From 22 the list refills one per frame, 23 after one frame, and stays at 25 instead of
        // reaching 26.
        s.enemies.subList(0, 3).clear();
        s.draw();
        assertEquals(23, s.enemies.size());
        s.draw();
        s.draw();
        s.draw();
        assertEquals(25, s.enemies.size());
    }

    @Test
    public void noLivesLeftShowsGameOverAndStops(){
        connor_ s = sketch();
        s.enemies.clear();
        s.numEnemy = 0;
        s.spaceship.lives = 1;
        s.draw();
        // One life left keeps the loop running; it stops only at 0.
        assertTrue(s.isLooping());
        s.spaceship.lives = 0;
        s.draw();
        assertFalse(s.isLooping());
        assertTrue(shown.contains("GAME OVER"));
        assertEquals(0xFF8B8B8B, s.g.get(900, 450));
        // nothing is drawn over the grey cover, not even the player
        assertEquals(0xFF8B8B8B, s.g.get(810, 810));
        // two enemies reaching the player in one frame take the last life and one more
        s = sketch();
        s.enemies.clear();
        s.numEnemy = 0;
        s.spaceship.lives = 1;
        s.enemies.add(s.new Enemy(800, 780));
        s.enemies.add(s.new Enemy(800, 780));
        s.draw();
        s.draw();
        assertEquals(-1, s.spaceship.lives);
        assertFalse(s.isLooping());
    }

    @Test
    public void hitBoxesKeepTheirSizes(){
        connor_ s = sketch();
        // With the bullet at 500,500, an enemy 36 right and 75 above still counts as a hit, while
        // one 37 right or 76 above does not.
        connor_.Bullet b = s.new Bullet(500, 500);
        assertTrue(b.hit(s.new Enemy(536, 425)));
        assertFalse(b.hit(s.new Enemy(537, 500)));
        assertFalse(b.hit(s.new Enemy(500, 424)));
        s.enemies.clear();
        // The three enemies sit 75 right, 75 below and 74 up-left of the ship at 800,800; one
        // hit() call removes exactly one of them and takes one life.
        s.enemies.add(s.new Enemy(875, 800));
        s.enemies.add(s.new Enemy(800, 875));
        s.enemies.add(s.new Enemy(726, 726));
        s.spaceship.hit();
        assertEquals(2, s.enemies.size());
        assertEquals(2, s.spaceship.lives);
    }
}
