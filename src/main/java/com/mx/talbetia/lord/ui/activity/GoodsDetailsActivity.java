/*
 * Shows one goods item. onCreate reads the gid and pid extras, binds the views in initViews, then
 * sends a GINFO request whose result goes to a GoodsInfoCallback. The image gallery is built in
 * two steps, initImagePager and then initIndicator, because the dot array is sized from the image
 * view list. PageChangeListener keeps the dots in step with the pager and opens the graphic
 * details page when the user drags past the last image. onClick handles every button; the cart and
 * buy paths are gated by the fields onSale, ended, selectedPrice, stock and goodsInfo, plus the
 * login token in UserSession. Each request is a map holding a request name and a param map, turned
 * into a string by RequestBuilder and run by a task with a callback object.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.RequestBuilder;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.LoadingDialog;
import com.mx.store51442.R;

import carttask.AddCartTask;
import config.AppConfig;
import config.UserSession;
import data.DataMap;
import favorite.FavAddTask;
import goodstask.GoodsInfoTask;
import popup.AttributePopup;
import share.ShareHelper;
import request.AsyncRequest;
import shoptask.ShopInMallTask;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情
 * 
 */
public class GoodsDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Header buttons; both are wired to onClick in initViews.
	 */
	private RelativeLayout returnBtn, shareBtn;
	private TextView titleView;
	/**
	 * Stays null in the code here; the back button and onDestroy dismiss it only when it has been
	 * set.
	 */
	LoadingDialog loadingDialog = null;
	/**
	 * One indicator dot per gallery page, rebuilt by initIndicator; PageChangeListener indexes it
	 * by page position, so its length must match the adapter's page count.
	 */
	private ImageView[] dots;
	private ImageView dot;
	/**
	 * Gallery pages, one ImageView per image URL, shared by initImagePager, initIndicator and
	 * PageAdapter.
	 */
	private List<View> imageViews = null;
	View rootView;
	RelativeLayout buyLay, addToCartLay, warrantyLay,
			attributesLay, businessLay, inMallLay, sendIntegralLay,integralPriceLay;
	private RelativeLayout kefuLay;
	LinearLayout earlyTimeLay;
	TextView goodsName, price, detailInfo,
			storeName, amountView, saledView, earlyDay, earlyHour,
			earlyMinute, earlySecond, warrantyDate, attributesView, attrLine, sendIntegral,integralPrice;
	private TextView graphicDetails;
	float touchDownX = 0, touchDownY = 0, touchX = 0, touchY = 0;
	/**
	 * A UiHandler bound to this activity, created in initViews and handed to AttributePopup.
	 */
	private Handler handler;
	ViewPager viewPager;
	ImageView storeLogo, soldLabels;
	private RelativeLayout collectionLay;
	/**
	 * Two fixed decimals, so 12.5 formats as "12.50" and 3 as "3.00".
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");
	/**
	 * Goods data keyed by names such as "id", "uid" and "shop_name". The graphic details, store,
	 * collection and buy paths test it for null before use.
	 */
	DataMap<String, Object> goodsInfo = null;
	ArrayList<String> imageUrls = null;
	/**
	 * Contact and share values start empty; the contact button falls back to the session user's
	 * phone and address while these stay empty.
	 */
	String phone = "", address = "", shareTitle = "", shareContent = "",
			shareUrl = "";
	/**
	 * Both must be above zero for add to cart; buy rejects a price of exactly zero and stock of
	 * zero or less.
	 */
	float selectedPrice = 0, stock = 0;
	/**
	 * Sent as "pid" in the info, favorite and cart requests and handed to the attribute popup.
	 */
	String productId = "";
	String goodsId;
	private AttributePopup attributePopup;
	/**
	 * Attribute rows for the popup; the popup opens only when this list is non-null and non-empty.
	 */
	ArrayList<DataMap<String, String>> attributeList = null;
	PageAdapter pagerAdapter;
	/**
	 * Both flags are checked first by the cart and buy buttons, before price, stock or login;
	 * ended shows the closing-time message and a false onSale shows the not-yet-available message.
	 */
	boolean ended = false;
	boolean onSale = true;

	@SuppressLint("InflateParams")
	private void initViews() {
		// rootView is passed as the layout to the info, business, favorite and cart tasks, so
		// initViews must run before any request.
		rootView = findViewById(R.id.goods_details_lay);
		returnBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
		shareBtn = (RelativeLayout) findViewById(R.id.right_share_btn);
		// The share button is made visible here.
		shareBtn.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.the_title);
		titleView.setText(getResources().getString(R.string.goods_details));
		viewPager = (ViewPager) findViewById(R.id.viewpager2);
		goodsName = (TextView) findViewById(R.id.detail_goods_name);
		price = (TextView) findViewById(R.id.detail_price);
		sendIntegralLay = (RelativeLayout) findViewById(R.id.send_integral_title);
		sendIntegral = (TextView) findViewById(R.id.detail_send_integral);
		integralPriceLay = (RelativeLayout) findViewById(R.id.the_integral_price);
		integralPrice = (TextView) findViewById(R.id.integral_price);
		originalPrice = (TextView) findViewById(R.id.original_price);
		saledView = (TextView) findViewById(R.id.detail_saled);
		amountView = (TextView) findViewById(R.id.detail_amount);
		storeLogo = (ImageView) findViewById(R.id.store_log);
		storeName = (TextView) findViewById(R.id.store_name);
		warrantyLay = (RelativeLayout) findViewById(R.id.warranty_in);
		warrantyDate = (TextView) findViewById(R.id.warranty_date);
		detailInfo = (TextView) findViewById(R.id.detail_info);
		earlyTimeLay = (LinearLayout) findViewById(R.id.start_early_time);
		earlyDay = (TextView) findViewById(R.id.start_early_day);
		earlyHour = (TextView) findViewById(R.id.start_early_hour);
		earlyMinute = (TextView) findViewById(R.id.start_early_minute);
		earlySecond = (TextView) findViewById(R.id.start_early_second);
		businessLay = (RelativeLayout) findViewById(R.id.shop_business_lay);
		inMallLay = (RelativeLayout) findViewById(R.id.shop_isinmall_lay);
		attributesLay = (RelativeLayout) findViewById(R.id.shop_attributes_lay);
		attributesView = (TextView) findViewById(R.id.shop_attributes);
		attrLine = (TextView) findViewById(R.id.attr_line);
		graphicDetails = (TextView) findViewById(R.id.graphic_details);
		kefuLay = (RelativeLayout) findViewById(R.id.kefu);
		collectionLay = (RelativeLayout) findViewById(R.id.collection);
		addToCartLay = (RelativeLayout) findViewById(R.id.addto_cart);
		buyLay = (RelativeLayout) findViewById(R.id.buy);
		soldLabels = (ImageView) findViewById(R.id.sold_labels);
		returnBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		storeName.setOnClickListener(this);
		graphicDetails.setOnClickListener(this);
		kefuLay.setOnClickListener(this);
		collectionLay.setOnClickListener(this);
		addToCartLay.setOnClickListener(this);
		buyLay.setOnClickListener(this);
		attributesView.setOnClickListener(this);
		// Created last, after all views are bound.
		handler = new UiHandler(this);
	}

	/**
	 * Bound in initViews alongside the other price views.
	 */
	TextView originalPrice;

	@SuppressWarnings({ "unchecked" })
	final void requestBusinessInfo(String shopId) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("uid", shopId);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "BUSINESS");
		map.put("param", param);
		String requestJson = RequestBuilder.build(map);
		Log.i("resultString", "map 商品详情.打烊== " + map);
		AsyncRequest asyncRequest = new AsyncRequest("", GoodsDetailsActivity.this,
				(ViewGroup) rootView, requestJson);
		asyncRequest.execute(new BusinessInfoCallback(this, asyncRequest));
	}

	/**
	 * Serves the prebuilt image views directly, so each page object is the view itself.
	 */
	final class PageAdapter extends PagerAdapter {
		List<View> views = null;

		public PageAdapter(List<View> imageViews) {
			views = imageViews;
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(views.get(position), 0);
			views.get(position).setOnClickListener(
					new ImageClickListener(this, position));
			return views.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity test works because instantiateItem returns the page view as its key.
			return view == object;
		}

		@Override
		public int getCount() {
			return views.size();
		}
	}

	final class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Last state from onPageScrollStateChanged; onPageScrolled also clears it to 0 after
		 * opening the details page.
		 */
		int scrollState;

		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < dots.length; i++) {
				dots[position].setBackgroundResource(R.drawable.ad_radio_checked);
				if (position != i) {
					dots[i].setBackgroundResource(R.drawable.ad_radio_normal2);
				}
			}
		}

		@SuppressWarnings("static-access")
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Dragging past the last image opens the graphic details page. position != 0 keeps a
			// one-image gallery from triggering it, and both the goods id and the shop uid must be
			// present.
			if (position == dots.length - 1 && position != 0 && scrollState == ViewPager.SCROLL_STATE_DRAGGING
					&& goodsInfo != null && goodsInfo.get("id") != null
					&& !goodsInfo.get("id").equals("")
					&& goodsInfo.get("uid") != null
					&& !goodsInfo.get("uid").equals("")) {
				Intent intent = new Intent();
				intent.setClass(GoodsDetailsActivity.this,
						HtmlGraphicDetailsActivity.class);
				intent.putExtra("uid", goodsInfo.get("uid").toString());
				intent.putExtra("id", goodsInfo.get("id").toString());
				startActivity(intent);
				// Opens them once a drag, though the drag goes on calling onPageScrolled.
				scrollState = 0;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			scrollState = state;
		}
	}

	@SuppressLint("InflateParams")
	final void initImagePager() {
		if (imageViews != null) {
			imageViews = null;
		}
		imageViews = new ArrayList<View>();
		int size = 0;
		// The size test skips a null or empty URL list, which leaves the adapter with zero pages.
		if (imageUrls != null && size != imageUrls.size()
				&& !imageUrls.equals("")) {
			for (int i = 0; i < imageUrls.size(); i++) {
				ImageView imgView = new ImageView(this);
				imgView.setScaleType(ImageView.ScaleType.FIT_XY);
				// The view starts as FIT_XY; FIT_CENTER goes to the load listener and does not
				// change the view here.
				loadImage(imageUrls.get(i), imgView, ImageView.ScaleType.FIT_CENTER);
				imageViews.add(imgView);
			}
		}
		pagerAdapter = new PageAdapter(imageViews);
	}

	@SuppressWarnings("static-access")
	final void initIndicator() {
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		if (group != null) {
			// Clears dots left from an earlier build so a reload does not stack two rows.
			group.removeAllViews();
		}
		if (dots != null) {
			dots = null;
		}
		dots = new ImageView[imageViews.size()];
		for (int i = 0; i < imageViews.size(); i++) {
			dot = new ImageView(this);
			// The LinearLayout params take width and height 10 from the wrapped params, in pixels,
			// with 5-pixel gaps on each side.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					new RelativeLayout.LayoutParams(10, 10));
			params.setMargins(5, 0, 5, 0);
			dot.setLayoutParams(params);
			dots[i] = dot;
			// The first dot starts checked to match page 0 before any page change.
			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.ad_radio_checked);
			} else {
				dots[i].setBackgroundResource(R.drawable.ad_radio_normal2);
			}
			group.addView(dots[i]);
		}
	}

	@SuppressWarnings("unchecked")
	public void requestGoodsInfo(ViewGroup layout, String gid, boolean fromSale,
			String productId) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("mid", AppConfig.mid);
		param.put("gid", gid);
		param.put("pid", productId);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "GINFO");
		map.put("param", param);
		String requestJson = RequestBuilder.build(map);
		Log.i("resultString", "map 商品详情== " + map);
		GoodsInfoTask task = new GoodsInfoTask("", this, layout, requestJson);
		task.execute(new GoodsInfoCallback(this, task));
	}

	/**
	 * Uses the application-wide image loader and display options, with an ImageLoadListener that
	 * holds the given scale type.
	 */
	final void loadImage(String imageUrl, ImageView imgView, final ImageView.ScaleType scaleType) {
		MyApplication.getInstance().imageLoader.displayImage(imageUrl, imgView, 
				MyApplication.getInstance().displayOptions, new ImageLoadListener(this, scaleType));
	}
	
	@SuppressWarnings("unchecked")
	final void requestShopInMall(String shopId) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("sid", shopId);
		param.put("mid", AppConfig.mid);
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "SHOPINMALL");
		requestMap.put("param", param);
		String requestString = RequestBuilder.build(requestMap);
		ShopInMallTask task = new ShopInMallTask("", GoodsDetailsActivity.this,
				requestString);
		task.execute(new ShopInMallCallback(this, task));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btn:// 返回
			ImageLoader.animateClick(returnBtn, 0.75f);
			// Dismisses the dialog before finishing so it is not left attached to a closing
			// window.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			finish();
			break;
		case R.id.kefu:// 客服
			ImageLoader.animateClick(kefuLay, 0.75f);
			String p = "",a = "";
			// Phone and address are resolved separately: each uses this screen's field when
			// non-empty, otherwise the logged-in user's session value, otherwise empty.
			if (address != null && !address.equals("")) {
				a = address;
			} else if (UserSession.userInfo != null
					&& UserSession.userInfo.size() != 0
					&& UserSession.userInfo.get("address") != null
					&& !UserSession.userInfo.get("address").equals("")) {
				a = UserSession.userInfo.get("address");
			}
			if (phone != null && !phone.equals("")) {
				p = phone;
			} else if (UserSession.userInfo != null
					&& UserSession.userInfo.size() != 0
					&& UserSession.userInfo.get("phone") != null
					&& !UserSession.userInfo.get("phone").equals("")) {
				p = UserSession.userInfo.get("phone");
			}
			ImageLoader.showContact(this, p, a);
			break;
		case R.id.shop_attributes:
			ImageLoader.animateClick(attributesView, 0.95f);
			// A new popup is built on each tap with the current productId and the UI handler, then
			// anchored at the bottom centre of the root layout.
			if (attributeList != null && attributeList.size() != 0 && !attributeList.equals("")) {
				attributePopup = new AttributePopup(GoodsDetailsActivity.this, handler,
						attributeList, productId);
				attributePopup.showAtLocation(
						(View) findViewById(R.id.goods_details_lay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
						0);
			}
			break;
		case R.id.store_name:// 跳转到店铺
			// Needs both the shop uid and shop name, because the store screen gets the name as an
			// extra and the uid through AppConfig.
			if (goodsInfo != null && !goodsInfo.equals("")
					&& goodsInfo.get("uid") != null
					&& !goodsInfo.get("uid").equals("")
					&& goodsInfo.get("shop_name") != null
					&& !goodsInfo.get("shop_name").equals("")) {
				ImageLoader.animateClick(storeName, 0.95f);
				// Both branches leave the goods' shop uid in the shared AppConfig.uid,
				// replacing any store set earlier.
				if (AppConfig.uid != null && !AppConfig.uid.equals("")) {
					AppConfig.uid = "";
					AppConfig.uid = goodsInfo.get("uid").toString();
				} else {
					AppConfig.uid = goodsInfo.get("uid").toString();
				}
				Intent intent = new Intent(GoodsDetailsActivity.this,
						HomeStoreActivity.class);
				intent.putExtra("FROM_LAY", "HOMESHOP");
				intent.putExtra("store_name", goodsInfo.get("shop_name")
						.toString());
				startActivity(intent);
				// Finishing takes this screen off the back stack, so back from the store does not
				// return here.
				finish();
			}
			break;
		case R.id.graphic_details:// 图文详情
			ImageLoader.animateClick(graphicDetails, 0.75f);
			// Same id and uid check as the swipe path in PageChangeListener.
			if (goodsInfo != null && goodsInfo.get("id") != null
					&& !goodsInfo.get("id").equals("")
					&& goodsInfo.get("uid") != null
					&& !goodsInfo.get("uid").equals("")) {
				Intent intent = new Intent();
				intent.setClass(GoodsDetailsActivity.this,
						HtmlGraphicDetailsActivity.class);
				intent.putExtra("uid", goodsInfo.get("uid").toString());
				intent.putExtra("id", goodsInfo.get("id").toString());
				startActivity(intent);
			}
			break;
		case R.id.collection: // 加入收藏
			ImageLoader.animateClick(collectionLay, 0.75f);
			// A missing or empty token sends the user to login, tagged "from" GoodsDetails, and no
			// request is sent.
			if (UserSession.userInfo == null
					|| UserSession.userInfo.get("token") == null
					|| UserSession.userInfo.get("token").length() == 0) {
				Intent intent = new Intent(GoodsDetailsActivity.this,
						LoginActivity.class);
				intent.putExtra("from", "GoodsDetails");
				startActivity(intent);
				return;
			}
			// Nothing can be collected until the goods have loaded.
			if (goodsInfo == null) {
				return;
			}
			HashMap<String, String> params1 = new HashMap<String, String>();
			params1.put("mid", AppConfig.mid);
			// The favorite request carries the goods id as "oid", type "1" and the current product
			// id.
			params1.put("oid", goodsInfo.get("id").toString());
			params1.put("type", "1");
			params1.put("pid", productId);
			params1.put("token", UserSession.userInfo.get("token"));
			HashMap<String, Object> map1 = new HashMap<String, Object>();
			map1.put("request", "AFAV");
			map1.put("param", params1);
			String req1 = RequestBuilder.build(map1);
			FavAddTask task1 = new FavAddTask("",  
					GoodsDetailsActivity.this, (ViewGroup) rootView, req1);
			task1.execute(new GoodsFavoriteCallback(this, task1));
			break;
		case R.id.addto_cart:// 加入购物车
			ImageLoader.animateClick(addToCartLay, 0.85f);
			// The checks run in a fixed order: sale status, ended, price, stock, then login. A
			// user who is not logged in sees an availability or stock message before any login
			// prompt.
			if (!onSale) {
				Toast.makeText(
						GoodsDetailsActivity.this,
						getResources().getString(R.string.did_not_come)
								+ getResources().getString(R.string.app_name),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (ended) {
				Toast.makeText(GoodsDetailsActivity.this,
						getResources().getString(R.string.closing_time), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (selectedPrice <= 0) {
				Toast.makeText(
						GoodsDetailsActivity.this,
						getResources().getString(
								R.string.not_priced_nto_cart), Toast.LENGTH_LONG).show();
				return;
			}
			if (stock<=0) {
				Toast.makeText(
						GoodsDetailsActivity.this,
						getResources().getString(
								R.string.inventory_not_enough), Toast.LENGTH_LONG).show();
				return;
			}
			if (UserSession.userInfo == null
					|| UserSession.userInfo.get("token") == null
					|| UserSession.userInfo.get("token").length() == 0) {
				Intent intent = new Intent();
				intent.putExtra("from", "GoodsDetails");
				intent.setClass(GoodsDetailsActivity.this, LoginActivity.class);
				startActivity(intent);
				return;
			}
			// The cart request names the shop uid, goods id and product id with the user's token;
			// AddCartCallback receives only the activity.
			HashMap<String, String> params3 = new HashMap<String, String>();
			params3.put("mid", AppConfig.mid);
			params3.put("uid", goodsInfo.get("uid").toString());
			params3.put("gid", goodsInfo.get("id").toString());
			params3.put("pid", productId);
			params3.put("token", UserSession.userInfo.get("token"));
			HashMap<String, Object> map3 = new HashMap<String, Object>();
			map3.put("request", "ADDCAR");
			map3.put("param", params3);
			String req3 = RequestBuilder.build(map3);
			AddCartTask task3 = new AddCartTask("", 
					GoodsDetailsActivity.this, (ViewGroup) rootView, req3);
			task3.execute(new AddCartCallback(this));
			break;
		case R.id.buy:// 立即购买
			ImageLoader.animateClick(buyLay, 0.85f);
			if (!onSale) {
				Toast.makeText(
						GoodsDetailsActivity.this,
						getResources().getString(R.string.did_not_come)
								+ getResources().getString(R.string.app_name),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (ended) {
				Toast.makeText(GoodsDetailsActivity.this,
						getResources().getString(R.string.closing_time), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Here login and loaded goods are checked before price and stock, and the login intent
			// carries no "from" extra, unlike the cart and collection paths.
			if (goodsInfo == null
					|| UserSession.userInfo == null
					|| UserSession.userInfo.get("token") == null
					|| UserSession.userInfo.get("token").length() == 0) {
				Intent intent = new Intent();
				intent.setClass(GoodsDetailsActivity.this, LoginActivity.class);
				startActivity(intent);
				return;
			}
			if (selectedPrice == 0) {
				Toast.makeText(GoodsDetailsActivity.this, getResources().getString(R.string.toast_reminder_colourful10), Toast.LENGTH_LONG).show();
				return;
			}
			if (stock<=0) {
				Toast.makeText(GoodsDetailsActivity.this, getResources().getString(R.string.inventory_not_enough),  Toast.LENGTH_LONG).show();
				return;
			}
			// Passes the goods id and shop uid, or an empty uid, to the order screen, then
			// finishes this screen.
			Intent intent = new Intent(GoodsDetailsActivity.this,
					MyCheckOrderActivity.class);
			intent.putExtra("from", "GoodsDetails");
			intent.putExtra("id", goodsInfo.get("id").toString());
			if (!goodsInfo.equals("") && goodsInfo.get("uid") != null
					&& !goodsInfo.get("uid").equals("")) {
				intent.putExtra("uid", goodsInfo.get("uid").toString());
			} else {
				intent.putExtra("uid", "");
			}
			startActivity(intent);
			finish();
			break;
		case R.id.right_share_btn:// 分享
			ImageLoader.animateClick(shareBtn, 0.75f);
			// Shares whatever the share fields hold at tap time; they are empty until filled in.
			ShareHelper.share(GoodsDetailsActivity.this, shareTitle, shareContent, shareUrl);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_details_lay);
		// Clears the shared shop and cart info before a new goods item loads.
		UserSession.shopInfo = null;
		UserSession.cartInfo = null;
		Intent intent = getIntent();
		// Extras must be present; getStringExtra gives null for "pid" when it is absent, and that
		// null is then sent as the pid.
		goodsId = (String) intent.getExtras().get("gid");
		productId = intent.getStringExtra("pid");
		initViews();
		// The fromSale argument is always false from this call.
		requestGoodsInfo((ViewGroup) rootView, goodsId, false, productId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a still-open loading dialog when the activity is destroyed.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
