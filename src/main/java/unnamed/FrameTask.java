/*
 * Timer task that advances and redraws one game frame each time it fires, by calling
 * GameScreen.tick and printing any media error.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.media.MediaException;

final class FrameTask extends TimerTask {

    private GameScreen game;

    FrameTask(GameScreen game) {
        this.game = game;
    }

    public final void run() {
        try {
            game.tick();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }
}
