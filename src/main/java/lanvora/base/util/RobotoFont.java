package lanvora.base.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Locale;

/**
 * Contains assets of different Roboto fonts
 */
public enum RobotoFont {
	ROBOTO_BLACK("fonts/Roboto-Black.ttf"),
	ROBOTO_BOLD("fonts/Roboto-Bold.ttf"),
	ROBOTO_LIGHT("fonts/Roboto-Light.ttf"),
	ROBOTO_MEDIUM("fonts/Roboto-Medium.ttf"),
	ROBOTO_REGULAR("fonts/Roboto-Regular.ttf");

	private final String fontPath;

	/**
	 * Constructor taking the font path
	 * @param path font path
	 */
	RobotoFont(String path){
		fontPath = path;
	}

	/**
	 * Conversion from string to RobotoFont
	 * @param value the string to convert
	 * @return matching RobotoFont enum value corresponding to the passed in string (ignoring case).
	 * @throws java.lang.NullPointerException if the passed string is null
	 */
	public static RobotoFont fromName(String value){
		// Locale.US keeps upper-casing stable on devices such as Turkish ones, where "i" would not
		// become "I"; an unknown name throws IllegalArgumentException.
		return RobotoFont.valueOf(value.toUpperCase(Locale.US));
	}

	/**
	 * Loads the defined typeface from the asset
	 * @param context Context for asset manager access
	 * @return Typeface loaded from the defined asset path
	 */
	public Typeface loadTypeface(Context context){
		// A new Typeface is created on every call, since nothing is cached.
		return Typeface.createFromAsset(context.getAssets(), fontPath);
	}
}
