/*
 * Each recommended goods item gets its own listener, built with the shared list and that item's
 * index. A click animates the view and starts GoodsDetailsActivity with the item's id as "gid",
 * "StoreActivity" as "from" and an empty "pid".
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.ArrayList;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mx.talbetia.lord.ui.view.ImageLoader;

import data.DataMap;

/**
 * Opens the details of a recommended goods of the store home.
 */
class ItemClickListener implements View.OnClickListener {

	private final ArrayList<DataMap<String, Object>> list;
	private final int position;
	private final Context context;

	ItemClickListener(StoreHomeFragment fragment, ArrayList<DataMap<String, Object>> list,
			int position, View view, Context context) {
		this.list = list;
		this.position = position;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		ImageLoader.animateClick(v, 0.95f);
		Intent intent = new Intent(context, GoodsDetailsActivity.class);
		// String.valueOf turns a null id into the text "null" instead of throwing.
		intent.putExtra("gid", String.valueOf(list.get(position).get("id")));
		intent.putExtra("from", "StoreActivity");
		intent.putExtra("pid", "");
		context.startActivity(intent);
	}
}
