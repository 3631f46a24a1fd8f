package config;

import java.util.ArrayList;

import data.DataMap;

/**
 * What the app holds while it runs: the logged-in user, the mall's info and the shared lists.
 */
public class UserSession {

	/** The logged-in user: "token", "cid", "phone", "address"; null when logged out. */
	public static DataMap<String, String> userInfo = null;

	/** The mall's info: "news", "movie", "phone", "address". */
	public static DataMap<String, String> storeInfo = null;

	public static String appLogo = "";

	/** 1 once the server offered a version with an update url. */
	public static int updateFlag = 0;

	public static String integral = "";

	public static String longitude = "";
	public static String latitude = "";

	/** The store's goods (GLIST) or the goods list screen's page. */
	public static ArrayList<DataMap<String, Object>> goodsList = null;
	/** The store's new goods (NEWGOOD). */
	public static ArrayList<DataMap<String, Object>> newGoodsCache = null;
	/** The brand tab's shops (SHOPLIST type "0"). */
	public static ArrayList<DataMap<String, Object>> shopList = null;
	/** The home tab's goods (GOODSORT). */
	public static ArrayList<DataMap<String, Object>> goodsSortList = null;

	public static DataMap<String, Object> buyEarlyInfo = null;

	public static DataMap<String, Object> shopInfo = null;
	public static DataMap<String, Object> cartInfo = null;
}
