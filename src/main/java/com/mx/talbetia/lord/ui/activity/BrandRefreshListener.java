/*
 * Handles pull-down refresh for BrandFragment: once a shop list exists, it marks a request as made
 * and reloads the list with the refresh flag and no root view; before that, a pull does nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import config.UserSession;

class BrandRefreshListener implements NewPullToRefreshView.PullRefreshListener {
	final BrandFragment fragment;
	BrandRefreshListener(BrandFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onHeaderRefresh(NewPullToRefreshView view) {

		if (UserSession.shopList != null) {
			fragment.requested = true;
			fragment.loadShopList("0", "", "", null,true);
		}
	}

}
