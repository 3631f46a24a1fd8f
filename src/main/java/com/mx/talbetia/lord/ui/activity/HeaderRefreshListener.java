package com.mx.talbetia.lord.ui.activity;

import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;

/**
 * Pulling the home list down reloads the goods from their first page.
 */
class HeaderRefreshListener implements NewPullToRefreshView.PullRefreshListener {
    final MallHomeFragment owner;

    HeaderRefreshListener(MallHomeFragment mallHomeFragment) {
        owner = mallHomeFragment;
    }

    @Override
    public void onHeaderRefresh(NewPullToRefreshView view) {
        owner.pageIndex = 1;
        owner.loadGoodsSort(owner.pageIndex, null, true);
    }
}
