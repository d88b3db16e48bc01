package lanvora.base.util;

/**
 * List of numeric request codes used within the app
 */
public class RequestCodes {
	/**
	 * Plain mutable ints, not constants, so any caller can change these codes at runtime.
	 */
	public static int WATCH_AND_EARN = 1;
	public static int TRY_AND_EARN = 2;
}
