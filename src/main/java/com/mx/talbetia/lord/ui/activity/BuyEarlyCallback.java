package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.talbetia.lord.ui.view.ImageLoader;
import callback.TaskCallback;
import com.mx.store51442.R;
import config.UserSession;
import data.DataMap;
import task.BuyEarlyTask;

/**
 * Shows the early sale of UserSession.buyEarlyInfo (picture, name, prices) and starts its
 * countdown from the seconds in "remain".
 */
class BuyEarlyCallback implements TaskCallback {
    final MallHomeFragment owner;
    private final BuyEarlyTask task;

    BuyEarlyCallback(MallHomeFragment mallHomeFragment, BuyEarlyTask buyEarlyTask) {
        owner = mallHomeFragment;
        task = buyEarlyTask;
    }

    @Override
    public void onSuccess() {
        DataMap<String, Object> sale = UserSession.buyEarlyInfo;
        if (task.code == 1000 && sale != null) {
            show(owner, sale);
            if (sale.get("remain") != null) {
                int remain = Double.valueOf(sale.get("remain").toString()).intValue();
                owner.refreshHandler.sendMessage(owner.refreshHandler.obtainMessage(0, remain, 0));
            }
        } else {
            // Lets the next onCreateView ask again.
            owner.buyEarlyRequested = false;
        }
    }

    /**
     * Shows the early sale's picture, name and prices; a view made again calls it too, while the
     * countdown already running goes on in the new views.
     */
    static void show(MallHomeFragment owner, DataMap<String, Object> sale) {
        String currency = owner.context.getString(R.string.currency_symbol);
        if (sale.get("picture") != null) {
            ImageLoader.display(sale.get("picture").toString(), owner.earlyLogo, null);
        }
        if (sale.get("name") != null) {
            owner.earlyDescribe.setText(sale.get("name").toString());
        }
        if (sale.get("price") != null) {
            owner.earlyOriginalPrice.setText(currency + sale.get("price"));
        }
        if (sale.get("dprice") != null) {
            owner.earlyDiscountPrice.setText(currency + sale.get("dprice"));
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(owner.context, R.string.failure, Toast.LENGTH_SHORT).show();
        owner.buyEarlyRequested = false;
    }
}
