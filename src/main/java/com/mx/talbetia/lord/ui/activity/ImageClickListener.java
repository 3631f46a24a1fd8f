package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * A picture of the goods' pager: opens the goods' graphic details, as the 图文详情 button does.
 */
class ImageClickListener implements View.OnClickListener {

	ImageClickListener(GoodsDetailsActivity.PageAdapter pageAdapter, int position) {
	}

	@Override
	public void onClick(View v) {
		// The pictures are made with the details page as their context.
		GoodsDetailsActivity activity = (GoodsDetailsActivity) v.getContext();
		Intent intent = new Intent(activity, HtmlGraphicDetailsActivity.class);
		intent.putExtra("uid", activity.goodsInfo.get("uid").toString());
		intent.putExtra("id", activity.goodsInfo.get("id").toString());
		activity.startActivity(intent);
	}
}
