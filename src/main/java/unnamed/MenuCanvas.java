/*
 * Shows a full-screen menu with two rows and keeps the highlighted row in selected. Keys move
 * selected within 0..1 and choose on OK. A released tap chooses whichever row it falls inside.
 * Both go through choose, which either passes page 2 to the midlet's callToProcessing or destroys
 * the app. itemTop and the single bold font place the rows for both paint and the tap test, so the
 * rows drawn and the rows hit always match.
 */
package unnamed;

import com.galravia.primary.Midlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Menu with PLAY and EXIT. Up and down (-1, -2) move the mark, OK (-5) chooses, and a tap chooses
 * the item tapped.
 */
public final class MenuCanvas extends Canvas {

    private static final String[] ITEMS = {"PLAY", "EXIT"};
    private Midlet midlet;
    private int selected;
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);

    public MenuCanvas(Midlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
    }

    public final void show() {
        Display.getDisplay(midlet).setCurrent(this);
    }

    // top of item i's row; the rows are two font heights apart around the middle
    private int itemTop(int i) {
        // Example: height 320 and font height 20 give item 0 a top of 160 - 20 = 140 and item 1 a
        // top of 160 + 20 = 180, so the rows cover 140..159 and 180..199.
        return getHeight() / 2 + (2 * i - 1) * font.getHeight();
    }

    private void choose(int item) {
        if (item == 0) {
            midlet.callToProcessing(2);
        } else {
            midlet.destroyApp(true);
        }
    }

    protected final void keyPressed(int keyCode) {
        // The bounds keep selected at 0 or 1; any other code only repaints.
        if (keyCode == -1 && selected > 0) {
            selected--;
        } else if (keyCode == -2 && selected < ITEMS.length - 1) {
            selected++;
        } else if (keyCode == -5) {
            choose(selected);
        }
        repaint();
    }

    protected final void pointerReleased(int x, int y) {
        for (int i = 0; i < ITEMS.length; i++) {
            // The range is half-open, so a tap in the gap between rows chooses nothing, and
            // selected is left as it was.
            if (y >= itemTop(i) && y < itemTop(i) + font.getHeight()) {
                choose(i);
            }
        }
    }

    protected final void paint(Graphics g) {
        int width = getWidth();
        g.setColor(0x000000);
        g.fillRect(0, 0, width, getHeight());
        g.setFont(font);
        for (int i = 0; i < ITEMS.length; i++) {
            if (i == selected) {
                g.setColor(0xFFCC00);
                g.fillRect(0, itemTop(i), width, font.getHeight());
                g.setColor(0x000000);
            } else {
                g.setColor(0xFFFFFF);
            }
            g.drawString(ITEMS[i], width / 2, itemTop(i), Graphics.HCENTER | Graphics.TOP);
        }
        midlet.paintAdBanner(g, width / 2, getHeight() - Midlet.company_Banner.getHeight(), false, 0);
    }
}
