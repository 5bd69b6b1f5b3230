/*
 * Runs a full-screen game canvas. start() loads sounds and images, sizes every object and
 * schedules a FrameTask whose ticks call tick(). Each tick advances the player, backgrounds,
 * enemies, coins, pickups and missiles while playing, then repaints. paint() draws those objects
 * back to front, then the touch controls, score panel, ad banner and a state-dependent overlay.
 * Key and pointer handlers move the player, fire missiles from a ring of bullets, and switch the
 * static state between playing, paused, game over and exit prompt. reset() restarts a round
 * without reloading images; exitGame() stops the timer and releases sprites.
 */
package unnamed;

import com.galravia.primary.Midlet;
import com.galravia.primary.Utils;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * Main screen for the game which renders game objects, displays Score Panel,
 * but delegates updates to be done by Game Task
 *
 */
public final class GameScreen extends Canvas {

    /**
     * Milliseconds per tick; start() schedules the timer with this value, and tick() lowers it.
     * Lowering it after scheduling only changes the ad interval and the rate passed to
     * paintAdBanner, because the timer period is fixed when it is scheduled.
     */
    private int frameDelay = 60;
    // counts game ticks until the next small ad is shown
    private int adCounter = 0;
    // owning MIDlet
    private Midlet midlet;
    // Game Task timer
    private Timer timer;
    /**
     * Screen size read once in the constructor after full-screen mode is switched on; drawing and
     * touch hit tests use these cached values.
     */
    public int width;
    public int height;
    // Score Panel
    public ScorePanel scorePanel;
    // background layers
    private Background layers[] = new Background[2];
    public SoundManager sound;
    // game state
    public static int state;
    public static int STATE_PLAYING = 0;
    private static int STATE_PAUSED = 1;
    private static int STATE_GAME_OVER = 2;
    private static int STATE_EXIT_PROMPT = 3;
    /**
     * Package-visible so other classes in the package can reach the player; its movement calls in
     * the input handlers go through static methods.
     */
    Player player;
    // array of enemies
    private Enemy[] enemies = new Enemy[4];
    // array of coins
    private Coin[] coins = new Coin[3];
    /**
     * Only one pickup slot exists, so at most one pickup is active at a time.
     */
    private Pickup[] pickups = new Pickup[1];
    // array of player's missiles
    Bullet[] missiles = new Bullet[10];

    /**
     * On-screen touch controls drawn above the banner: left arrow, the same image rotated 180
     * degrees as right arrow, and a fire button at the right edge.
     */
    private Sprite flySprite;
    private Sprite mirroredFlySprite;
    private Sprite shootSprite;

    /**
     * Next bullet in missiles to fire; wraps to 0 after the last slot and is reset to 0 on start
     * and reset.
     */
    private static int shotIndex;


    /**
     * Only creates the game objects; images, sounds and sizes are loaded later in start(), which
     * must run before the first paint or tick.
     */
    public GameScreen(Midlet midlet) {
        // Switched before reading getWidth/getHeight so the cached size is the full-screen size.
        setFullScreenMode(true); //game screen is full screen mode
        this.width = this.getWidth();
        this.height = this.getHeight();
        this.midlet = midlet;
        scorePanel = new ScorePanel(this);


        for (int i = 0; i < layers.length; i++) {
            layers[i] = new Background(this);
        }
        player = new Player(this);

        for (int i = 0; i < enemies.length; i++) {
            enemies[i] = new Enemy(this);
        }
        for (int i = 0; i < coins.length; i++) {
            coins[i] = new Coin(this);
        }
        for (int i = 0; i < pickups.length; i++) {
            pickups[i] = new Pickup(this);
        }
        for (int i = 0; i < missiles.length; i++) {
            missiles[i] = new Bullet(this);
        }
        sound = new SoundManager(this);

    }

    public final void start() throws MediaException {
        scorePanel.startRound();
        // load music and sound effects; the game runs silently if this fails
        try {
            // Loop count -1 makes the background music repeat indefinitely; the blast sound gets
            // two separate players.
            sound.musicPlayer = Manager.createPlayer(sound.getClass().getResourceAsStream("/background_Music.mid"), "audio/midi");
            sound.musicPlayer.prefetch();
            sound.musicPlayer.setLoopCount(-1);
            sound.blastPlayer = Manager.createPlayer(sound.getClass().getResourceAsStream("/blast_Music.wav"), "audio/x-wav");
            sound.blastPlayer.prefetch();
            sound.secondBlastPlayer = Manager.createPlayer(sound.getClass().getResourceAsStream("/blast_Music.wav"), "audio/x-wav");
            sound.secondBlastPlayer.prefetch();
            sound.pingPlayer = Manager.createPlayer(sound.getClass().getResourceAsStream("/ping_Music.wav"), "audio/x-wav");
            sound.pingPlayer.prefetch();
        } catch (IOException ex) {
        } catch (MediaException ex) {
        }

        // Set even when loading failed, because both exceptions above are swallowed and the game
        // then runs without those players.
        SoundManager.ready = true;
        // measure the sizes of all game objects

        for (int i = 0; i < layers.length; i++) {
            Background bg = layers[i];
            // Each object stores the canvas size it will move within; enemies and pickups take
            // their sizes from their own setSize or image instead.
            bg.screenWidth = bg.gameCanvas.getWidth();
            bg.screenHeight = bg.gameCanvas.getHeight();
        }
        for (int i = 0; i < enemies.length; i++) {
            enemies[i].setSize();
        }
        for (int i = 0; i < coins.length; i++) {
            Coin c = coins[i];
            c.screenWidth = c.gameCanvas.getWidth();
            c.screenHeight = c.gameCanvas.getHeight();
        }
        for (int i = 0; i < pickups.length; i++) {
            Pickup p = pickups[i];
            p.width = p.image.getWidth();
            p.height = p.image.getHeight();
        }
        for (int i = 0; i < missiles.length; i++) {
            Bullet m = missiles[i];
            m.screenWidth = m.gameCanvas.getWidth();
            m.screenHeight = m.gameCanvas.getHeight();
        }
        player.init();
        // Must be PLAYING before the timer starts, otherwise tick() would only repaint without
        // updating anything.
        state = STATE_PLAYING;

        // load the images of all game objects
        scorePanel.loadShadow();
        for (int i = 0; i < layers.length; i++) {
            layers[i].loadLevel(i);
        }
        for (int i = 0; i < enemies.length; i++) {
            enemies[i].loadSprites();
        }
        for (int i = 0; i < coins.length; i++) {
            coins[i].init();
        }
        for (int i = 0; i < pickups.length; i++) {
            pickups[i].loadSprite();
        }
        for (int i = 0; i < missiles.length; i++) {
            missiles[i].loadSprite();
        }
        player.loadSprite();

        // Both touch buttons are scaled to a quarter of the screen width, so a 240-wide screen
        // gets 60x60 buttons.
        Image flyImage = Utils.loadScaledImage("/game/fly.png", width / 4, width / 4);
        flySprite = new Sprite(flyImage);
        mirroredFlySprite = new Sprite(flyImage);
        mirroredFlySprite.setTransform(Sprite.TRANS_ROT180);
        Image shootImage = Utils.loadScaledImage("/game/shoot.png", width / 4, width / 4);
        shootSprite = new Sprite(shootImage);

        // set display to this canvas and start playing music
        Display.getDisplay(midlet).setCurrent(midlet.canvas_Game);
        sound.playMusic(1);

        // remove previous game task if any
        if (timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        /*
         * When game starts, create a new Game Task and add it to timer with
         * interval of frameDelay milliseconds
         */
        this.timer = new Timer();
        // First tick after 50 ms, then one every frameDelay ms (60 by default, about 16 ticks per
        // second).
        this.timer.schedule(new FrameTask(this), 50, frameDelay);

        shotIndex = 0;
    }

    /**
     * Restarts a round after game over. It resets scores and objects but keeps the loaded images
     * and the running timer, so it must not be used after exitGame has released sprites.
     */
    private void reset() {
        scorePanel.resetRound();
        for (int i = 0; i < layers.length; i++) {
            layers[i].shuffleIndices();
        }
        for (int i = 0; i < enemies.length; i++) {
            enemies[i].reset();
        }
        for (int i = 0; i < coins.length; i++) {
            coins[i].reset();
        }
        for (int i = 0; i < pickups.length; i++) {
            pickups[i].reset();
        }
        shotIndex = 0;
        for (int i = 0; i < missiles.length; i++) {
            missiles[i].reset();
        }

        state = STATE_PLAYING;
        try {
            sound.playMusic(1);
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    /*
     * calls all draw methods of objects/layers which are concerned with
     * rendering screen
     */
    protected final void paint(Graphics g) {
        g.setColor(0xFFFFFF); //draw white background
        g.fillRect(0, 0, width, height);
        // Draw order sets depth: background layer 0, then enemies, coins, pickups, missiles and
        // player, then layer 1 covering them.
        layers[0].draw(g); //first layer is drawn before any other object is drawn

        for (int i = 0; i < enemies.length; i++) {
            enemies[i].draw(g); //draw all 4 enemies
        }
        for (int i = 0; i < coins.length; i++) {
            coins[i].draw(g); //draw all 3 coins here
        }
        for (int i = 0; i < pickups.length; i++) {
            pickups[i].draw(g); //draw pickups here
        }
        for (int i = 0; i < missiles.length; i++) {
            missiles[i].draw(g);
        }

        player.draw(g); //draw player here, before second layer is drawn
        layers[1].draw(g); //draw second layer on top of others

        flySprite.setFrame(0);
        // Buttons sit directly above the ad banner: y equals screen height minus banner height
        // minus button height. The mirrored button is placed one button width to the right.
        flySprite.setPosition(0, height - Midlet.company_Banner.getHeight() - flySprite.getHeight());
        flySprite.paint(g);

        mirroredFlySprite.setFrame(0);
        mirroredFlySprite.setPosition(flySprite.getWidth(), height - Midlet.company_Banner.getHeight() - flySprite.getHeight());
        mirroredFlySprite.paint(g);

        shootSprite.setFrame(0);
        shootSprite.setPosition(width - shootSprite.getWidth(), height - Midlet.company_Banner.getHeight() - shootSprite.getHeight());
        shootSprite.paint(g);

        scorePanel.draw(g); //draw Score Panel on top of the game objects
        // the ad banner is told whether the exit prompt is currently shown
        if (state == STATE_EXIT_PROMPT) {
            // The last argument is ticks per second at the current delay, for example 1000/60 =
            // 16.
            midlet.paintAdBanner(g, width / 2, height - Midlet.company_Banner.getHeight(), true, 1000 / frameDelay);
        } else {
            midlet.paintAdBanner(g, width / 2, height - Midlet.company_Banner.getHeight(), false, 1000 / frameDelay);
        }
        // While playing, only the small PAUSE button is overlaid; paused and game-over states draw
        // full-screen text instead. The exit prompt draws no overlay of its own here.
        if (state == STATE_PLAYING) {
            drawPause(g);
        } else if (state == STATE_PAUSED) {
            drawPauseScreen(g);
        } else if (state == STATE_GAME_OVER) {
            drawGameOver(g);
        }
    }

    /**
     * Fires bullets in round-robin order. With ten bullets, firing from slot 9 advances the index
     * to 10, which wraps it back to 0.
     */
    private void fireMissile() {
        missiles[shotIndex].fire();
        shotIndex++;
        if (shotIndex > missiles.length - 1) {
            shotIndex = 0;
        }
    }

    /**
     * Codes -1 and -2 both toggle the exit prompt except after game over. Keys 1 and 4 start
     * moving the player and key 3 fires.
     */
    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -2:
                if (state != STATE_GAME_OVER) {
                    toggleExitPrompt();
                }
                break;
            case -1:
                if (state != STATE_GAME_OVER) {
                    toggleExitPrompt();
                }
                break;
            case KEY_NUM1:
                Player.moveLeft();
                break;
            case KEY_NUM2:
                break;
            case KEY_NUM3:
                fireMissile();
                break;
            case KEY_NUM4:
                Player.moveRight();
                break;
        }

    }

    protected final void keyReleased(int keyCode) {
        switch (keyCode) {

            // Released soft keys: -7 exits only from the pause screen, -6 pauses only while
            // playing, and -5 acts as OK for the other states.
            case -7:
                if (state == STATE_PAUSED) {
                    exitGame();
                }
                break;
            case -6:
                if (state == STATE_PLAYING) {
                    togglePause();
                }
                break;
            // The checks run in sequence, but each branch leaves the state at PLAYING or
            // unchanged, so at most one branch fires per release.
            case -5:
                if (state == STATE_PAUSED) {
                    togglePause();
                }
                if (state == STATE_GAME_OVER) {
                    reset();
                }
                if (state == STATE_EXIT_PROMPT) {
                    midlet.AdAction();
                }
                break;
            case KEY_NUM1:
                // Releasing either movement key stops the player, whichever direction it was
                // moving.
                Player.stop();
                break;
            case KEY_NUM2:
                break;
            case KEY_NUM3:
                break;
            case KEY_NUM4:
                Player.stop();
                break;
        }
    }

    protected final void pointerDragged(int x, int y) {
    }

    /**
     * Touches above the banner in the first button width move the player left, and touches in the
     * second button width move it right. A touch exactly on x = button width matches neither
     * branch.
     */
    protected final void pointerPressed(int x, int y) {
        if (y < height - Midlet.company_Banner.getHeight()) {
            if (x < flySprite.getWidth()) {
                Player.moveLeft();
            } else if (x > flySprite.getWidth() && x < 2 * flySprite.getWidth()) {
                Player.moveRight();
            }
        }
    }

    /**
     * Release handling depends on state. While playing, the bottom strip below the banner line
     * splits at the width of "PAUSE ": left pauses, right opens the exit prompt and triggers the
     * ad action. Any release while playing stops the player, and releases on the fire button fire
     * a missile. On the paused and game-over screens, a release in the EXIT area exits, and a
     * release anywhere else resumes or restarts.
     */
    protected final void pointerReleased(int x, int y) {
        // Font widths are measured at release time so the hit areas match the label sizes of the
        // current device font.
        Font pauseFnt = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

        if (state == STATE_PLAYING) {
            if (x < pauseFnt.stringWidth("PAUSE ") && y > (height - Midlet.company_Banner.getHeight())) {
                togglePause();
            } else if (x > pauseFnt.stringWidth("PAUSE ") && y > (height - Midlet.company_Banner.getHeight())) {
                toggleExitPrompt();
                this.midlet.AdAction();
            }
            Player.stop();
            if (x > width - shootSprite.getWidth() && y > height - Midlet.company_Banner.getHeight() - shootSprite.getHeight()) {
                fireMissile();
            }
        } else if (state == STATE_PAUSED) {
            if (x > width - pauseFnt.stringWidth("EXIT ") && y > (height - Midlet.company_Banner.getHeight())) {
                exitGame();
            } else {
                togglePause();
            }
        } else if (state == STATE_EXIT_PROMPT) {
            toggleExitPrompt();
        } else if (state == STATE_GAME_OVER) {
            if (x > width - pauseFnt.stringWidth("EXIT ") && y > (height - Midlet.company_Banner.getHeight())) {
                exitGame();
            } else {
                reset();
            }
        }
    }

    /**
     * Pauses automatically when the canvas is hidden, unless already paused or over. An exit
     * prompt showing at that moment is replaced by the paused state.
     */
    protected final void hideNotify() {
        super.hideNotify();
        if (state != STATE_PAUSED && state != STATE_GAME_OVER) {
            togglePause();
        }
    }

    protected final void showNotify() {
        super.showNotify();
    }

    /*
     * called when the life bar runs out; changes state into game over and
     * shows the in-app billboard
     */
    public final void gameOver() {
        midlet.InAppBillboard();
        state = STATE_GAME_OVER;
        try {
            sound.stopMusic();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Any state other than the exit prompt switches into it, and the prompt always returns to
     * PLAYING.
     */
    private static void toggleExitPrompt() {
        if (state == STATE_EXIT_PROMPT) {
            state = STATE_PLAYING;
        } else {
            state = STATE_EXIT_PROMPT;
        }
    }

    /**
     * Pausing stops the music and resuming restarts it. Media errors are only printed, so the
     * state change still happens.
     */
    private void togglePause() {

        if (state == STATE_PAUSED) {
            state = STATE_PLAYING;
            try {
                sound.playMusic(1);
            } catch (MediaException ex) {
                ex.printStackTrace();
            }
        } else {
            state = STATE_PAUSED;
            try {
                sound.stopMusic();
            } catch (MediaException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Box is two font heights tall at the bottom-left. Text starts half a font height below the
     * box top. With a 20 px font on a 320 px screen, the box spans y 280–320 and the text 290–310.
     */
    private void drawPause(Graphics g) {
        Font pauseFnt = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        String text = " PAUSE ";
        g.setColor(0x000000);
        g.setFont(pauseFnt);
        int x = 0;
        int y = this.height - 2 * pauseFnt.getHeight();
        int w = pauseFnt.stringWidth(text);
        int h = 2 * pauseFnt.getHeight();
        g.fillRoundRect(x, y, w, h, 10, 10);
        g.setColor(0xFFFFFF);
        g.drawString(text, x, this.height - (int) (1.5 * pauseFnt.getHeight()), 0);
    }

    private void drawPauseScreen(Graphics g) {
        Font pauseFnt = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        g.setColor(0xFFFFFF);
        g.setFont(pauseFnt);
        String gamePaused = "GAME PAUSED";
        String returnText = "TAP/OK TO CONTINUE";
        // Both lines are centred horizontally, one font height above and below the vertical
        // middle.
        g.drawString(gamePaused, width / 2 - pauseFnt.stringWidth(gamePaused) / 2, height / 2 - pauseFnt.getHeight(), 0);
        g.drawString(returnText, width / 2 - pauseFnt.stringWidth(returnText) / 2, height / 2 + pauseFnt.getHeight(), 0);
        String text = "EXIT  ";
        g.setColor(0x000000);
        // The EXIT box is right-aligned. The label is drawn with a leading space from the box's
        // left edge, giving a little padding.
        int x = width - pauseFnt.stringWidth(text);
        int y = this.height - 2 * pauseFnt.getHeight();
        int w = pauseFnt.stringWidth(text);
        int h = 2 * pauseFnt.getHeight();
        g.fillRoundRect(x, y, w, h, 10, 10);
        g.setColor(0xFFFFFF);
        g.drawString(" " + text, width - pauseFnt.stringWidth(text), this.height - (int) (1.5 * pauseFnt.getHeight()), 0);

    }

    private void drawGameOver(Graphics g) {
        Font pauseFnt = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        g.setColor(0xFFFFFF);
        g.setFont(pauseFnt);
        String gameOver = "GAME OVER";
        String returnText = "TAP/OK TO RESTART";
        g.drawString(gameOver, width / 2 - pauseFnt.stringWidth(gameOver) / 2, height / 2 - pauseFnt.getHeight(), 0);
        g.drawString(returnText, width / 2 - pauseFnt.stringWidth(returnText) / 2, height / 2 + pauseFnt.getHeight(), 0);
        String text = " EXIT ";
        g.setColor(0x000000);
        int x = width - pauseFnt.stringWidth(text);
        int y = this.height - 2 * pauseFnt.getHeight();
        int w = pauseFnt.stringWidth(text);
        int h = 2 * pauseFnt.getHeight();
        g.fillRoundRect(x, y, w, h, 10, 10);
        g.setColor(0xFFFFFF);
        g.drawString(" " + text, width - pauseFnt.stringWidth(text), this.height - (int) (1.5 * pauseFnt.getHeight()), 0);
    }

    /**
     * Runs on the timer thread. While playing it advances every object; in every state it
     * repaints, and serviceRepaints blocks until that paint completes.
     */
    public final void tick() throws MediaException {
        if (state == STATE_PLAYING) {
            /*
             * display small ad after every 15 seconds(defined in frames);
             * after ad is displayed, adCounter is reset to zero
             */
            if (adCounter < 15000 / frameDelay) {
                adCounter++;
            } else {
                midlet.adSmall.showAd();
                adCounter = 0;
            }
            player.update();
            // Points start at 1. While the score sits on a multiple of 500, every tick lowers the
            // delay by 5. Ten such ticks take it from 60 to 10, where it stops.
            if (scorePanel.points % 500 == 0 && frameDelay > 10) {
                frameDelay -= 5;
            }

            for (int i = 0; i < layers.length; i++) {
                layers[i].scroll();
            }
            for (int i = 0; i < enemies.length; i++) {
                enemies[i].update();
            }
            for (int i = 0; i < coins.length; i++) {
                coins[i].update();
            }
            for (int i = 0; i < pickups.length; i++) {
                pickups[i].update();
            }
            for (int i = 0; i < missiles.length; i++) {
                missiles[i].update();
            }
        }
        repaint();
        serviceRepaints();
    }

    /**
     * Leaves the game. It cancels the timer so ticks stop, then frees background, score shadow and
     * missile images. Only start() can resume, by reloading images and scheduling a new timer.
     */
    private void exitGame() {
        midlet.callToProcessing(1);
        // stop the game task and deallocate resources; start() schedules a new task
        timer.cancel();
        for (int i = 0; i < layers.length; i++) {
            layers[i].releaseSprite();
        }
        scorePanel.releaseShadow();
        for (int i = 0; i < missiles.length; i++) {
            missiles[i].releaseSprite();
        }
    }
}
