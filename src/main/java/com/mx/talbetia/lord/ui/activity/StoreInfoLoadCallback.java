/*
 * On a store-info reply with code 1000 and a map, keeps the map and its "hours" list on the
 * contact fragment, then has the fragment bind them; other codes and failures leave the fragment
 * as it was.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.ArrayList;

import android.content.Context;

import callback.TaskCallback;
import data.DataMap;
import task.StoreInfoTask;

/**
 * 店铺详情请求回调：保存店铺详情和营业时间，并绑定到店铺简介页
 */
class StoreInfoLoadCallback implements TaskCallback {
	final StoreContactFragment outerFragment;
	private final StoreInfoTask task;

	StoreInfoLoadCallback(StoreContactFragment outerFragment, StoreInfoTask task, Context context) {
		this.outerFragment = outerFragment;
		this.task = task;
	}

	/**
	 * A "hours" value that is not an ArrayList throws at the cast; wrong element types surface
	 * only when the list is read.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess() {
		if (task.code == 1000 && task.resultMap() != null) {
			outerFragment.storeInfo = task.resultMap();
			// 营业时间：每段的 start、end 为分钟数字符串
			outerFragment.businessHours = (ArrayList<DataMap<String, String>>) outerFragment.storeInfo
					.get("hours");
			// 有店铺详情时只绑定，不再请求
			outerFragment.refreshStoreInfo();
		}
	}

	@Override
	public void onFailure() {
	}
}
