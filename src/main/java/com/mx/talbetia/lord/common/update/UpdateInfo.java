package com.mx.talbetia.lord.common.update;

/**
 * The newer version that the server offers.
 */
public class UpdateInfo {

	public static String version = "";
	public static String url = "";
	public static String info = "";
}
