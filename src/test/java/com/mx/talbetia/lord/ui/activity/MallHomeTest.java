/*
 * Robolectric tests that drive the home fragment of the main screen against a test server, with
 * the server's JSON data edited before the app starts. Each test waits for views to fill, then
 * checks their text, their pictures and the intent that each click starts. start sets the main and
 * home fields that every view helper reads, so it must run first. A picture counts as loaded only
 * when the ImageView holds the very bitmap that the image loader's memory cache keeps for that
 * server URL. Clicks are checked by taking the next started activity from the activity's shadow,
 * which also removes it from the queue.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mx.store51442.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import config.AppConfig;
import config.UserSession;

/**
 * The home tab of the main screen: the banner, the recommended tile, the brand street, the early
 * sale, the hot market, the goods list and the quick entries.
 */
public class MallHomeTest extends ShopTest {

	/**
	 * Set by start, or directly by the banner test; text, opened, shows, focused and goods all
	 * read main.
	 */
	private MainActivity main;
	private MallHomeFragment home;

	private void start() {
		main = startApp();
		// The cast assumes the home fragment is the one in R.id.main_content when the app opens.
		home = (MallHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	private TextView text(int id) {
		return (TextView) main.findViewById(id);
	}

	/** The class of the screen that the click opened; null when none. */
	private String opened(int id) {
		click(main.findViewById(id));
		// Taking the intent removes it, so the next call sees only a later start; a click that
		// opens nothing gives null.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** Whether the view shows the server's picture at path. */
	private boolean shows(int id, String path) {
		// A placeholder, a resource drawable or a bitmap cached for another path gives false, so
		// waiting on this waits for the real download.
		Drawable picture = ((ImageView) main.findViewById(id)).getDrawable();
		return picture instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(server.url() + path,
				ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) picture).getBitmap());
	}

	private boolean focused(int dot) {
		// dot is an index into the indicator row; a dot is focused when its background was
		// inflated from point_focused.
		View view = ((ViewGroup) main.findViewById(R.id.viewGroup)).getChildAt(dot);
		return shadowOf(view.getBackground()).getCreatedFromResId() == R.drawable.point_focused;
	}

	@Test
	public void bannerShowsAPagePerItemSlidesUntilDestroyedAndOpensEvents() throws Exception {
		// The banner test builds MainActivity itself from the welcome screen's intent so that it
		// keeps the controller and can destroy the activity later.
		WelcomeActivity welcome = open(WelcomeActivity.class, null);
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				shadowOf(welcome).getNextStartedActivity()).setup();
		main = controller.get();
		home = (MallHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
		waitFor(() -> home.viewPager.getAdapter() != null);
		// The default data has three banner items, which give three pages and three dots, with the
		// first dot focused.
		assertEquals(3, home.viewPager.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.viewGroup)).getChildCount());
		assertTrue(focused(0));
		assertFalse(focused(1));

		// Waits until the pager holds two pages, so that the second page's view is attached before
		// it is clicked.
		waitFor(() -> home.viewPager.getChildCount() == 2);
		click(home.bannerAdapter.views.get(1));
		Intent event = shadowOf(main).getNextStartedActivity();
		assertEquals(MallEventActivity.class.getName(), event.getComponent().getClassName());
		assertEquals("e2", event.getStringExtra("id"));
		assertEquals("homeShop", event.getStringExtra("from"));

		// The first move is to page 1; shown marks when it happened, so the next move can be
		// timed.
		waitFor(() -> home.viewPager.getCurrentItem() != 0);
		assertEquals(1, home.viewPager.getCurrentItem());
		long shown = System.currentTimeMillis();
		waitFor(() -> home.viewPager.getCurrentItem() != 1);
		int page = home.viewPager.getCurrentItem();
		assertEquals(2, page);
		// Pages move every two seconds.
		assertTrue(System.currentTimeMillis() - shown < 3000);
		assertTrue(focused(page));
		assertFalse(focused(0));
		// After the destroy, the test sleeps longer than one two-second step and then runs the
		// main looper; an unchanged page shows that sliding has stopped.
		controller.pause().stop().destroy();
		Thread.sleep(2500);
		ShadowLooper.idleMainLooper();
		assertEquals(page, home.viewPager.getCurrentItem());
	}

	@Test
	public void recommendedTileShowsTheLastBannerItemAndOpensIt() {
		start();
		// Waits for every section, so the view is made again only after all its data has arrived.
		waitFor(() -> shows(R.id.recommended_goods, "/img/banner3.png") && goods() == 6
				&& text(R.id.start_early_describe).length() != 0 && text(R.id.brand_street_name2).length() != 0);
		// A view made again shows the banner with its dots, the tile, the other sections and the goods.
		remake(main, home);
		// The pager must sit in the new view_pager_content, or the banner would be left in the old
		// layout.
		assertEquals(main.findViewById(R.id.view_pager_content), home.viewPager.getParent());
		assertEquals(3, home.viewPager.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.viewGroup)).getChildCount());
		// The joined text covers three sections in one check: the second store, the first
		// hot-market type and the early-sale goods.
		assertEquals("鲜果铺 服装鞋帽 牛仔裤", text(R.id.brand_street_name2).getText() + " "
				+ text(R.id.hot_market_lay_child_name1).getText() + " " + text(R.id.start_early_describe).getText());
		assertEquals(6, goods());
		waitFor(() -> shows(R.id.recommended_goods, "/img/banner3.png"));
		// The tile stands for the third and last banner item, so it opens event e3.
		click(main.findViewById(R.id.recommended_goods));
		Intent event = shadowOf(main).getNextStartedActivity();
		assertEquals(MallEventActivity.class.getName(), event.getComponent().getClassName());
		assertEquals("e3", event.getStringExtra("id"));
		assertEquals("homeShop", event.getStringExtra("from"));
	}

	@Test
	public void withoutBannerDataOneDefaultPageShowsAndTheTileOpensAboutUs() {
		// An empty banners array replaces the default items.
		server.data.add("banners", new JsonArray());
		start();
		waitFor(() -> home.viewPager.getAdapter() != null);
		assertEquals(1, home.viewPager.getAdapter().getCount());
		// The single fallback page uses default_pic as its background.
		assertEquals(R.drawable.default_pic,
				shadowOf(home.bannerAdapter.views.get(0).getBackground()).getCreatedFromResId());
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.viewGroup)).getChildCount());
		// The default page starts nothing when clicked, while the tile falls back to the about-us
		// screen.
		waitFor(() -> home.viewPager.getChildCount() == 1);
		click(home.bannerAdapter.views.get(0));
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(AboutOurActivity.class.getName(), opened(R.id.recommended_goods));
	}

	@Test
	public void brandStreetShowsTheStoresAndOpensThem() {
		// Without its pic, the first store's logo stays empty while the other logos load.
		server.data.getAsJsonArray("stores").get(0).getAsJsonObject().remove("pic");
		start();
		waitFor(() -> text(R.id.brand_street_name3).length() != 0);
		assertEquals("鲜果铺", text(R.id.brand_street_name2).getText().toString());
		assertEquals("数码港", text(R.id.brand_street_name3).getText().toString());
		waitFor(() -> shows(R.id.brand_street_log2, "/img/s2_logo.png") && shows(R.id.brand_street_log7, "/img/s7_logo.png"));
		assertNull(((ImageView) main.findViewById(R.id.brand_street_log1)).getDrawable());

		// Opening a store sets AppConfig.uid to that store's id, even when it has no logo.
		assertEquals(HomeStoreActivity.class.getName(), opened(R.id.brand_street_log1));
		assertEquals("s1", AppConfig.uid);
		click(main.findViewById(R.id.brand_street_log_title3));
		assertEquals("数码港", shadowOf(main).getNextStartedActivity().getStringExtra("store_name"));
		assertEquals("s3", AppConfig.uid);
	}

	@Test
	public void earlySaleShowsTheGoodsAndCountsDown() {
		// Without dprice, the discount field shows an empty string rather than a price.
		server.data.getAsJsonArray("goods").get(1).getAsJsonObject().remove("dprice");
		start();
		waitFor(() -> text(R.id.start_early_second).length() != 0);
		assertEquals("牛仔裤", text(R.id.start_early_describe).getText().toString());
		assertEquals("¥56.00", text(R.id.start_early_original_price).getText().toString());
		assertEquals("", text(R.id.start_early_discount_price).getText().toString());
		// 30 hours less the seconds since the server started.
		assertEquals("1", text(R.id.start_early_day).getText().toString());
		assertEquals("5", text(R.id.start_early_hour).getText().toString());
		assertEquals("59", text(R.id.start_early_minute).getText().toString());
		// The seconds depend on how long the server has run, so the test reads the value and then
		// expects one idle second to lower it by exactly one.
		int second = Integer.parseInt(text(R.id.start_early_second).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(String.valueOf(second - 1), text(R.id.start_early_second).getText().toString());
		waitFor(() -> shows(R.id.start_early_log, "/img/g2.png"));

		assertEquals(StartSnapUpActivity.class.getName(), opened(R.id.start_early_listening_lay));
	}

	@Test
	public void hotMarketShowsFiveTypesCutShortAndOpensTheirGoods() {
		// An empty des gives an empty description while the name still shows.
		server.data.getAsJsonArray("mallTypes").get(1).getAsJsonObject().addProperty("des", "");
		start();
		waitFor(() -> text(R.id.hot_market_lay_child_name5).length() != 0);
		assertEquals("服装鞋帽", text(R.id.hot_market_lay_child_name1).getText().toString());
		assertEquals("当季新款服装", text(R.id.hot_market_lay_child_describe1).getText().toString());
		assertEquals("生鲜水果", text(R.id.hot_market_lay_child_name2).getText().toString());
		assertEquals("", text(R.id.hot_market_lay_child_describe2).getText().toString());
		assertEquals("运动户外", text(R.id.hot_market_lay_child_name5).getText().toString());
		assertEquals("运动装备一站", text(R.id.hot_market_lay_child_describe5).getText().toString());
		waitFor(() -> shows(R.id.hot_market_lay_child_log3, "/img/t3.png"));

		// The second type opens the goods list with listType 2 and the type's id, t2, as
		// queryParam.
		click(main.findViewById(R.id.hot_market_lay_child2));
		Intent list = shadowOf(main).getNextStartedActivity();
		assertEquals(CommonGoodsListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(2, list.getIntExtra("listType", 0));
		assertEquals("t2", list.getStringExtra("queryParam"));
		// The list screen fills the shared UserSession.goodsList, whose size matches its adapter.
		CommonGoodsListActivity goods = open(CommonGoodsListActivity.class, list);
		waitFor(() -> !goods.isLoading);
		assertEquals(goods.basicAdapter.getCount(), UserSession.goodsList.size());
		assertEquals("苹果", UserSession.goodsList.get(0).get("name"));

		// The section titles switch the main screen's tabs, to category and to brand.
		click(main.findViewById(R.id.hot_market_title));
		assertTrue(main.findViewById(R.id.tab_category).isSelected());
		click(main.findViewById(R.id.brand_street_title2));
		assertTrue(main.findViewById(R.id.tab_brand).isSelected());
	}

	private ListView list() {
		return (ListView) main.findViewById(R.id.home_goods_list);
	}

	private int goods() {
		ListView list = list();
		// Counts only data rows, leaving out header and footer; with no adapter yet it is 0.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void goodsListPagesToItsEndAndPullingReloadsTheFirstPage() {
		// Cuts the goods down to eight: the first page brings 6, one scroll adds the last 2, and a
		// further scroll finds none and shows noGoodsText.
		JsonArray all = server.data.getAsJsonArray("goods");
		while (all.size() > 8) {
			all.remove(8);
		}
		start();
		waitFor(() -> goods() == 6);
		scrollToEnd(list());
		waitFor(() -> goods() == 8);
		assertEquals(View.GONE, home.noGoodsText.getVisibility());
		scrollToEnd(list());
		waitFor(() -> home.noGoodsText.getVisibility() == View.VISIBLE);
		assertEquals(8, goods());
		// Pulling down drops the loaded pages and shows the first 6 again, after which paging
		// works as before.
		pullDown(main.findViewById(R.id.mallhome_PullToRefreshView), list());
		waitFor(() -> goods() == 6);
		scrollToEnd(list());
		waitFor(() -> goods() == 8);
	}

	@Test
	public void aSecondStartLoadsTheGoodsAndTheEarlySaleAgain() {
		start();
		waitFor(() -> goods() == 6 && text(R.id.start_early_second).length() != 0);
		// After the first screen is finished, a fresh start must load the goods and the countdown
		// again.
		main.finish();
		start();
		waitFor(() -> goods() == 6 && text(R.id.start_early_second).length() != 0);
	}

	@Test
	public void quickEntriesOpenTheirScreens() {
		// Without movie and address, the movie entry opens nothing and the service dialog shows an
		// empty address.
		JsonObject mall = server.data.getAsJsonObject("mall");
		mall.remove("movie");
		mall.remove("address");
		start();
		assertEquals(MallEventListActivity.class.getName(), opened(R.id.quick_event));
		click(main.findViewById(R.id.quick_food));
		assertEquals(server.url() + "/page/news", shadowOf(main).getNextStartedActivity().getStringExtra("addressUrl"));
		assertNull(opened(R.id.quick_movie));
		assertEquals(MessageBoxActivity.class.getName(), opened(R.id.quick_message_ima));
		click(main.findViewById(R.id.quick_qrcode_button));
		Intent qr = shadowOf(main).getNextStartedActivity();
		// The QR screen gets the mall's uid, name and logo URL.
		assertEquals("51442", qr.getStringExtra("uid"));
		assertEquals("商城", qr.getStringExtra("app_name"));
		assertEquals(server.url() + "/img/mall_logo.png", qr.getStringExtra("app_log"));

		// While logged out, the order entry opens login with from "home"; once logged in, it opens
		// the orders.
		click(main.findViewById(R.id.quick_order));
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("home", login.getStringExtra("from"));
		assertTrue(login("13800000001", "123456"));
		assertEquals(MyOrderActivity.class.getName(), opened(R.id.quick_order));
		assertEquals(MyCollectionActivity.class.getName(), opened(R.id.quick_collection));

		click(main.findViewById(R.id.quick_kefu));
		assertEquals("电话：0571-88886666\n地址：",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The search box and the voice button open the same search screen, told apart by from "A"
		// and "B".
		click(main.findViewById(R.id.home_shops_search_edit));
		assertEquals("A", shadowOf(main).getNextStartedActivity().getStringExtra("from"));
		click(main.findViewById(R.id.home_shops_voice_search));
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("B", search.getStringExtra("from"));
	}
}
