package com.mx.talbetia.lord.ui.activity;

/**
 * Reads the cached home banners off the UI thread, then builds the banner pages, their dots and
 * the pager's adapter on the UI thread, unless the fragment was destroyed meanwhile.
 */
class BannerRefreshThread extends Thread {
    final MallHomeFragment owner;

    BannerRefreshThread(MallHomeFragment mallHomeFragment) {
        owner = mallHomeFragment;
    }

    @Override
    public void run() {
        owner.loadHomeCache();
        owner.scrollHandler.post(new Runnable() {
            @Override
            public void run() {
                if (owner.active) {
                    owner.buildBannerViews();
                    owner.buildIndicatorDots();
                    owner.viewPager.setAdapter(owner.bannerAdapter);
                    owner.viewPager.setOnPageChangeListener(owner.new BannerPageChangeListener());
                }
            }
        });
    }
}
