package com.elbenex.seekware;

import android.util.Log;

/**
 * Logs errors and status messages to android.util.Log surrounded by
 * conditional statements. The conditional statement checks the bit flag provided by the flag in {@link
 * #setFilter(int)} and this class' static constants.
 */
@SuppressWarnings("WeakerAccess")
public class SeekLogger
{
	
	/**
	 * Filter for logging all messages: verbose, debug, info, warnings and errors.
	 * Equivalent to SeekLogger.setFilter(SeekLogger.VERBOSE | SeekLogger.DEBUG | SeekLogger.INFO | SeekLogger.WARN | SeekLogger.ERROR);
	 *
	 */
	public static final int ALL = SeekLogger.VERBOSE | SeekLogger.INFO | SeekLogger.DEBUG | SeekLogger.WARN | SeekLogger.ERROR;
	
	
	/**
	 * Never log messages. Equivalent to SeekLogger.setFilter(0).
	 */
	public static final int NONE = 0;

	/**
	 * @see android.util.Log#v(String, String)
	 */
	public static final int VERBOSE = 1;

	/**
	 * @see android.util.Log#i(String, String)
	 */
	public static final int INFO = 1 << 8;

	/**
	 * @see android.util.Log#d(String, String)
	 */
	public static final int DEBUG = 1 << 4;

	/**
	 * @see android.util.Log#w(String, String)
	 */
	public static final int WARN = 1 << 12;

	/**
	 * @see android.util.Log#e(String, String)
	 */
	public static final int ERROR = 1 << 16;

	// Bit mask of the enabled log levels
	private static int filter = ERROR | WARN | INFO | DEBUG;

	private static String tagFilters = "";

	private static boolean isTagAllowed(String tag) {
		// Empty filter string lets every tag through. Otherwise a tag passes if it appears
		// anywhere in the joined filter text, even across two added tags. A null tag throws once
		// any filter is set.
		return tagFilters.equals("") || tagFilters.contains(tag);
	}

	public static void addTagFilters(String... tags) {
		StringBuilder tagFilterStrings = new StringBuilder();
		for(String tag : tags)
			tagFilterStrings.append(tag);
		// Tags are joined with no separator and add to earlier calls. Only clearTagFilters resets
		// them.
		tagFilters += tagFilterStrings.toString();
	}

	public static void clearTagFilters() {
		tagFilters = "";
	}

	/**
	 * This class should never be instantiated. All methods are static.
	 */
	private SeekLogger()
	{
	}

	/**
	 * Debug mode logging. Equivalent to android.util.Log.d();
	 *
	 * @param TAG   Log tag.
	 * @param error Error message.
	 */
	public static void debug(String TAG, String error)
	{
		// Each level is its own bit (1, 16, 256, 4096, 65536), so the levels can be combined
		// freely. The default mask leaves VERBOSE off.
		if (((filter & DEBUG) == DEBUG) && isTagAllowed(TAG)) {
			Log.d(TAG, error);
		}
	}

	/**
	 * Warning logging. Equivalent to android.util.Log.w();
	 *
	 * @param TAG        Log tag.
	 * @param message    Error message.
	 */
	public static void warn(String TAG, String message)
	{
		if (((filter & WARN) == WARN) && isTagAllowed(TAG)) {
			Log.w(TAG, message);
		}
	}

	/**
	 * Verbose logging. Equivalent to android.util.Log.v();
	 *
	 * @param TAG   Log tag.
	 * @param error Error message.
	 */
	public static void verbose(String TAG, String error)
	{
		if (((filter & VERBOSE) == VERBOSE) && isTagAllowed(TAG)) {
			Log.v(TAG, error);
		}
	}


	/**
	 * Information logging. Equivalent to android.util.Log.i();
	 *
	 * @param TAG          Log tag.
	 * @param message      Error message.
	 */
	public static void info(String TAG, String message)
	{
		if (((filter & INFO) == INFO) && isTagAllowed(TAG)){
			Log.i(TAG, message);
		}
	}

	/**
	 * Error logging. Equivalent to android.util.Log.e();
	 *
	 * @param TAG   Log tag.
	 * @param error Error message.
	 */
	public static void error(String TAG, String error)
	{
		if (((filter & ERROR) == ERROR) && isTagAllowed(TAG)) {
			Log.e(TAG, error);
		}
	}

	/**
	 * Method for Adding or Removing allowed messages. All flags used are contained in SeekLogger.
	 * Example:
	 * <pre>
	 * <code>SeekLogger.setFilter(SeekLogger.ERROR | SeekLogger.DEBUG);</code>
	 * </pre>
	 *
	 * @param flag determines what messages will be logged.
	 * @see #ALL
	 */
	public static void setFilter(int flag)
	{
		// Replaces the whole mask rather than adding to it, so callers must pass every level they
		// want.
		filter = flag;
	}
}
