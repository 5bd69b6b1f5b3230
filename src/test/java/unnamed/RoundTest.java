/*
 * Plays one round from the menu and checks moving, firing, touching, scoring, bouncing, losing and
 * pausing. It places objects through Phone's reflection helpers and waits for the game loop to
 * react. The tests run in name order because each leaves state the next one uses: a sets game, and
 * i ends in a fresh round. Player here is the media Player, because the single-type import shadows
 * the game class of that name in this package.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import com.galravia.primary.Midlet;
import com.galravia.primary.Utils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** One round started from the menu, worked through its keys; the tests run in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoundTest {

    static GameScreen game;

    static Object[] objects(String name) throws Exception {
        return (Object[]) field(game, name);
    }

    /** Moves every enemy, coin and pickup far off the right edge, so that only what a test places meets the player. */
    static void clearField() throws Exception {
        for (String name : new String[] {"enemies", "coins", "pickups"}) {
            // 100000 px is far past any screen; at a pickup's 5 px a tick it would take 20000
            // updates to come back.
            for (Object o : objects(name)) {
                set(o, "x", 100000);
            }
        }
    }

    /**
     * y is set while the object is still far off, and x last, so the object arrives at the
     * player's place with both coordinates already set.
     */
    static void placeOnPlayer(Object o) throws Exception {
        set(o, "y", game.player.y);
        set(o, "x", game.player.x);
    }

    static void playRound(Midlet m) throws Exception {
        waitFor(() -> current() == m.canvas_Menu);
        // Example: height 320 and font height 20 put PLAY at rows 140..159, and the tap at 158
        // falls inside it; any font taller than 2 px works.
        access().pointerReleased(m.canvas_Menu.getWidth() / 2, m.canvas_Menu.getHeight() / 2 - 2);
        waitFor(() -> current() == m.canvas_Processing);
        waitFor(() -> current() == m.canvas_Game);
        game = m.canvas_Game;
        assertEquals(Utils.GAME, Utils.sceneState);
        assertEquals(GameScreen.STATE_PLAYING, GameScreen.state);
        // The field is cleared at once so that randomly placed objects cannot touch the player
        // before a test places its own.
        clearField();
    }

    @Test
    public void a_menuPlayLeadsThroughLoadingToRound() throws Exception {
        playRound(start());
        Object coin = objects("coins")[0];
        int x = intOf(coin, "x");
        waitFor(() -> intOf(coin, "x") < x);
        assertEquals(Player.STARTED, game.sound.musicPlayer.getState());
    }

    @Test
    public void b_keysOneAndFourMovePlayerUntilReleased() throws Exception {
        press(Canvas.KEY_NUM4);
        // KEY_NUM4 moves right from x 0, so more than 20 px means at least six 4 px steps.
        waitFor(() -> game.player.x > 20);
        release(Canvas.KEY_NUM4);
        Thread.sleep(200);
        int stopped = game.player.x;
        Thread.sleep(200);
        assertEquals(stopped, game.player.x);
        press(Canvas.KEY_NUM1);
        waitFor(() -> game.player.x < stopped - 8);
        release(Canvas.KEY_NUM1);
    }

    @Test
    public void c_keyThreeFiresBulletThatBlastsEnemy() throws Exception {
        key(Canvas.KEY_NUM3);
        Bullet bullet = game.missiles[0];
        waitFor(() -> intOf(bullet, "state") == 1);
        int fired = intOf(bullet, "x");
        // The bullet starts at or past the player's right edge, and its y is the player's y plus
        // the bullet sprite's height.
        assertTrue(fired >= game.player.x + game.player.sprite.getWidth());
        assertEquals(game.player.y + ((Sprite) field(bullet, "sprite")).getHeight(), field(bullet, "y"));
        int points = game.scorePanel.points;
        // The enemy is placed 5 px above and 12 px to the right of the bullet, so that the two
        // meet.
        Object enemy = objects("enemies")[0];
        set(enemy, "y", intOf(bullet, "y") - 5);
        set(enemy, "x", intOf(bullet, "x") + 12);
        waitFor(() -> game.scorePanel.points == points + 5);
        // the bullet adds the points before the enemy stores the hit
        waitFor(() -> (Boolean) field(enemy, "hit"));
        assertEquals(0, field(enemy, "state"));
        assertEquals(0, field(bullet, "state"));
    }

    @Test
    public void d_touchesScoreDamageAndHeal() throws Exception {
        clearField();
        int points = game.scorePanel.points;
        Object coin = objects("coins")[0];
        placeOnPlayer(coin);
        waitFor(() -> game.scorePanel.points == points + 1);
        // the touch adds the point before the coin respawns
        waitFor(() -> intOf(coin, "x") >= game.getWidth());

        Object enemy = objects("enemies")[1];
        placeOnPlayer(enemy);
        waitFor(() -> intOf(game.scorePanel, "damage") == 5);
        // the blasted enemy gave no first aid: its sprite's old place on the player heals nothing
        clearField();
        ((Sprite) field(enemy, "firstAidSprite")).setPosition(game.player.x, game.player.y);
        // 300 ms gives the loop time to act on the first aid sprite, were it going to.
        Thread.sleep(300);
        assertEquals(5, field(game.scorePanel, "damage"));
        // a first aid shown once the blast is over heals on touch
        set(enemy, "firstAid", true);
        ((Sprite) field(enemy, "blastSprite")).setVisible(false);
        placeOnPlayer(enemy);
        // The touch reaches resetDamage, which brings the damage back to 0.
        waitFor(() -> intOf(game.scorePanel, "damage") == 0);
        assertEquals(true, field(enemy, "firstAidTaken"));
    }

    @Test
    public void e_newBestIsStoredAndShownNextRound() throws Exception {
        // the points won above are a new best; a fresh panel must read it back from the store
        String best = String.valueOf(game.scorePanel.points);
        // The best score is stored as text under bestscore.
        assertEquals(best, Utils.loadRecordValue("bestscore"));
        set(game.scorePanel, "bestScore", 0);
        game.scorePanel.resetRound();
        // resetRound starts points at 1 and reloads bestScore, which was zeroed just above.
        assertEquals(1, game.scorePanel.points);
        assertEquals(Integer.parseInt(best), field(game.scorePanel, "bestScore"));
    }

    @Test
    public void f_upAndDownOpenAndCloseExitPrompt() throws Exception {
        key(-1);
        waitFor(() -> GameScreen.state == 3);
        key(-2);
        waitFor(() -> GameScreen.state == GameScreen.STATE_PLAYING);
    }

    @Test
    public void g_enemyBouncesBetweenBannerBands() throws Exception {
        int band = Midlet.company_Banner.getHeight();
        // Put into state 1 at mid height, the enemy moves up. It turns to state 2 without entering
        // the top band, and back to 1 before its bottom edge reaches the lower band.
        Object enemy = objects("enemies")[2];
        set(enemy, "state", 1);
        set(enemy, "y", game.getHeight() / 2);
        waitFor(() -> intOf(enemy, "y") < game.getHeight() / 2 - 9);
        waitFor(() -> intOf(enemy, "state") == 2);
        assertTrue(intOf(enemy, "y") >= band);
        waitFor(() -> intOf(enemy, "state") == 1);
        Sprite sprite = (Sprite) field(enemy, "enemySprite");
        assertTrue(intOf(enemy, "y") + sprite.getHeight() < game.getHeight() - band);
    }

    @Test
    public void h_damagePastLifeBarEndsRoundAndOkRestarts() throws Exception {
        clearField();
        game.scorePanel.addPoints(3);
        set(game.scorePanel, "damage", game.width / 4);
        // Damage starts at a quarter of the width and the enemy touch adds 5 more; a width of 240
        // gives 60, then 65.
        placeOnPlayer(objects("enemies")[3]);
        // State 2 ends the round on the same screen, and the music stops.
        waitFor(() -> GameScreen.state == 2);
        assertSame(game, current());
        waitFor(() -> game.sound.musicPlayer.getState() != Player.STARTED);
        key(-5);
        waitFor(() -> GameScreen.state == GameScreen.STATE_PLAYING);
        assertEquals(1, game.scorePanel.points);
        assertEquals(0, field(game.scorePanel, "damage"));
    }

    @Test
    public void i_softKeysPauseResumeAndLeave() throws Exception {
        // The left soft key pauses into state 1 and stops the music, and OK resumes it. The right
        // soft key, pressed from pause, leaves to the loading canvas, which leads on to the menu.
        key(-6);
        waitFor(() -> game.sound.musicPlayer.getState() != Player.STARTED);
        assertEquals(1, GameScreen.state);
        key(-5);
        waitFor(() -> GameScreen.state == GameScreen.STATE_PLAYING);
        assertEquals(Player.STARTED, game.sound.musicPlayer.getState());
        key(-6);
        waitFor(() -> GameScreen.state == 1);
        key(-7);
        waitFor(() -> current() == Phone.midlet.canvas_Processing);
        playRound(Phone.midlet);
    }
}
