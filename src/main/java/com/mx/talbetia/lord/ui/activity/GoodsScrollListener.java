/*
 * Loads the next page of goods when the list stops scrolling with its last row visible. The
 * fragment's loading and hasMore flags allow one paging request at a time and stop paging once the
 * end has been reached. Each page request asks for the goods after the id of the last item in
 * UserSession.goodsList, with action "DOWN". When hasMore blocks paging, the no-goods footer text
 * is shown instead.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import config.UserSession;

/**
 * 滑动事件监听类
 * 
 */
class GoodsScrollListener implements OnScrollListener{
	final AllGoodsFragment outerFragment;
	
	GoodsScrollListener(AllGoodsFragment outerFragment){
		this.outerFragment = outerFragment;
	}
	
	/**
	 * Paging is triggered here, on the switch to idle, rather than in onScroll, so one fling
	 * causes at most one check.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		/** 停止滚动且已滑到列表底部时加载下一页商品. */
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// getCount includes the footer row. Example: with 20 goods the count is 21, and the
			// check passes when last visible position 20, the footer, is on screen.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// Setting loading true before the request blocks a second idle event from sending
				// a duplicate page request while this one is pending.
				if (UserSession.goodsList != null && outerFragment.hasMore
						&& !outerFragment.loading) {
					//正加载商品
					outerFragment.loading = true;
					//显示请求中的悬浮条
					outerFragment.loadingLayout.setVisibility(View.VISIBLE);
					// Scrolls the list by 90 pixels over 500 ms right after the spinner is made
					// visible.
					outerFragment.goodsListView.smoothScrollBy(90, 500);
					
					//执行下一次加载商品的请求
					if (UserSession.goodsList.size() != 0
							&& UserSession.goodsList.get(UserSession.goodsList.size() - 1) != null
							&& UserSession.goodsList.get(UserSession.goodsList.size() - 1).size() != 0
							&& UserSession.goodsList.get(UserSession.goodsList.size() - 1).get("id") != null
							&& !UserSession.goodsList.get(UserSession.goodsList.size() - 1).get("id").equals("")) {
						
						// The paging cursor is the last item's id, converted with toString because
						// the map values are not typed as strings.
						outerFragment.loadGoods(outerFragment.context, UserSession.goodsList.get(UserSession.goodsList.size() - 1).get("id").toString(), "DOWN", "GLIST",
								null, false);
					} else {
						// No id to page after: nothing is loading.
						outerFragment.loading = false;
						outerFragment.loadingLayout.setVisibility(View.GONE);
					}
				} else if (!outerFragment.loading) {
					//显示无货物的悬浮条
					outerFragment.noGoodsText.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * Left empty; all paging logic runs in onScrollStateChanged.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
}
