/*
 * Handles the end of each GoodsListTask started by AllGoodsFragment.loadGoods, writing straight
 * into the fragment's package-visible fields. For GLIST requests it first ends the refresh header,
 * clears the loading flag and hides the footer spinner. It then creates the adapter over
 * UserSession.goodsList on the first load, or notifies the existing one on later loads. After that
 * it sets hasMore and the no-goods text from task.resultCode. Failure shows a toast and does the
 * same cleanup, so the loading flag is cleared whether the request succeeds or fails.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mx.store51442.R;

import config.UserSession;
import adapter.ProductListAdapter;
import callback.TaskCallback;
import task.GoodsListTask;

/**
 * 商品列表请求回调
 */
class GoodsLoadCallback implements TaskCallback {
	
	final AllGoodsFragment outerFragment;
	
	/** 商品请求的类型 */
	private final String requestType;
	
	/** 请求使用的上下文 */
	private final Context context;
	/** 商品请求 */
	private final GoodsListTask task;
	/**
	 * 是否为下拉刷新
	 */
	private final boolean refresh;

	/**
	 * refresh is the isRefresh value that loadGoods was called with.
	 */
	GoodsLoadCallback(AllGoodsFragment outerFragment, String requestType, Context context,
			GoodsListTask task, boolean refresh) {
		this.outerFragment = outerFragment;
		this.requestType = requestType;
		this.context = context;
		this.task = task;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess() {
		// Only GLIST requests touch the list UI. Other request types still reach the result-code
		// checks below, but those also test for GLIST and so do nothing.
		if (requestType.equals("GLIST")) {
			//隐藏下拉更新，取消进度条加载
			outerFragment.pullRefreshView.onHeaderRefreshComplete();
			outerFragment.loading = false;
			outerFragment.loadingLayout.setVisibility(View.GONE);
			
			// The adapter is built once, on the first completed load; every later load keeps it
			// and only calls notifyDataSetChanged.
			if (outerFragment.adapter == null) {
				//设定请求商品的Adapter
				outerFragment.adapter = new ProductListAdapter(context, UserSession.goodsList, "StoreActivity");
				//设定ListView对象
				outerFragment.goodsListView.setAdapter(outerFragment.adapter);
			} else {
				//刷新ListView对象的UI
				outerFragment.adapter.notifyDataSetChanged();
			}
		} 

		// Example: code 1000 with a non-empty list sets hasMore true and hides the no-goods text,
		// while code 1000 with a null or empty list sets hasMore false and shows it. Code 1001
		// always ends paging. Any other code leaves hasMore unchanged.
		if (task.resultCode == 1000) {
			if (requestType.equals("GLIST")) {
				// The check right below sets the same two fields again from the list size, so
				// after a refresh the final values depend on whether the list is empty.
				if (refresh) {
					//刷新后重置为还有更多商品
					outerFragment.hasMore =true;
					//隐藏没有对应商品的悬浮条
					outerFragment.noGoodsText.setVisibility(View.GONE);
				}
				if (UserSession.goodsList != null && UserSession.goodsList.size() != 0) {
					outerFragment.hasMore = true;
					outerFragment.noGoodsText.setVisibility(View.GONE);
				} else {
					outerFragment.hasMore = false;
					outerFragment.noGoodsText.setVisibility(View.VISIBLE);
				}
			}
		} else if (task.resultCode == 1001) {
			if (requestType.equals("GLIST")) {
				outerFragment.hasMore = false;
				outerFragment.noGoodsText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * hasMore is left unchanged here, so scrolling to the bottom again can retry the page.
	 * getResources needs the fragment to still be attached.
	 */
	@Override
	public void onFailure() {
		//网络加载请求失败
		Toast.makeText(context, outerFragment.getResources().getString(R.string.failure), Toast.LENGTH_SHORT).show();

		//隐藏下拉更新，取消进度条加载
		if (requestType.equals("GLIST")) {
			outerFragment.pullRefreshView.onHeaderRefreshComplete();
			outerFragment.loadingLayout.setVisibility(View.GONE);
			outerFragment.loading = false;

			if (outerFragment.adapter == null) {
				outerFragment.adapter = new ProductListAdapter(context, UserSession.goodsList, "StoreActivity");
				outerFragment.goodsListView.setAdapter(outerFragment.adapter);
			} else {
				outerFragment.adapter.notifyDataSetChanged();
			}
		}
	}
}
