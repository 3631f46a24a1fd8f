package com.mx.talbetia.lord.ui.activity;

import android.widget.ImageView;
import android.widget.Toast;

import com.mx.talbetia.lord.ui.view.ImageLoader;
import callback.TaskCallback;
import com.mx.store51442.R;
import task.ShopListTask;

/**
 * Fills the brand street with the stores of the SHOPLIST reply: the first seven logos, and the
 * names of the second and third stores.
 */
class ShopListCallback implements TaskCallback {
    final MallHomeFragment owner;
    private final ShopListTask task;

    ShopListCallback(MallHomeFragment mallHomeFragment, ShopListTask shopListTask) {
        owner = mallHomeFragment;
        task = shopListTask;
    }

    @Override
    public void onSuccess() {
        if (task.code == 1000 && task.resultList() != null && task.resultList().size() != 0) {
            owner.homeShopItems = task.resultList();
            show(owner);
        } else {
            // Lets the next onCreateView ask again.
            owner.shopListRequested = false;
        }
    }

    /** Shows the owner's homeShopItems in its brand street; a view made again calls it too. */
    static void show(MallHomeFragment owner) {
        // Logo n shows store n - 1, the same store its click opens.
        ImageView[] logos = {owner.brandLogo1, owner.brandLogo2, owner.brandLogo3,
                owner.brandLogo4, owner.brandLogo5, owner.brandLogo6, owner.brandLogo7};
        for (int i = 0; i < logos.length && i < owner.homeShopItems.size(); i++) {
            if (owner.homeShopItems.get(i).get("pic") != null) {
                ImageLoader.display(owner.homeShopItems.get(i).get("pic").toString(),
                        logos[i], null);
            }
        }
        if (owner.homeShopItems.size() > 1 && owner.homeShopItems.get(1).get("app_name") != null) {
            owner.brandName2.setText(owner.homeShopItems.get(1).get("app_name").toString());
        }
        if (owner.homeShopItems.size() > 2 && owner.homeShopItems.get(2).get("app_name") != null) {
            owner.brandName3.setText(owner.homeShopItems.get(2).get("app_name").toString());
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(owner.context, R.string.failure, Toast.LENGTH_SHORT).show();
        owner.shopListRequested = false;
    }
}
