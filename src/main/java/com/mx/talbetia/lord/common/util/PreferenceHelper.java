/*
 * Wraps the app's private "store" preferences; init must run first, or getInstance returns null.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file.
 */
public class PreferenceHelper {

	private static PreferenceHelper instance;
	private final SharedPreferences preferences;

	private PreferenceHelper(Context context) {
		preferences = context.getSharedPreferences("store", Context.MODE_PRIVATE);
	}

	/** Called once by the application when it starts. */
	public static void init(Context context) {
		// Calling init again replaces the instance with a new one over the same file.
		instance = new PreferenceHelper(context);
	}

	public static PreferenceHelper getInstance() {
		return instance;
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}

	/**
	 * Each call returns a new editor, and its changes last only once they are committed or
	 * applied.
	 */
	public SharedPreferences.Editor getEditor() {
		return preferences.edit();
	}
}
