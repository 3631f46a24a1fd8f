/*
 * Triggers the next page of goods in CommonGoodsListActivity when scrolling stops with the last
 * row visible.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import config.UserSession;

class CommonGoodsScrollListener implements OnScrollListener{

	final CommonGoodsListActivity activity;
	
	CommonGoodsScrollListener(CommonGoodsListActivity activity)
	{
		this.activity =   activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			int lastVisible = view.getLastVisiblePosition();
			// getCount counts every row the list holds, so the match means the very last row is on
			// screen.
			int lastIndex = view.getCount() - 1;
			// Loads only for list type 1, while more data is expected, while no load is running,
			// and when the last goods item is non-empty; that item's "id" is sent with "DOWN" as
			// the point to continue from.
			if (lastVisible == lastIndex && UserSession.goodsList != null
					&& activity.hasMore && !activity.isLoading
					&& (activity.listType == 1)
					&& UserSession.goodsList.size() != 0
					&& UserSession.goodsList
							.get(UserSession.goodsList.size() - 1) != null
					&& UserSession.goodsList
							.get(UserSession.goodsList.size() - 1)
							.size() != 0
					&& !UserSession.goodsList
							.get(UserSession.goodsList.size() - 1).equals("")) {
				activity.loadingView.setVisibility(View.VISIBLE);
				activity.listView.smoothScrollBy(90, 500);
				// Set before loadGoods, so a second idle event during the request cannot send a
				// duplicate.
				activity.isLoading =  true;
				activity.loadGoods(UserSession.goodsList
								.get(UserSession.goodsList.size() - 1)
								.get("id").toString(), activity.queryParam, "DOWN",
						null,
						null);
			}
		}
	}
}
