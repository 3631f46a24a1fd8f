/*
 * Opens GoodsDetailsActivity, SearchActivity, CommonGoodsListActivity and HtmlActivity with
 * hand-made intents, then checks what they show and start against the stub server. The stub's data
 * is a JSON tree of goods, stores and users. Tests edit it before opening a screen to shape the
 * replies, and read it afterwards to see what the app changed, such as a user's cart or
 * favourites. Started activities are read through Robolectric's shadows one at a time, and toasts
 * through ShadowToast, so each assertion looks at the next intent or the latest toast.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mx.store51442.R;

import config.AppConfig;
import config.UserSession;

/**
 * The goods details, the goods list and the search screens against the stub shop server.
 */
public class GoodsTest extends ShopTest {

	/** Opens the details of the goods as a goods row does and waits for the GINFO reply. */
	private GoodsDetailsActivity details(String gid) {
		Intent intent = new Intent().putExtra("gid", gid).putExtra("from", "HOMESHOP").putExtra("pid", "");
		GoodsDetailsActivity activity = open(GoodsDetailsActivity.class, intent);
		// g99's name stays empty, so waiting for it would never end; the helper only settles.
		if (gid.equals("g99")) {
			settle();
		} else {
			// A non-empty goods name shows that the GINFO reply has been applied.
			waitFor(() -> text(activity, R.id.detail_goods_name).length() != 0);
			settle();
		}
		return activity;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the attribute popup and chooses its row'th attribute. */
	private static void choose(GoodsDetailsActivity activity, int row) {
		click(activity.findViewById(R.id.shop_attributes));
		// The latest popup is an AttributePopup, whose content view holds one row per attribute in
		// list order, so row is the attribute's index.
		ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView();
		click(rows.getChildAt(row));
	}

	/**
	 * Each call takes the next started intent off the queue, so a second call returns null once
	 * none is left.
	 */
	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Searches the stub goods by id, one by one; null when none matches.
	 */
	private JsonObject goods(String id) {
		for (JsonElement goods : server.data.getAsJsonArray("goods")) {
			if (goods.getAsJsonObject().get("id").getAsString().equals(id)) {
				return goods.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonArray user(String key) {
		JsonObject user = server.data.getAsJsonArray("users").get(0).getAsJsonObject();
		// A user without the key reads as an empty array, so size checks work before anything has
		// been added.
		return user.has(key) ? user.getAsJsonArray(key) : new JsonArray();
	}

	@Test
	public void detailsShowTheGoodsWithPicturesAndDots() {
		// g1 shows its sale price and a higher original price, with no points, warranty or
		// early-sale rows.
		GoodsDetailsActivity activity = details("g1");
		assertEquals("纯棉T恤", text(activity, R.id.detail_goods_name));
		assertEquals("¥15.00", text(activity, R.id.detail_price));
		assertEquals("¥19.00", text(activity, R.id.original_price));
		assertEquals("已售0件", text(activity, R.id.detail_saled));
		assertEquals("库存20件", text(activity, R.id.detail_amount));
		assertEquals("优衣坊", text(activity, R.id.store_name));
		assertEquals("纯棉T恤，质量上乘。", text(activity, R.id.detail_info));
		waitFor(() -> loaded((ImageView) activity.findViewById(R.id.store_log)));
		assertEquals(View.GONE, activity.findViewById(R.id.send_integral_title).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.warranty_in).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.start_early_time).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.shop_attributes_lay).getVisibility());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager2);
		// Two pictures give two pages and two dots.
		assertEquals(2, pager.getAdapter().getCount());
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.viewGroup);
		assertEquals(2, dots.getChildCount());
		pager.setCurrentItem(1);
		// After turning to page 1, its dot uses the checked drawable and the other dot the normal
		// one.
		assertEquals(R.drawable.ad_radio_checked, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.ad_radio_normal2, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		// Opening details also sends BUSINESS and SHOPINMALL requests; g1's shop is in the mall,
		// so that notice stays hidden.
		assertTrue(server.log.contains("BUSINESS") && server.log.contains("SHOPINMALL"));
		assertEquals(View.GONE, activity.findViewById(R.id.shop_isinmall_lay).getVisibility());

		GoodsDetailsActivity plain = details("g2");
		assertEquals("¥56.00", text(plain, R.id.detail_price));
		assertEquals(View.GONE, plain.findViewById(R.id.original_price).getVisibility());

		GoodsDetailsActivity unknown = details("g99");
		assertEquals("", text(unknown, R.id.detail_goods_name));
		// Unknown goods leave the screen unfilled: no name and no pager adapter.
		assertNull(((ViewPager) unknown.findViewById(R.id.viewpager2)).getAdapter());
	}

	@Test
	public void pointsWarrantyAndTheSaleStartShowAsTheGoodsSay() {
		// g3 gives points on purchase and shows a points price.
		GoodsDetailsActivity points = details("g3");
		assertEquals("购买赠送9积分", text(points, R.id.detail_send_integral));
		assertEquals("积分价：930积分", text(points, R.id.integral_price));
		assertEquals(View.VISIBLE, points.findViewById(R.id.the_integral_price).getVisibility());
		assertEquals("保修期：一年", text(details("g7"), R.id.warranty_date));

		// g2's early sale starts 30 hours after the server, less the seconds since.
		GoodsDetailsActivity early = details("g2");
		assertEquals(View.VISIBLE, early.findViewById(R.id.start_early_time).getVisibility());
		// 30 hours is 1 day 6 hours; the few seconds already gone bring it to 1 day 5 hours 59
		// minutes and some seconds.
		assertEquals("1", text(early, R.id.start_early_day));
		assertEquals("5", text(early, R.id.start_early_hour));
		assertEquals("59", text(early, R.id.start_early_minute));
		int second = Integer.parseInt(text(early, R.id.start_early_second));
		// One idle second on the main looper ticks the countdown down by one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(String.valueOf(second - 1), text(early, R.id.start_early_second));
	}

	@Test
	public void aClosedShopAndOneOutsideTheMallShowTheirNotices() {
		// g7's shop is open, so the closed-shop notice is hidden.
		assertEquals(View.GONE, details("g7").findViewById(R.id.shop_business_lay).getVisibility());
		JsonObject store = server.data.getAsJsonArray("stores").get(2).getAsJsonObject();
		// Replacing the third store's hours with one 0-to-0 range makes g7's shop count as closed.
		store.add("hours", JsonParser.parseString("[{\"start\":\"0\",\"end\":\"0\"}]"));
		assertEquals(View.VISIBLE, details("g7").findViewById(R.id.shop_business_lay).getVisibility());

		// Moving g5 to shop s99 makes the SHOPINMALL answer say it is outside the mall: the notice
		// shows, and adding to the cart is refused.
		goods("g5").addProperty("uid", "s99");
		GoodsDetailsActivity outside = details("g5");
		assertEquals(View.VISIBLE, outside.findViewById(R.id.shop_isinmall_lay).getVisibility());
		choose(outside, 0);
		click(outside.findViewById(R.id.addto_cart));
		assertEquals("该商品暂未上架于" + outside.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void choosingAnAttributeSetsItsPriceAndStock() {
		GoodsDetailsActivity activity = details("g1");
		choose(activity, 1);
		// The second attribute's pid, price, stock and name replace the goods' own values.
		assertEquals("g1-p2", activity.productId);
		assertEquals("¥29.00", text(activity, R.id.detail_price));
		assertEquals("库存5件", text(activity, R.id.detail_amount));
		assertEquals("加大款", text(activity, R.id.shop_attributes));
		choose(activity, 0);
		assertEquals("g1-p1", activity.productId);
		// Choosing the first attribute again returns to its own price.
		assertEquals("¥19.00", text(activity, R.id.detail_price));
	}

	@Test
	public void addToCartChecksThenAddsForTheLoggedInUser() {
		GoodsDetailsActivity activity = details("g1");
		click(activity.findViewById(R.id.addto_cart));
		// Before an attribute is chosen, adding is refused with a toast.
		assertEquals("商品未定价，不能加入购物车", ShadowToast.getTextOfLatestToast());
		choose(activity, 0);
		click(activity.findViewById(R.id.addto_cart));
		// With an attribute chosen but no login, the login screen starts.
		assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());

		assertTrue(login("13800000001", "123456"));
		click(activity.findViewById(R.id.addto_cart));
		settle();
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
		choose(activity, 1);
		click(activity.findViewById(R.id.addto_cart));
		settle();
		// Each add appends "gid:pid" to the user's cart on the server, in order.
		assertEquals("[\"g1:g1-p1\",\"g1:g1-p2\"]", user("cart").toString());
		// The server refuses goods it no longer has.
		server.data.getAsJsonArray("goods").remove(goods("g1"));
		click(activity.findViewById(R.id.addto_cart));
		settle();
		assertEquals(activity.getString(R.string.failure), ShadowToast.getTextOfLatestToast());

		GoodsDetailsActivity notOnSale = details("g2");
		choose(notOnSale, 0);
		click(notOnSale.findViewById(R.id.addto_cart));
		// g2 is refused with the same not-in-mall toast as goods from a shop outside it.
		assertEquals("该商品暂未上架于" + notOnSale.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
		goods("g6").remove("attrs");
		GoodsDetailsActivity noAttributes = details("g6");
		// Goods without attrs hide the attribute row and try to add straight away; here the add is
		// refused for lack of stock.
		assertEquals(View.GONE, noAttributes.findViewById(R.id.shop_attributes_lay).getVisibility());
		click(noAttributes.findViewById(R.id.addto_cart));
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		// None of the refused adds reached the cart.
		assertEquals(2, user("cart").size());
	}

	@Test
	public void buyOpensTheCheckOrder() {
		GoodsDetailsActivity ended = details("g27");
		choose(ended, 0);
		click(ended.findViewById(R.id.buy));
		// Ended goods are refused with a toast and start nothing.
		assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
		assertNull(next(ended));
		GoodsDetailsActivity activity = details("g4");
		choose(activity, 0);
		click(activity.findViewById(R.id.buy));
		assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());

		assertTrue(login("13800000001", "123456"));
		activity = details("g4");
		click(activity.findViewById(R.id.buy));
		// Buying needs an attribute: attribute 1 has no stock, and attribute 0 goes through.
		assertEquals("请先选择商品属性", ShadowToast.getTextOfLatestToast());
		choose(activity, 1);
		click(activity.findViewById(R.id.buy));
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		choose(activity, 0);
		click(activity.findViewById(R.id.buy));
		Intent intent = next(activity);
		assertEquals(MyCheckOrderActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("g4", intent.getStringExtra("id"));
		assertEquals("s2", intent.getStringExtra("uid"));
		// Buying starts the order with the goods id and its shop uid, and finishes the details
		// screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void collectAddsTheGoodsToTheUsersFavourites() {
		GoodsDetailsActivity activity = details("g1");
		click(activity.findViewById(R.id.collection));
		Intent login = next(activity);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("GoodsDetails", login.getStringExtra("from"));

		assertTrue(login("13800000001", "123456"));
		// Goods that never loaded can't be collected.
		click(details("g99").findViewById(R.id.collection));
		assertFalse(server.log.contains("AFAV"));
		click(activity.findViewById(R.id.collection));
		settle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		click(details("g5").findViewById(R.id.collection));
		settle();
		// Favourites are kept as "type:gid", with 1 being the goods type that FavAddTask sends.
		assertEquals("[\"1:g1\",\"1:g5\"]", user("favourites").toString());
		// The server refuses a token it does not know.
		UserSession.userInfo.put("token", "expired");
		click(activity.findViewById(R.id.collection));
		settle();
		assertEquals(activity.getString(R.string.failure), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storeNameOpensTheStore() {
		GoodsDetailsActivity activity = details("g4");
		click(activity.findViewById(R.id.store_name));
		Intent intent = next(activity);
		assertEquals(HomeStoreActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("鲜果铺", intent.getStringExtra("store_name"));
		// The store's uid goes to AppConfig.uid, and the details screen finishes.
		assertEquals("s2", AppConfig.uid);
		assertTrue(activity.isFinishing());

		activity = details("g10");
		click(activity.findViewById(R.id.store_name));
		assertEquals("美妆屋", next(activity).getStringExtra("store_name"));
		assertEquals("s4", AppConfig.uid);

		activity = details("g99");
		click(activity.findViewById(R.id.store_name));
		// Unknown goods have no store to open.
		assertNull(next(activity));
	}

	@Test
	public void graphicDetailsOpenFromTheButtonAndThePictures() {
		GoodsDetailsActivity activity = details("g1");
		click(activity.findViewById(R.id.graphic_details));
		Intent intent = next(activity);
		assertEquals(HtmlGraphicDetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("g1", intent.getStringExtra("id"));
		assertEquals("s1", intent.getStringExtra("uid"));
		// Tapping the second picture opens the same graphic details.
		click(activity.pagerAdapter.views.get(1));
		assertEquals("g1", next(activity).getStringExtra("id"));
		// On the first page a drag just turns to the next page and starts nothing.
		dragLeft(activity.viewPager);
		assertNull(next(activity));
		activity.viewPager.setCurrentItem(1, false);
		dragLeft(activity.viewPager);
		// On the last page, a drag past the end opens the graphic details.
		assertEquals(HtmlGraphicDetailsActivity.class.getName(), next(activity).getComponent().getClassName());
		// However long the drag goes on, it opens them once.
		activity.viewPager.beginFakeDrag();
		for (int i = 0; i < 3; i++) {
			activity.viewPager.fakeDragBy(-50);
		}
		activity.viewPager.endFakeDrag();
		assertEquals(HtmlGraphicDetailsActivity.class.getName(), next(activity).getComponent().getClassName());
		assertNull(next(activity));

		activity = details("g99");
		click(activity.findViewById(R.id.graphic_details));
		// Unknown goods open nothing.
		assertNull(next(activity));
	}

	/** Drags the pager a page's width to the left. */
	private static void dragLeft(ViewPager pager) {
		// The pager needs a size before it handles touches; the events then run from x 400 to 100
		// at y 150, all with one timestamp.
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 480, 300);
		long time = SystemClock.uptimeMillis();
		int[][] moves = { { MotionEvent.ACTION_DOWN, 400 }, { MotionEvent.ACTION_MOVE, 300 },
				{ MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_UP, 100 } };
		for (int[] move : moves) {
			pager.dispatchTouchEvent(MotionEvent.obtain(time, time, move[0], move[1], 150, 0));
		}
	}

	@Test
	public void kefuShowsTheShopsContactElseTheUsers() {
		click(details("g1").findViewById(R.id.kefu));
		assertEquals("电话：0571-88000001\n地址：商城1楼1号", contact());
		click(details("g34").findViewById(R.id.kefu));
		// g34's shop gives only a phone, so the address stays empty while no one is logged in.
		assertEquals("电话：0571-88000012\n地址：", contact());
		assertTrue(login("13800000001", "123456"));
		click(details("g34").findViewById(R.id.kefu));
		// After login, the address comes from the user instead.
		assertEquals("电话：0571-88000012\n地址：杭州市滨江区江南大道2号", contact());
	}

	private static String contact() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void shareOffersTheGoodsAndReturnCloses() {
		GoodsDetailsActivity activity = details("g2");
		click(activity.findViewById(R.id.right_share_btn));
		Intent chooser = next(activity);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The text is the title, the content and the url on three lines, as ShareHelper builds it.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("牛仔裤\n牛仔裤，质量上乘。\nhttp"));
		click(activity.findViewById(R.id.left_return_btn));
		assertTrue(activity.isFinishing());
	}

	/** Searches through SearchActivity and opens the list it starts. */
	private CommonGoodsListActivity search(String keyword) {
		SearchActivity search = open(SearchActivity.class, new Intent().putExtra("from", "A"));
		((EditText) search.findViewById(R.id.search_keyword)).setText(keyword);
		click(search.findViewById(R.id.search_button));
		Intent intent = next(search);
		// No intent means that SearchActivity refused the keyword and started no list.
		if (intent == null) {
			return null;
		}
		// listType 1 is the search list.
		assertEquals(1, intent.getIntExtra("listType", 0));
		CommonGoodsListActivity list = open(CommonGoodsListActivity.class, intent);
		// Waits for the first page before returning the list.
		waitFor(() -> !list.isLoading);
		return list;
	}

	private static String row(CommonGoodsListActivity list, int position) {
		return ((TextView) list.listView.getAdapter().getView(position, null, list.listView)
				.findViewById(R.id.goods_item_name)).getText().toString();
	}

	@Test
	public void searchShowsTheMatchingGoods() {
		CommonGoodsListActivity list = search("T恤");
		assertEquals(1, list.productAdapter.getCount());
		assertEquals("纯棉T恤", row(list, 0));
		click(list.listView.getAdapter().getView(0, null, list.listView));
		Intent details = next(list);
		assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("g1", details.getStringExtra("gid"));
		// The keyword is trimmed, so the spaces around it still match four goods.
		list = search(" 鞋 ");
		assertEquals(4, list.productAdapter.getCount());
		assertEquals("跑鞋", row(list, 0));
		assertEquals("拖鞋", row(list, 3));
		// A blank keyword starts no list and shows a toast.
		assertNull(search("  "));
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageUntilNoMore() {
		for (int i = 1; i <= 9; i++) {
			// Appending the suffix to g1 through g9 makes nine goods match: a first page of 6 and
			// a second of 3.
			JsonObject goods = goods("g" + i);
			goods.addProperty("name", goods.get("name").getAsString() + "精选");
		}
		CommonGoodsListActivity list = search("精选");
		assertEquals(6, list.productAdapter.getCount());
		String url = AppConfig.server;
		// An unreachable server makes the next page fail: a toast appears, the 6 rows are kept,
		// and the empty view stays hidden.
		AppConfig.server = "http://127.0.0.1:1";
		scrollToEnd(list);
		assertEquals("网络请求失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, list.emptyView.getVisibility());
		assertEquals(6, list.productAdapter.getCount());
		AppConfig.server = url;
		scrollToEnd(list);
		// With the server back, the second page brings the total to 9.
		assertEquals(9, list.productAdapter.getCount());
		assertEquals("智能手表精选", row(list, 8));
		// The list's own scroll after the page reaches the end again and asks for the next.
		waitFor(() -> !list.hasMore);
		// Running out of goods shows a toast and the no-more footer while the empty view stays
		// hidden.
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, list.noMoreView.getVisibility());
		assertEquals(View.GONE, list.emptyView.getVisibility());
	}

	private static void scrollToEnd(CommonGoodsListActivity list) {
		// Then waits for the page to finish loading before the test reads the list.
		scrollToEnd(list.listView);
		waitFor(() -> !list.isLoading);
	}

	@Test
	public void aKeywordWithoutGoodsOrAFailedSearchShowsTheEmptyView() {
		CommonGoodsListActivity list = search("没有这个");
		// An empty result shows the no-more toast as well as the empty view.
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, list.emptyView.getVisibility());
		// With no goods, the adapter is never created.
		assertNull(list.productAdapter);
		AppConfig.server = "http://127.0.0.1:1";
		list = search("T恤");
		assertEquals("网络请求失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		// A failed search shows the empty view as well.
		assertEquals(View.VISIBLE, list.emptyView.getVisibility());
	}

	@Test
	public void aTypeListShowsItsGoods() {
		// listType 2 lists the goods of the type given in queryParam, through basicAdapter rather
		// than productAdapter.
		CommonGoodsListActivity list = open(CommonGoodsListActivity.class,
				new Intent().putExtra("listType", 2).putExtra("queryParam", "t1"));
		waitFor(() -> !list.isLoading);
		assertEquals(6, list.basicAdapter.getCount());
		assertEquals("纯棉T恤", row(list, 0));
		assertEquals("绘本", row(list, 5));
		ListView view = list.listView;
		click(view.getAdapter().getView(5, null, view));
		assertEquals("g21", next(list).getStringExtra("gid"));

		CommonGoodsListActivity unknown = open(CommonGoodsListActivity.class,
				new Intent().putExtra("listType", 2).putExtra("queryParam", "t99"));
		waitFor(() -> !unknown.isLoading);
		// An unknown type shows the empty view and creates no adapter.
		assertEquals(View.VISIBLE, unknown.emptyView.getVisibility());
		assertNull(unknown.basicAdapter);
	}

	@Test
	public void htmlShowsTheAddress() {
		HtmlActivity html = open(HtmlActivity.class,
				new Intent().putExtra("addressUrl", server.url() + "/page/news"));
		// The WebView is the first child of the content root.
		WebView view = (WebView) ((ViewGroup) html.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(server.url() + "/page/news", shadowOf(view).getLastLoadedUrl());
	}
}
