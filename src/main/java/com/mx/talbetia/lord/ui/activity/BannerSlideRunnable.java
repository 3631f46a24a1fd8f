package com.mx.talbetia.lord.ui.activity;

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
                // The page to show is the index now: the next advanceBanner steps it at once.
                owner.scrollHandler.obtainMessage(0, owner.bannerIndex.get(), 0).sendToTarget();
            }
        }
    }
}
