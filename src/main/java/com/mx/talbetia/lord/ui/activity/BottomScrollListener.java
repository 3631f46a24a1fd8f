/*
 * Loads the next page of shops when the BrandFragment list comes to rest on its last row. It sets
 * the fragment's requested flag and shows the loading row. It then asks for shops after the uid of
 * the last entry in UserSession.shopList. BrandShopListCallback clears requested when the reply or
 * failure arrives, and autoRefresh, which that callback turns off on an empty reply, stops further
 * paging.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import config.UserSession;

/**
 * 滚动到列表底部时加载更多店铺
 */
class BottomScrollListener implements OnScrollListener {
    final BrandFragment owner;

    BottomScrollListener(BrandFragment brandFragment) {
       owner=brandFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Checking only when scrolling stops gives at most one request per stop, not one per
        // scroll frame.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == (view.getCount() - 1) && UserSession.shopList != null && owner.autoRefresh) {
                // The requested flag blocks a second page request while one is still pending.
                if (!owner.requested) {
                    owner.requested = true;
                    owner.loadingLayout.setVisibility(View.VISIBLE);
                    // Nudges the list 90 pixels over 500 ms once the loading row is shown.
                    owner.listView.smoothScrollBy(90, 500);
                    // 以最后一个item的uid作为偏移量
                    if (UserSession.shopList.size() != 0 && UserSession.shopList.get(UserSession.shopList.size() - 1) != null
                            && UserSession.shopList.get(UserSession.shopList.size() - 1).size() != 0 &&
                            UserSession.shopList.get(UserSession.shopList.size() - 1).get("uid") != null &&
                            !UserSession.shopList.get(UserSession.shopList.size() - 1).get("uid").equals("")) {
                        String offset = UserSession.shopList.get(UserSession.shopList.size() - 1).get("uid").toString();
                        // The uid of the last shop is the paging offset. For example, if the last
                        // shop's uid is "57", the next page is asked for after "57".
                        owner.loadShopList("0", offset, "DOWN", null, false);
                    } else {
                        // No uid to page after: nothing is loading.
                        owner.requested = false;
                        // No request is made here, so the flag and loading row are reset at once.
                        // Otherwise paging would stay blocked until a reply that never comes.
                        owner.loadingLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
