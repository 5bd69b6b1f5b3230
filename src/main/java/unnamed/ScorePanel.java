package unnamed;

import com.galravia.primary.Utils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * Score Panel shows Damage sustained, Best Score & current score
 */

public final class ScorePanel {

    private GameScreen game;
    private int width;
    private int bestScore;
    public int points;
    private int damage;
    private Image shadowImage;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
            Font.SIZE_MEDIUM);

    public ScorePanel(GameScreen game) {
        this.game = game;
    }

    /**
     * Must run before loadShadow() and draw(), which use the width copied here.
     */
    public final void startRound() {
        this.width = game.width;
        // Points start at 1, which keeps GameScreen's points % 500 check from firing at round
        // start.
        points = 1;
        damage = 0;

        loadBestScore();
    }

    public final void resetRound() {
        points = 1;
        damage = 0;

        loadBestScore();
    }

    /*
     * Load shadow at the top of screen on Score Panel, after font is loaded
     */
    public final void loadShadow() {
        try {
            shadowImage = Utils.loadScaledImage("/game/shadow.png", this.width,
                    font.getHeight() * 3);
        } catch (Exception ex) {
        }
    }

    private void loadBestScore() {
        String bestScoreStr = Utils.loadRecordValue("bestscore").trim();
        if ((bestScoreStr != null) && !"".equals(bestScoreStr)) {
            bestScore = Integer.parseInt(bestScoreStr);
        } else {
            bestScore = 0;
        }
    }

    public final void draw(Graphics g) {
        // the panel is drawn without its shadow when the shadow failed to load or was released
        if (shadowImage != null) {
            g.drawImage(shadowImage, width / 2, 0, Graphics.TOP | Graphics.HCENTER);
        }
        g.setColor(0xFFFFFF);
        g.setFont(font);
        g.drawString("LIFE : ", 0, 0, Graphics.LEFT | Graphics.TOP);

        int lifeStart = font.stringWidth("Life :   ");
        g.setColor(0xFF0000);
        // Full life is width / 4 pixels, e.g. 60 on a 240-wide screen. Each point of damage
        // shortens the bar by one pixel.
        g.fillRoundRect(lifeStart, 0, width / 4 - damage,
                font.getHeight(), 10, 10);
        g.setColor(0x000000);
        g.drawRoundRect(lifeStart, 0, width / 4 - damage,
                font.getHeight(), 10, 10);

        g.setColor(0xFFFFFF);
        g.setFont(font);
        g.drawString("BEST   : " + bestScore, 0, font.getHeight(),
                Graphics.LEFT | Graphics.TOP);
        g.drawString("POINTS : " + points, 0, font.getHeight() * 2,
                Graphics.LEFT | Graphics.TOP);
    }

    /*
     * adds given amount of points to current score, and also updates Best Score
     * if points have exceeded best score
     */
    public final void addPoints(int pointsToAdd) {

        points += pointsToAdd;
        if (points > bestScore) {
            bestScore = points;
            // Every new best is written to the record store at once.
            Utils.saveRecordValue("bestscore", bestScore + "");
        }

    }

    public final void addDamage(int amount) {
        // Game over comes on the call after damage reaches width / 4; the hit that crosses the
        // limit only adds.
        if (damage >= width / 4) {
            game.gameOver();
        } else {
            damage += amount;
        }
    }

    public final void resetDamage() {
        damage = 0;
    }

    public final void releaseShadow() {
        shadowImage = null;
    }
}
