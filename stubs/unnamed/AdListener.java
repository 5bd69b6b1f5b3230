/*
 * Stand-in for the ad service's SDK, which can't be had here: told whether a banner ad came.
 */
package unnamed;

public interface AdListener {

	public void vservAdReceived(Object bannerComposite);

	public void vservAdFailed(Object bannerComponent);
}
