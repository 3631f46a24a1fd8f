package com.mx.talbetia.lord.ui.view;

import java.util.ArrayList;

import android.content.Context;
import android.content.Intent;

import config.AppConfig;
import data.DataMap;

/**
 * Opens the store or the goods list of a tapped item.
 */
public class ItemNavigator {

	/**
	 * Opens the store of list[index], or of item when no list is given, as AppConfig.uid with its
	 * "store_name". Does nothing when there is no such item or it has no uid.
	 */
	public static void openStore(int index, Context context, Class<?> target, String from,
			ArrayList<DataMap<String, Object>> list, DataMap<String, Object> item) {
		DataMap<String, Object> store = list != null ? (index < list.size() ? list.get(index) : null)
				: item;
		if (store == null || store.get("uid") == null || store.get("uid").equals("")) {
			return;
		}
		AppConfig.uid = store.get("uid").toString();
		Intent intent = new Intent(context, target);
		intent.putExtra("FROM_LAY", from);
		intent.putExtra("store_name", store.get("app_name") == null ? "" : store.get("app_name").toString());
		context.startActivity(intent);
	}

	/**
	 * Opens the goods list of the type list[index] ("listType" 2, "queryParam" its id). Does nothing
	 * when there is no such item.
	 */
	public static void openList(int index, Context context, Class<?> target, String from,
			ArrayList<DataMap<String, Object>> list) {
		if (list == null || index >= list.size() || list.get(index).get("id") == null) {
			return;
		}
		Intent intent = new Intent(context, target);
		intent.putExtra("FROM_LAY", from);
		intent.putExtra("listType", 2);
		intent.putExtra("queryParam", list.get(index).get("id").toString());
		context.startActivity(intent);
	}
}
