package lanvora.base.util;

/**
 * List of numeric request codes used within the app
 */
public class RequestCodes {
	/**
	 * Plain mutable ints, not constants, so any caller can change these codes at runtime.
	 */
	public static int DAILY_JOB_ID_ALT = 1;
	public static int NOTIFICATION_JOB_ID_ALT = 2;
}
