/*
 * Shows a loading screen whose bar fills over 15 timer ticks, then hands over to another screen.
 * show stores the page, zeroes progress, makes the canvas current and schedules a tick every 100
 * ms, the first one after 100 ms. Each tick advances progress and repaints. The fifteenth tick,
 * about 1.5 s in, cancels the timer and asks the midlet for the menu (page 1) or a round (page 2).
 */
package unnamed;

import com.galravia.primary.Midlet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;

/**
 * Loading screen: shows LOADING and a progress bar for a short while, then goes on to a page:
 * 1 the menu, 2 a new round.
 */
public final class ProcessingCanvas extends Canvas {

    // ticks of 100 ms until the page is shown
    private static final int STEPS = 15;
    private Midlet midlet;
    private Timer timer;
    private int page;
    private int progress;

    public ProcessingCanvas(Midlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
    }

    public final void show(int page) {
        this.page = page;
        progress = 0;
        Display.getDisplay(midlet).setCurrent(this);
        // A new Timer is made on every show because a cancelled Timer rejects further schedules.
        timer = new Timer();
        timer.schedule(new CanvasTickTask(this), 100, 100);
    }

    /**
     * Called from CanvasTickTask; at the end of the progress the timer stops and the page is shown.
     */
    public final void tick() throws MediaException {
        progress++;
        repaint();
        if (progress >= STEPS) {
            timer.cancel();
            if (page == 1) {
                midlet.callToMenu();
            } else if (page == 2) {
                midlet.callToGame();
            }
        }
    }

    protected final void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        g.setColor(0x000000);
        g.fillRect(0, 0, width, height);
        g.setColor(0xFFFFFF);
        g.drawString("LOADING", width / 2, height / 2, Graphics.HCENTER | Graphics.BOTTOM);
        g.drawRect(width / 4, height / 2 + 4, width / 2, 8);
        // Example: width 240 gives a 120 px bar; at progress 5 the fill is 120 * 5 / 15 = 40 px,
        // and at 15 it fills all 120.
        g.fillRect(width / 4, height / 2 + 4, width / 2 * progress / STEPS, 8);
        midlet.paintAdBanner(g, width / 2, height - Midlet.company_Banner.getHeight(), false, 0);
    }
}
