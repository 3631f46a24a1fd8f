package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import config.UserSession;

/**
 * Loads the next page of the home goods once the list stops at its end.
 */
class GoodsListScrollListener implements OnScrollListener {
    final MallHomeFragment owner;

    GoodsListScrollListener(MallHomeFragment mallHomeFragment) {
        owner = mallHomeFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer's loading bar stays shown while a page is on its way, so a page is asked for
        // only once.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1
                && UserSession.goodsSortList != null
                && owner.loadingLayout.getVisibility() != View.VISIBLE) {
            owner.loadingLayout.setVisibility(View.VISIBLE);
            owner.pageIndex++;
            owner.loadGoodsSort(owner.pageIndex, null, false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }
}
