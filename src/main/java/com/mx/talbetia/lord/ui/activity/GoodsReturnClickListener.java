/*
 * Animates the return button at scale 0.75, then passes index 0 to the listener;
 * HomeStoreActivity.onIndexSelected shows the store home tab only for 0.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.ui.view.ImageLoader;

/**
 * 全部宝贝页的返回按钮：回到店铺首页
 */
class GoodsReturnClickListener implements View.OnClickListener {
	final AllGoodsFragment outerFragment;

	GoodsReturnClickListener(AllGoodsFragment outerFragment) {
		this.outerFragment = outerFragment;
	}

	@Override
	public void onClick(View v) {
		ImageLoader.animateClick(outerFragment.returnButton, 0.75f);
		outerFragment.listener.onIndexSelected(0);
	}
}
