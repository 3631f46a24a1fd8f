/*
 * Turns a pull-down into a first-page GLIST request with isRefresh true and a null layout. While
 * UserSession.goodsList is still null, a pull sends no request.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

import config.UserSession;

/**
 * 监听下拉事件
 */
class GoodsRefreshListener implements NewPullToRefreshView.PullRefreshListener{
	final AllGoodsFragment outerFragment;
	
	GoodsRefreshListener(AllGoodsFragment outerFragment){
		this.outerFragment = outerFragment;
	}

	@Override
	public void onHeaderRefresh(NewPullToRefreshView view) {
		//下拉刷新
		if (UserSession.goodsList!=null) {
			outerFragment.loadGoods(outerFragment.context, "", "", "GLIST", null, true);
		}
	}
}
