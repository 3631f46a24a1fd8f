package com.mx.talbetia.lord.common.util;

import java.util.Locale;

/**
 * Time texts.
 */
public class TimeUtils {

	/** Minutes since midnight as "HH:mm", e.g. 570 as "09:30". */
	public static String minutesToTime(int minutes) {
		return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
	}
}
