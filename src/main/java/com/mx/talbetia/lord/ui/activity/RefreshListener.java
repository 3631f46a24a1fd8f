/*
 * On a pull-down of the list header, reloads each store-home section that already holds data,
 * calling the fragment's own loaders with isRefresh true and no layout to hide.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import config.UserSession;

class RefreshListener implements NewPullToRefreshView.PullRefreshListener {

	final StoreHomeFragment fragment;


	RefreshListener(StoreHomeFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onHeaderRefresh(NewPullToRefreshView view) {
		// A section whose data is still null is skipped here, so a section that never loaded is
		// left to the first load in onCreateView; each loaded flag is set before its loader
		// starts.
		if (fragment.storeInfo != null) {
			fragment.storeLoaded = true;
			fragment.loadStoreInfo(fragment.activity, null, true);
		}
		if (fragment.eventInfo != null) {
			fragment.eventLoaded = true;
			fragment.loadEvent();
		}
		if (fragment.weekList != null) {
			fragment.weekLoaded = true;
			fragment.loadWeek(fragment.activity, null, true);
		}
		if (fragment.categoryList != null) {
			fragment.categoryLoaded = true;
			fragment.loadStoreTypes(fragment.activity, null, true);
		}
		// New goods are tested through the static UserSession.newGoodsCache instead of a fragment
		// field.
		if (UserSession.newGoodsCache != null) {
			fragment.newGoodsLoaded = true;
			fragment.loadGoodsList(fragment.activity, "0", "", "NEWGOOD",
					null, true);
		}
	}


}
