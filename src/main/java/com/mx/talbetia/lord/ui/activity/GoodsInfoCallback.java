package com.mx.talbetia.lord.ui.activity;

import java.util.ArrayList;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.store51442.R;

import callback.TaskCallback;
import data.DataMap;
import goodstask.GoodsInfoTask;

/**
 * Shows the GINFO reply: the goods' texts, its pictures in the pager with their dots and its
 * attributes; then asks whether its shop is open and in the mall.
 */
class GoodsInfoCallback implements TaskCallback {
	final GoodsDetailsActivity owner;
	private final GoodsInfoTask task;

	GoodsInfoCallback(GoodsDetailsActivity goodsDetailsActivity, GoodsInfoTask goodsInfoTask) {
		owner = goodsDetailsActivity;
		task = goodsInfoTask;
	}

	/**
	 * Only code 1000 with the goods fills the page. The shown price is the discount price when it
	 * isn't zero; goods without attributes are priced and stocked at once, goods with attributes
	 * once one is chosen. The points and warranty lines show when the goods have them; "onsale" N
	 * and "ended" Y keep them out of the cart, and "remain" counts down to their sale's start.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess() {
		if (task.code != 1000 || task.resultMap() == null) {
			return;
		}
		owner.goodsInfo = task.resultMap();
		owner.imageUrls = (ArrayList<String>) owner.goodsInfo.get("pics");
		owner.attributeList = (ArrayList<DataMap<String, String>>) owner.goodsInfo.get("attrs");
		String price = text("dprice");
		if (price.length() == 0 || Float.parseFloat(price) == 0) {
			price = text("price");
		} else {
			owner.originalPrice.setText(priceText(text("price")));
			owner.originalPrice.setVisibility(View.VISIBLE);
		}
		owner.goodsName.setText(text("name"));
		owner.price.setText(priceText(price));
		owner.saledView.setText(owner.getString(R.string.goods_sold, text("sold")));
		owner.amountView.setText(owner.getString(R.string.goods_stock, text("stock")));
		owner.storeName.setText(text("shop_name"));
		if (text("shop_logo").length() != 0) {
			owner.loadImage(text("shop_logo"), owner.storeLogo, null);
		}
		owner.phone = text("phone");
		owner.address = text("address");
		show(owner.sendIntegralLay, owner.sendIntegral, R.string.goods_send_integral, "integral");
		show(owner.integralPriceLay, owner.integralPrice, R.string.goods_integral_price, "integral_price");
		show(owner.warrantyLay, owner.warrantyDate, R.string.goods_warranty, "warranty");
		owner.onSale = !"N".equals(text("onsale"));
		owner.ended = "Y".equals(text("ended"));
		if (text("remain").length() != 0) {
			owner.earlyTimeLay.setVisibility(View.VISIBLE);
			new UiHandler(owner).obtainMessage(1, (int) Float.parseFloat(text("remain")), 0).sendToTarget();
		}
		owner.detailInfo.setText(text("info"));
		owner.shareTitle = text("name");
		owner.shareContent = text("info");
		owner.shareUrl = text("picture");
		if (owner.attributeList != null && owner.attributeList.size() != 0) {
			owner.attributesLay.setVisibility(View.VISIBLE);
			owner.attrLine.setVisibility(View.VISIBLE);
		} else {
			owner.selectedPrice = Float.parseFloat(price);
			owner.stock = Float.parseFloat(text("stock"));
		}
		owner.initImagePager();
		owner.initIndicator();
		owner.viewPager.setAdapter(owner.pagerAdapter);
		owner.viewPager.setOnPageChangeListener(owner.new PageChangeListener());
		owner.requestBusinessInfo(text("uid"));
		owner.requestShopInMall(text("uid"));
	}

	@Override
	public void onFailure() {
		Toast.makeText(owner, R.string.failure, Toast.LENGTH_SHORT).show();
	}

	private String text(String key) {
		return owner.goodsInfo.get(key) == null ? "" : owner.goodsInfo.get(key).toString();
	}

	/** Shows the line with the goods' value for key, when it has one. */
	private void show(View line, TextView view, int format, String key) {
		if (text(key).length() != 0) {
			view.setText(owner.getString(format, text(key)));
			line.setVisibility(View.VISIBLE);
		}
	}

	private String priceText(String price) {
		return owner.getString(R.string.currency_symbol)
				+ owner.priceFormat.format(Float.parseFloat(price));
	}
}
