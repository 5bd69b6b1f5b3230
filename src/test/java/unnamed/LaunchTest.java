/*
 * Drives the shared headless phone through launch, pause and exit. The tests must run in name
 * order because b and c work on the MIDlet that a started. a checks that the loading canvas
 * reached its 15 steps and that the banner is one eighth of the menu's height. b shows another
 * Form while paused and expects the menu back. c walks the menu down to EXIT.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import com.galravia.primary.Midlet;
import com.galravia.primary.Utils;

import javax.microedition.lcdui.Form;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** The app's start, the phone's pause and the menu's EXIT; the tests run in name order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LaunchTest {

    @Test
    public void a_launchShowsLoadingThenMenuWithBanner() throws Exception {
        Midlet m = start();
        waitFor(() -> current() == m.canvas_Menu);
        assertEquals(Utils.MENU, Utils.sceneState);
        assertEquals(15, field(m.canvas_Processing, "progress"));
        assertEquals(m.canvas_Menu.getHeight() / 8, Midlet.company_Banner.getHeight());
        assertNull(Midlet.existing_Banner);
    }

    @Test
    public void b_phonePauseAndResumeShowSameScreen() throws Exception {
        // midlet is Phone's static field, set by start in a.
        MIDletAccess phone = MIDletBridge.getMIDletAccess(midlet);
        phone.pauseApp();
        access().setCurrent(new Form("call"));
        waitFor(() -> current() instanceof Form);
        phone.startApp();
        waitFor(() -> current() == midlet.canvas_Menu);
    }

    @Test
    public void c_menuExitEndsMidlet() throws Exception {
        key(-2);
        key(-1);
        key(-2);
        // the menu chooses on the press; the MIDlet may be gone before a release could reach it
        press(-5);
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
