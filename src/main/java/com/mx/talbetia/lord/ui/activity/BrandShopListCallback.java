/*
 * Applies a shop list reply to BrandFragment. In both cases it stops the pull refresh, clears
 * requested, hides the loading row and binds UserSession.shopList to the list view. On success
 * with code 1000 and shops, it keeps autoRefresh on so BottomScrollListener may page again, and
 * fills up to six recommended slots from the first shops. An empty list or code 1001 turns
 * autoRefresh off and shows the no-goods text. Other codes and failures leave autoRefresh as it
 * was.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.Toast;

import adapter.ShopListAdapter;
import config.UserSession;
import callback.TaskCallback;
import com.mx.store51442.R;
import task.ShopListTask;

class BrandShopListCallback implements TaskCallback {
    final BrandFragment owner;
    private final ShopListTask task;

    BrandShopListCallback(BrandFragment brandFragment, ShopListTask shopListTask) {
        owner=brandFragment;
        task = shopListTask;
    }

    @Override
    public void onSuccess() {
        // 接收成功，更新店铺列表
        /* 停止刷新 */
        owner.refreshView.onHeaderRefreshComplete();
        owner.requested = false;
        owner.loadingLayout.setVisibility(View.GONE);

        // The adapter is built only on the first reply, over the list object it is given. Later
        // replies only notify it to redraw.
        if (owner.adapter == null) {
            owner.adapter = new ShopListAdapter(owner.context, UserSession.shopList);
            owner.listView.setAdapter(owner.adapter);
        } else {
            // 通知ListView更新
            owner.adapter.notifyDataSetChanged();
        }

        // 返回码：1000正常，1001无数据
        if (task.code == 1000) {
            // 注意：在类型1000下按照角标(0,1,2,3...)匹配推荐商品项赋值数据，可能存在部分控件未被赋值的情况
            if (UserSession.shopList != null && UserSession.shopList.size() != 0) {
                // Leaving autoRefresh on lets the next stop at the list bottom request another
                // page.
                owner.autoRefresh = true;
                owner.noGoodsText.setVisibility(View.GONE);
                int count = 0;
                // The loop stops at the list size or at six, whichever comes first. For example,
                // with four shops, slots one to four are bound and slots five and six keep
                // whatever they showed before.
                while (count < UserSession.shopList.size() && count != 6) {
                    if (count == 0) {
                        owner.bindRecommendedItem(count, owner.recommendedImage1, owner.recommendedName1, UserSession.shopList);// 第一个推荐项
                    } else if (count == 1) {
                        owner.bindRecommendedItem(count, owner.recommendedImage2, owner.recommendedName2, UserSession.shopList);// 第二个
                    } else if (count == 2) {
                        owner.bindRecommendedItem(count, owner.recommendedImage3, owner.recommendedName3, UserSession.shopList);// 第三个
                    } else if (count == 3) {
                        owner.bindRecommendedItem(count, owner.recommendedImage4, owner.recommendedName4, UserSession.shopList);// 第四个
                    } else if (count == 4) {
                        owner.bindRecommendedItem(count, owner.recommendedImage5, owner.recommendedName5, UserSession.shopList);// 第五个
                    } else if (count == 5) {
                        owner.bindRecommendedItem(count, owner.recommendedImage6, owner.recommendedName6, UserSession.shopList);// 第六个
                    }
                    count++;
                }
            } else {
                // Turning autoRefresh off stops BottomScrollListener from paging past an empty
                // list.
                owner.requested = false;
                owner.autoRefresh = false;
                owner.noGoodsText.setVisibility(View.VISIBLE);
            }
        } else if (task.code == 1001) {
            // Code 1001 means no data and is handled like an empty list.
            owner.requested = false;
            owner.autoRefresh = false;
            owner.noGoodsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
        // A failure toasts and still redraws the list, but it neither shows the no-goods text nor
        // changes autoRefresh.
        Toast.makeText(owner.context, R.string.failure, Toast.LENGTH_SHORT).show();
        /* 停止刷新 */
        owner.refreshView.onHeaderRefreshComplete();
        owner.requested = false;
        owner.loadingLayout.setVisibility(View.GONE);

        // 更新店铺列表
        if (owner.adapter == null) {
            owner.adapter = new ShopListAdapter(owner.context, UserSession.shopList);
            owner.listView.setAdapter(owner.adapter);
        } else {
            // 通知ListView更新
            owner.adapter.notifyDataSetChanged();
        }

    }
}
