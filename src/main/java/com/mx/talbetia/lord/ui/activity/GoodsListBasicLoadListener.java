/*
 * Callback for a goods-page request in CommonGoodsListActivity that shows results with a
 * BasicGoodsAdapter. It clears the loading state, then acts on the response code captured at
 * construction: 1000 shows the data, and 1001 ends paging.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.mx.store51442.R;

import adapter.BasicGoodsAdapter;
import callback.TaskCallback;
import config.UserSession;
import entity.ResponseStatus;

class GoodsListBasicLoadListener implements TaskCallback {
	
	final CommonGoodsListActivity activity;
	private final ResponseStatus response; 
	
	GoodsListBasicLoadListener(CommonGoodsListActivity activity, ResponseStatus response)
	{
		this.activity =  activity;
		this.response = response;
	}

	@Override
	public void onSuccess() {
		activity.isLoading= false;
		activity.loadingView.setVisibility(View.GONE);
		if (this.response.code == 1000) {
			// The first page creates the adapter over UserSession.goodsList; later pages only
			// notify it and scroll 90 pixels over 500 ms.
			if (activity.basicAdapter == null) {
				activity.basicAdapter = new BasicGoodsAdapter(activity,
						UserSession.goodsList);
				activity.listView.setAdapter(activity.basicAdapter);
			} else {
				activity.basicAdapter.notifyDataSetChanged();
				activity.listView.smoothScrollBy(90, 500);
			}
		} else if (this.response.code == 1001) {
			// Stops further scroll loads; the empty view shows only when nothing was ever loaded.
			activity.hasMore = false;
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
		// hasMore is kept, so reaching the bottom again retries the load.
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
