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
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A next page loads only when scrolling stops with the last row visible, more data is
		// expected, no load is running, and listType is 1.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			AbsListView lv = view;
			int lastPot = lv.getLastVisiblePosition();
			int count = lv.getCount() - 1;
			// The last goodsList entry must be non-empty, because its "id" is sent as the paging
			// cursor with direction "DOWN".
			if (lastPot == count && UserSession.goodsList != null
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
				// This is set before the request so that further idle events cannot start a second
				// load.
				activity.isLoading =  true;
				activity.loadGoods((String) UserSession.goodsList
								.get(UserSession.goodsList.size() - 1)
								.get("id").toString(), activity.queryParam, "DOWN",
						null,
						null);
			}
		}
	}
}
