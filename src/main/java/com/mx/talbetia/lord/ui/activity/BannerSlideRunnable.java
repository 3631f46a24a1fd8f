package com.mx.talbetia.lord.ui.activity;

import java.util.concurrent.CountDownLatch;

/**
 * Moves the banner on by one page every two seconds while the fragment is active. It waits until
 * the pager has its adapter, so the dots that advanceBanner counts exist.
 */
class BannerSlideRunnable implements Runnable {
    final MallHomeFragment owner;

    BannerSlideRunnable(MallHomeFragment mallHomeFragment) {
        owner = mallHomeFragment;
    }

    @Override
    public void run() {
        while (owner.active) {
            if (owner.viewPager.getAdapter() == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            } else {
                owner.advanceBanner();
                // Shows the index as it is now, and steps again only once the page is shown,
                // since showing it sets the index too (onPageSelected).
                CountDownLatch shown = new CountDownLatch(1);
                owner.scrollHandler.obtainMessage(0, owner.bannerIndex.get(), 0, shown).sendToTarget();
                try {
                    shown.await();
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
