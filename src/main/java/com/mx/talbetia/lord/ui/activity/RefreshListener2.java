package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import config.UserSession;

/**
 * Pull-to-refresh reloads the shop list only after one has already loaded. It sets requested so
 * onCreateView does not request again.
 */
class RefreshListener2 implements NewPullToRefreshView.PullRefreshListener {
	final BrandFragment thread;
	RefreshListener2(BrandFragment thread){
		this.thread = thread;
	}
	
	@Override
	public void onHeaderRefresh(NewPullToRefreshView view) {

		if (UserSession.shopList != null) {
			thread.requested = true;
			thread.loadShopList("0", "", "", null,true);
		}
	}

}
