/*
 * Reads the startup replies kept in the app preferences and caches them in static fields that the
 * getters return; until refresh() runs, and for any reply never kept, they hold empty strings. The
 * event and mall-info replies are parsed, and each is used only when it is a code-1000 reply with
 * an object result.
 */
package storage;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.util.PreferenceHelper;
import com.mx.talbetia.lord.common.util.RequestBuilder;

import config.UserSession;
import data.DataMap;

/**
 * The startup replies that StartupHelper kept, loaded by refresh().
 */
public class CookieStore {

	private static String adContent = "";
	private static String brandContent = "";
	private static String homeCache = "";
	private static String eventUrl = "";

	/** Loads the kept replies; the mall info goes to UserSession.storeInfo and appLogo. */
	public static void refresh() {
		adContent = stored("ADVERT");
		brandContent = stored("BRAND");
		homeCache = stored("HOMEAD");
		DataMap<String, Object> event = result(stored("EVENT"));
		// An event without a url, or with no usable reply, leaves the url as an empty string
		// rather than null.
		eventUrl = event != null && event.get("url") != null ? event.get("url").toString() : "";
		DataMap<String, Object> mall = result(stored("MALLINFO"));
		if (mall != null) {
			DataMap<String, String> info = new DataMap<String, String>();
			for (String key : mall.keySet()) {
				info.put(key, mall.get(key) == null ? "" : mall.get(key).toString());
			}
			UserSession.storeInfo = info;
			UserSession.appLogo = info.containsKey("logo") ? info.get("logo") : "";
		}
	}

	public static String getAdContent() {
		return adContent;
	}

	public static String getBrandContent() {
		return brandContent;
	}

	public static String getHomeCache() {
		return homeCache;
	}

	public static String getEventUrl() {
		return eventUrl;
	}

	private static String stored(String name) {
		return PreferenceHelper.getInstance().getPreferences().getString(name, "");
	}

	/** The "result" object of a code-1000 reply, else null. */
	@SuppressWarnings("unchecked")
	private static DataMap<String, Object> result(String reply) {
		HashMap<String, Object> map = RequestBuilder.parse(reply,
				new TypeToken<HashMap<String, Object>>() {});
		// Compared as a Double because parsed numbers arrive as Double, which the base request's
		// code check also relies on; an Integer 1000 would never be equal.
		if (map == null || !Double.valueOf(1000).equals(map.get("code"))
				|| !(map.get("result") instanceof DataMap)) {
			return null;
		}
		return (DataMap<String, Object>) map.get("result");
	}
}
