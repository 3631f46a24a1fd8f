package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the early-sale countdown of arg1 seconds as days, hours, minutes and seconds, and while the
 * fragment is active sends itself the next second one second later, down to 0.
 */
class RefreshHandler extends Handler {
    final MallHomeFragment owner;

    RefreshHandler(MallHomeFragment mallHomeFragment) {
        super();
        owner = mallHomeFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int remain = message.arg1;
        owner.earlyDay.setText(String.valueOf(remain / 86400));
        owner.earlyHour.setText(String.valueOf(remain % 86400 / 3600));
        owner.earlyMinute.setText(String.valueOf(remain % 3600 / 60));
        owner.earlySecond.setText(String.valueOf(remain % 60));
        if (owner.active && remain > 0) {
            sendMessageDelayed(obtainMessage(0, remain - 1, 0), 1000);
        }
    }
}
