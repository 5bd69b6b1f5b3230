/*
 * Stand-in for the ad service's SDK, which can't be had here. It would open the ad session;
 * there is no ad service, so there is nothing to do.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public final class AdInitializer {

	public AdInitializer(MIDlet midlet, Hashtable params) {
	}
}
