/*
 * Helpers that every test class shares through static import. start launches the headless phone
 * with the Midlet class and polls until the bridge reports it. The static midlet keeps that
 * instance, so later calls from any class reuse the same running app with whatever state earlier
 * tests left. The key helpers send events through that MIDlet's display access, and the reflection
 * helpers read and write private fields.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import com.galravia.primary.Midlet;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator's headless phone, once a JVM, and works its keys and screen. */
final class Phone {

    static Midlet midlet;

    /**
     * synchronized so that concurrent callers cannot launch two phones.
     */
    static synchronized Midlet start() throws Exception {
        if (midlet == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "com.galravia.primary.Midlet"});
            waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Midlet);
            midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for up to 10 s, then fails with timed out; a condition that throws
        // fails the test at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    static void press(int key) {
        access().keyPressed(key);
    }

    static void release(int key) {
        access().keyReleased(key);
    }

    /** Presses and releases a key on the current screen. */
    static void key(int key) {
        press(key);
        release(key);
    }

    /** A field's value; it throws no checked exception, so the conditions that waitFor polls can read it. */
    static Object field(Object owner, String name) {
        try {
            // getDeclaredField searches only the owner's own class, so an inherited field is not
            // found and comes back as a RuntimeException.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static int intOf(Object owner, String name) {
        // A field holding something other than an Integer fails the cast; a null one fails on
        // unboxing.
        return (Integer) field(owner, name);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }
}
