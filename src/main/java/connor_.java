/*
 * Runs a Processing shooter: settings opens a 1000 by 900 window, setup places the player and 25
 * enemies above the top edge, and draw runs once per frame. Each frame the player moves, loses a
 * life per touching enemy, and advances its bullets, each of which removes the first enemy it
 * overlaps and adds a point; then every enemy falls. The enemy list is shared by all inner
 * classes, and draw refills it one enemy per frame until it holds numEnemy again. At zero lives
 * the game-over screen is drawn and the loop stops.
 */
import java.util.ArrayList;

import processing.core.PApplet;

public class connor_ extends PApplet {

    Player spaceship;
    ArrayList<Enemy> enemies = new ArrayList<Enemy>();
    int numEnemy = 25;
    int score;

    public void setup(){
        score = 0;
        spaceship = new Player(800,800);
        for (int i = 0; i < numEnemy; i++){
            // A random y in [-200, 0) starts each enemy just above the visible window so it falls
            // into view.
            enemies.add(new Enemy((int)random(0,width),(int)random(-200,0)));
        }
    }

    public void draw(){
        background(142,7,7);
        if (spaceship.lives <= 0){
            fill(139, 139, 139);
            rect(0,0,width,height);
            fill(0);
            text("GAME OVER", width/2, height/2);
            // noLoop stops further draw calls, so the game-over screen stays frozen.
            noLoop();
            return;
        }
        // The player updates before the enemies move, so its collision checks use enemy positions
        // from the previous frame.
        spaceship.update();
        for (int i = 0; i < enemies.size(); i++){
            Enemy e = enemies.get(i);
            e.update();
        }
        if (enemies.size() < numEnemy){
            // Only one enemy is added per frame, so after several kills the count climbs back over
            // several frames.
            respawn();
        }
        text("lives " + " " + spaceship.lives, 50, 50);
        text("score " + " " + score, 50,70);

    }

    public void settings(){
        size(1000,900);
    }

    public void keyPressed(){
        if(key == ' '){
            spaceship.fire();
        }
    }

    public void respawn(){
        enemies.add(new Enemy((int)random(0,width),(int)random(-200,0)));
    }
    class Bullet {
        int x,y,bHeight,bWidth;

        Bullet(int xPos, int yPos){
            x = xPos;
            y = yPos;
            bWidth = 25;
            bHeight = 25;
        }
        public void update(){
            draw();
            move();
        }
        public void draw(){
            fill(192, 218, 219);
            ellipse(x,y,bWidth,bHeight);
        }
        public void move(){
            y-=5;
        }
        public boolean hit(Enemy e){
            // Horizontal overlap uses half the summed widths, (25+50)/2 = 37 pixels, but vertical
            // overlap uses the full summed heights, 25+51 = 76 pixels.
            if (abs(x - e.x) < (bWidth + e.eWidth)/2 && abs(y - e.y) < bHeight + e.eHeight){
                return true;
            }
            else{
                return false;
            }
        }
    }

    class Enemy{
        int x, y, eWidth, eHeight;

        Enemy(int xPos, int yPos){
            x = xPos;
            y = yPos;
            eWidth = 50;
            eHeight = 51;
        }
        public void draw(){
            fill(10, 252, 8);
            rect(x,y,eWidth,eHeight);
        }
        public void update(){
            draw();
            move();
        }
        public void move(){
            y+=8;
            if (y > height){
                // An enemy past the bottom edge is sent back 1000 to 2000 pixels above the top
                // rather than removed, so it still counts toward numEnemy.
                y = (int)random(-2000,-1000);
            }

        }
    }
    class Player {
        int x,y,pWidth,pHeight,lives;
        ArrayList<Bullet> bullets = new ArrayList<Bullet>();
        Player(int xPos, int yPos){
            x = xPos;
            y = yPos;
            pWidth = 100;
            pHeight = 100;
            lives = 3;
        }

        public void draw(){
            fill(76, 154, 234);
            rect(x,y,50,50);
        }
        public void fire(){
            // The offset of 25 centres the bullet on the 50-pixel square drawn for the player.
            bullets.add(new Bullet(x+25,y));
        }
        public void hit(){
            for (int i = 0; i < enemies.size(); i++){
                Enemy e = enemies.get(i);
                // The box uses pWidth and pHeight of 100 rather than the drawn 50-pixel square;
                // with enemy sizes both limits are 75, since (100+51)/2 truncates to 75.
                if (abs(x - e.x) < (pWidth + e.eWidth)/2 && abs(y - e.y) < (pHeight + e.eHeight)/2){
                    enemies.remove(i);
                    // Stepping i back keeps the enemy that slid into slot i from being skipped.
                    i--;
                    lives--;
                }
            }
        }
        public void update(){
            draw();
            move();
            hit();
            for (int i = 0; i < bullets.size(); i++){
                Bullet b = bullets.get(i);
                b.update();
                if (b.y < 0){
                    bullets.remove(i);
                    i--;
                    // an off-screen bullet is gone and must not be checked for hits
                    continue;
                }
                for (int j = 0; j < enemies.size(); j++){
                    Enemy e = enemies.get(j);
                    if (b.hit(e)){
                        enemies.remove(j);
                        // Removing the bullet and stepping i back lets the outer loop continue
                        // with the bullet that took its slot.
                        bullets.remove(i);
                        i--;
                        score++;
                        // a bullet can only destroy one enemy
                        break;
                    }
                }
            }
        }
        public void move(){
            if(keyPressed){
                // The Left and Right arrow keys move 15 px per frame while held.
                if(keyCode == LEFT){x-=15;}
                if(keyCode == RIGHT){x+=15;}
            }
        }
    }

    public static void main(String[] passedArgs) {
        // The sketch class name goes first so PApplet.main knows which sketch to start; any
        // command-line arguments follow it.
        String[] appletArgs = new String[] { "connor_" };
        if (passedArgs != null) {
            PApplet.main(concat(appletArgs, passedArgs));
        } else {
            PApplet.main(appletArgs);
        }
    }
}
