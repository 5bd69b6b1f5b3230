/*
 * Stand-in for the ad service's SDK, which can't be had here: the calls by which the SDK hands
 * control back to the app.
 */
package unnamed;

public interface AppCallbacks {

	public void constructorMainApp();

	public void startMainApp();

	public void resumeMainApp();
}
