/*
 * Callback for a goods-page request in CommonGoodsListActivity that shows results with a
 * ProductListAdapter. It first clears the loading state, then acts on the response code captured
 * at construction: 1000 shows the data, and 1001 ends paging.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store51442.R;

import adapter.ProductListAdapter;
import callback.TaskCallback;
import config.UserSession;
import entity.ResponseStatus;

class GoodsListAdapterLoadListener implements TaskCallback {
	
	final CommonGoodsListActivity activity;
	private final ResponseStatus response; 
	
	GoodsListAdapterLoadListener(CommonGoodsListActivity activity, ResponseStatus response)
	{
		this.activity =  activity;
		this.response = response;
	}

	@Override
	public void onSuccess() {

		// Cleared on both paths so that CommonGoodsScrollListener can trigger the next page.
		activity.isLoading= false;
		activity.loadingView.setVisibility(View.GONE);
		if (this.response.code == 1000) {

			// The first page creates the adapter over UserSession.goodsList; later pages only
			// notify it and scroll the list 90 pixels over 500 ms.
			if (activity.productAdapter == null) {
				activity.productAdapter = new ProductListAdapter(
						activity, UserSession
								.goodsList,"SearchActivity");
				activity.listView.setAdapter(activity.productAdapter);
			} else {
				activity.productAdapter.notifyDataSetChanged();
				activity.listView.smoothScrollBy(90, 500);
			}
		} else if (this.response.code == 1001) {
			// With hasMore false, the scroll listener stops loading; the empty view appears only
			// if no goods list was ever loaded.
			activity.hasMore =  false;
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.no_more_data),
					Toast.LENGTH_SHORT).show();
			if (UserSession.goodsList == null) {
				activity.emptyView.setVisibility(View.VISIBLE);
			}
			activity.noMoreView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure() {
		
		// hasMore is left unchanged, so the next scroll to the bottom tries again.
		activity.isLoading =  false;
		activity.loadingView.setVisibility(View.GONE);
		Toast.makeText(
				activity,
				activity.getResources().getString(R.string.failure),
				Toast.LENGTH_SHORT).show();
		if (UserSession.goodsList == null) {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}

}
