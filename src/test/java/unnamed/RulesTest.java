/*
 * Runs against the shared phone so that the record store and the image resources are there. The
 * record test shows that a missing key reads as 0, that a save returns an empty string whether it
 * adds or rewrites, and that rewriting one key leaves another alone. The image test checks exact
 * scaled sizes and how colour and alpha are averaged.
 */
package unnamed;

import static org.junit.Assert.*;

import com.galravia.primary.Utils;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The record store and image scaling rules that the jobs rest on. */
public class RulesTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @Test
    public void recordsAreAddedRewrittenAndDefaultToZero() {
        assertEquals("0", Utils.loadRecordValue("unknown"));
        assertEquals("", Utils.saveRecordValue("level", "3"));
        assertEquals("", Utils.saveRecordValue("speed", "7"));
        assertEquals("", Utils.saveRecordValue("level", "12"));
        assertEquals("12", Utils.loadRecordValue("level"));
        assertEquals("7", Utils.loadRecordValue("speed"));
    }

    static int[] pixels(Image image) {
        int[] rgb = new int[image.getWidth() * image.getHeight()];
        // A scan length equal to the width fills the array row by row.
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return rgb;
    }

    @Test
    public void scaledImageKeepsSizeAndWeighsColourByAlpha() {
        Image image = Utils.loadScaledImage("/game/player.png", 30, 17);
        assertEquals(30, image.getWidth());
        assertEquals(17, image.getHeight());
        for (int pixel : pixels(image)) {
            assertEquals(0xFF00C878, pixel);
        }
        // half an opaque red pixel and half a transparent one: red stays pure, alpha halves
        assertEquals(0x7FFF0000, pixels(Utils.loadScaledImage("/half.png", 1, 1))[0]);
        for (int pixel : pixels(Utils.loadScaledImage("/game/bg_1.png", 9, 9))) {
            assertEquals(0, pixel);
        }
    }
}
