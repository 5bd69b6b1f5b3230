/*
 * Stand-in for the ad service's SDK, which can't be had here. No ad is ever served: every
 * request fails, so the app paints its own banner.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public final class SmallAdView {

	public boolean adLoaded = false;

	private MIDlet midlet;

	public SmallAdView(MIDlet midlet) {
		this.midlet = midlet;
	}

	public void requestAd() {
		((AdListener) midlet).vservAdFailed(this);
	}

	public void showAd() {
		((AdListener) midlet).vservAdFailed(this);
	}

	/** No ad is loaded, so there is no type */
	public String getAdType() {
		return "none";
	}

	/** No ad is loaded, so there is no content */
	public Object getAdContent() {
		return null;
	}

	/** No ad is loaded, so there is nothing to open */
	public void onClick() {
	}
}
