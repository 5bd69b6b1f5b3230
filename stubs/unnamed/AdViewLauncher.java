/*
 * Stand-in for the ad service's SDK, which can't be had here. It shows no ad and at once does
 * what "showAt" asks: the first "start" builds and starts the app, a later "start" and "mid"
 * resume it, "end" ends the MIDlet.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public final class AdViewLauncher {

	/** The MIDlet that the last first "start" built */
	private static MIDlet started;

	public AdViewLauncher(MIDlet midlet, Hashtable params) {
		String showAt = (String) params.get("showAt");
		AppCallbacks app = (AppCallbacks) midlet;
		if ("start".equals(showAt) && started != midlet) {
			started = midlet;
			app.constructorMainApp();
			app.startMainApp();
		} else if ("start".equals(showAt) || "mid".equals(showAt)) {
			app.resumeMainApp();
		} else if ("end".equals(showAt)) {
			midlet.notifyDestroyed();
		}
	}
}
