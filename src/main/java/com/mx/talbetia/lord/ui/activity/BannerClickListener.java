package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

import data.DataMap;

/**
 * Opens the event of a tapped banner page (from "homeShop") when its banner item has an id.
 */
class BannerClickListener implements View.OnClickListener {
    final MallHomeFragment owner;
    private final int position;

    BannerClickListener(MallHomeFragment mallHomeFragment, int position) {
        owner = mallHomeFragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The default picture shown without banner data has no item, and opens nothing.
        if (owner.bannerItems != null && position < owner.bannerItems.size()) {
            DataMap<String, Object> item = owner.bannerItems.get(position);
            if (item.get("id") != null && !item.get("id").equals("")) {
                Intent eventDetailIntent = new Intent(owner.context, MallEventActivity.class);
                eventDetailIntent.putExtra("id", item.get("id").toString());
                eventDetailIntent.putExtra("from", "homeShop");
                owner.startActivity(eventDetailIntent);
            }
        }
    }
}
