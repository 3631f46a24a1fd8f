package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.mx.store51442.R;

import data.DataMap;

/**
 * Applies the attribute chosen in the AttributePopup (message 0): its pid, price and stock become
 * the goods' productId, selectedPrice and stock, and the texts follow. Message 1 shows the sale's
 * countdown of arg1 seconds and, while the page lives, the next second one second later.
 */
class UiHandler extends Handler {
	final GoodsDetailsActivity owner;

	UiHandler(GoodsDetailsActivity goodsDetailsActivity) {
		super();
		owner = goodsDetailsActivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == 0) {
			DataMap<String, String> attribute = (DataMap<String, String>) message.obj;
			owner.productId = attribute.get("pid");
			owner.selectedPrice = Float.parseFloat(attribute.get("price"));
			owner.stock = Float.parseFloat(attribute.get("stock"));
			owner.price.setText(owner.getString(R.string.currency_symbol)
					+ owner.priceFormat.format(owner.selectedPrice));
			owner.amountView.setText(owner.getString(R.string.goods_stock, attribute.get("stock")));
			owner.attributesView.setText(attribute.get("name"));
		} else if (message.what == 1) {
			int remain = message.arg1;
			owner.earlyDay.setText(String.valueOf(remain / 86400));
			owner.earlyHour.setText(String.valueOf(remain % 86400 / 3600));
			owner.earlyMinute.setText(String.valueOf(remain % 3600 / 60));
			owner.earlySecond.setText(String.valueOf(remain % 60));
			if (remain > 0 && !owner.isDestroyed()) {
				sendMessageDelayed(obtainMessage(1, remain - 1, 0), 1000);
			}
		}
	}
}
