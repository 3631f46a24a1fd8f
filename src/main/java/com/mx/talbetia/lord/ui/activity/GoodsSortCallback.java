package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import adapter.ProductListAdapter;
import callback.TaskCallback;
import com.mx.store51442.R;
import config.UserSession;
import request.GoodsSortTask;

/**
 * Shows a GOODSORT page of the shared UserSession.goodsSortList in the home list. A failure or a
 * 1001 reply takes the page back from pageIndex, so the same page is asked for again.
 */
class GoodsSortCallback implements TaskCallback {
    final MallHomeFragment owner;
    private final GoodsSortTask task;

    GoodsSortCallback(MallHomeFragment mallHomeFragment, GoodsSortTask goodsSortTask) {
        owner = mallHomeFragment;
        task = goodsSortTask;
    }

    @Override
    public void onSuccess() {
        /* 停止刷新 */
        owner.refreshView.onHeaderRefreshComplete();
        owner.loadingLayout.setVisibility(View.GONE);
        // The adapter is created once over the shared list, which later pages change in place.
        if (owner.goodsAdapter == null && UserSession.goodsSortList != null) {
            owner.goodsAdapter = new ProductListAdapter(owner.context,
                    UserSession.goodsSortList, "HomeShop");
            owner.goodsListView.setAdapter(owner.goodsAdapter);
        } else if (owner.goodsAdapter != null) {
            // 通知ListView更新
            owner.goodsAdapter.notifyDataSetChanged();
        }
        if (task.code == 1000) {
            owner.noGoodsText.setVisibility(View.GONE);
        } else if (task.code == 1001) {
            // 没有更多商品
            owner.noGoodsText.setVisibility(View.VISIBLE);
            owner.goodsSortRequested = false;
            owner.pageIndex--;
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(owner.context, R.string.failure, Toast.LENGTH_SHORT).show();
        /* 停止刷新 */
        owner.refreshView.onHeaderRefreshComplete();
        owner.loadingLayout.setVisibility(View.GONE);
        owner.goodsSortRequested = false;
        owner.pageIndex--;
    }
}
