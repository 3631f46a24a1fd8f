package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import config.UserSession;

/**
 * Loads the next page of new goods, after the last item's id, once the store home list has been
 * scrolled to its end.
 */
class ScrollListener implements OnScrollListener {

	final StoreHomeFragment fragment;

	ScrollListener(StoreHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The no-goods text shows once the server has no further page.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1
				&& UserSession.newGoodsCache != null && UserSession.newGoodsCache.size() != 0
				&& !fragment.newGoodsLoaded && fragment.noGoods.getVisibility() != View.VISIBLE) {
			Object lastId = UserSession.newGoodsCache.get(UserSession.newGoodsCache.size() - 1).get("id");
			if (lastId != null && !lastId.equals("")) {
				fragment.newGoodsLoaded = true;
				fragment.loadingLay.setVisibility(View.VISIBLE);
				fragment.loadGoodsList(fragment.activity, lastId.toString(), "DOWN", "NEWGOOD",
						null, false);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
