package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;

import callback.TaskCallback;
import task.WeekTask;

/**
 * Keeps the WEEK reply as the store home's weekList and fills the three recommended slots from it;
 * the section is hidden when the store recommends nothing.
 */
class WeekCallback implements TaskCallback {

	final StoreHomeFragment fragment;
	private final WeekTask task;
	private final Context context;

	WeekCallback(StoreHomeFragment fragment, WeekTask task, Context context) {
		this.fragment = fragment;
		this.task = task;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		fragment.weekLoaded = false;
		if (task.code == 1000 && task.resultList() != null) {
			fragment.weekList = task.resultList();
			fragment.todaysRecommendLay.setVisibility(View.VISIBLE);
			show(fragment, context);
		} else if (task.code == 1001) {
			fragment.todaysRecommendLay.setVisibility(View.GONE);
		}
	}

	/** Fills the fragment's recommended slots from its weekList; a view made again calls it too. */
	static void show(StoreHomeFragment fragment, Context context) {
		int size = fragment.weekList.size();
		if (size > 0) {
			fragment.bindItem(context, 0, fragment.recommendGoodsImage, fragment.recommendGoodsContent,
					fragment.recommendPrice, fragment.recommendGoodsLay, fragment.weekList);
		}
		if (size > 1) {
			fragment.bindItem(context, 1, fragment.recommendGoodsImage2, fragment.recommendContent2,
					fragment.recommendPrice2, fragment.recommendGoodsLay2, fragment.weekList);
		}
		if (size > 2) {
			fragment.bindItem(context, 2, fragment.recommendGoodsImage3, fragment.recommendContent3,
					fragment.recommendPrice3, fragment.recommendGoodsLay3, fragment.weekList);
		}
	}

	@Override
	public void onFailure() {
		fragment.weekLoaded = false;
	}
}
