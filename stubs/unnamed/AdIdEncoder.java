/*
 * Stand-in for the ad service's SDK, which can't be had here. The encoding of ids belongs to the
 * ad protocol; none is written, and the id is passed on as it is.
 */
package unnamed;

public final class AdIdEncoder {

	public static String encode(String id) {
		return id;
	}
}
