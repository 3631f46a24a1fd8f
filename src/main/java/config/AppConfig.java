package config;

/**
 * Settings of this build of the app.
 */
public class AppConfig {

	/** Address of the shop server; the system property "shop.server" overrides it. */
	public static String server = System.getProperty("shop.server", "http://127.0.0.1:8080");

	/** The mall id, sent as "mid". */
	public static String mid = "51442";

	/** The store being shown. */
	public static String uid = "";

	/** This build's version, compared with the one the server offers. */
	public static String versionCode = "1";
}
