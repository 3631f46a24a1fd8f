package com.mx.talbetia.lord.ui.activity;

import java.util.concurrent.CountDownLatch;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the banner page that the message carries in arg1, on the UI thread, for as long as the
 * fragment is active, then counts down the latch that BannerSlideRunnable waits on.
 */
class ScrollHandler extends Handler {
    final MallHomeFragment owner;

    ScrollHandler(MallHomeFragment mallHomeFragment) {
        super();
        owner = mallHomeFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (owner.active) {
            owner.viewPager.setCurrentItem(message.arg1);
        }
        ((CountDownLatch) message.obj).countDown();
    }
}
