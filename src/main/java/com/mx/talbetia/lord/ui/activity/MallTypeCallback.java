package com.mx.talbetia.lord.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import callback.TaskCallback;
import com.mx.store51442.R;
import task.MallTypeTask;

/**
 * Fills the five hot-market slots with the first mall types of the MALLTYPE reply.
 */
class MallTypeCallback implements TaskCallback {
    final MallHomeFragment owner;
    private final MallTypeTask task;

    MallTypeCallback(MallHomeFragment mallHomeFragment, MallTypeTask mallTypeTask) {
        owner = mallHomeFragment;
        task = mallTypeTask;
    }

    @Override
    public void onSuccess() {
        if (task.code == 1000 && task.resultList() != null && task.resultList().size() != 0) {
            owner.productItems = task.resultList();
            show(owner);
        } else {
            // Lets the next onCreateView ask again.
            owner.mallTypeRequested = false;
        }
    }

    /** Shows the owner's productItems in its hot-market slots; a view made again calls it too. */
    static void show(MallHomeFragment owner) {
        // Slot n shows type n - 1, the same type its click opens.
        TextView[] names = {owner.hotMarketChildName1, owner.hotMarketChildName2,
                owner.hotMarketChildName3, owner.hotMarketChildName4, owner.hotMarketChildName5};
        TextView[] describes = {owner.hotMarketChildDescribe1, owner.hotMarketChildDescribe2,
                owner.hotMarketChildDescribe3, owner.hotMarketChildDescribe4,
                owner.hotMarketChildDescribe5};
        ImageView[] logos = {owner.hotMarketChildLogo1, owner.hotMarketChildLogo2,
                owner.hotMarketChildLogo3, owner.hotMarketChildLogo4, owner.hotMarketChildLogo5};
        for (int i = 0; i < names.length && i < owner.productItems.size(); i++) {
            owner.bindBannerItem(i, names[i], describes[i], logos[i], owner.productItems);
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(owner.context, R.string.failure, Toast.LENGTH_SHORT).show();
        owner.mallTypeRequested = false;
    }
}
