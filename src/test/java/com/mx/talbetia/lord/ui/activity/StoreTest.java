/*
 * Checks the three pages of HomeStoreActivity (store home, all goods and store intro) by opening
 * the store with AppConfig.uid and a "store_name" extra. The tests then read the fragments' fields
 * directly and compare what they show with the stub server's data and its request log. Tests
 * reshape server.data before opening or reloading, for example by adding goods, clearing hours or
 * moving goods to another uid. Counts taken from server.log show whether a request was sent again.
 * openStore sets the store and home fields that header, page and started read, so it must run
 * before them.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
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
 * The store pages (store home, all goods, store intro) of HomeStoreActivity against the stub
 * shop server.
 */
public class StoreTest extends ShopTest {

	/**
	 * These hold the screen and home page of the latest openStore call; each call replaces both.
	 */
	private HomeStoreActivity store;
	private StoreHomeFragment home;

	/** The store pages read the startup data (the event URL), as after the app's start. */
	@Before
	public void start() {
		// JUnit runs the superclass's @Before first, so the app starts against the fresh stub
		// server from startServer.
		startApp();
	}

	/** Opens the store as the app does (AppConfig.uid, "store_name") and waits for its home. */
	private void openStore(String uid, String name) {
		// Set before open, because the activity is created and its loads begin inside open's setup
		// call.
		AppConfig.uid = uid;
		store = open(HomeStoreActivity.class, new Intent().putExtra("store_name", name));
		home = page();
		// Home counts as loaded once its store, week and category flags are false again, its
		// new-goods adapter exists and its business text is set.
		waitFor(() -> !home.storeLoaded && !home.weekLoaded && !home.categoryLoaded && home.newGoodsAdapter != null
				&& home.businessText.length() != 0);
	}

	/** Opens the store and its intro page, once that has the store info. */
	private StoreContactFragment openIntro(String uid, String name) {
		openStore(uid, name);
		// click idles the main looper after clicking, so the tab's fragment transaction has run
		// before page() reads the container.
		click(store.findViewById(R.id.tab_store_intro));
		StoreContactFragment intro = page();
		waitFor(() -> intro.storeInfo != null);
		return intro;
	}

	/** The page shown last for the first time. */
	@SuppressWarnings("unchecked")
	private <T> T page() {
		// findFragmentById returns the latest fragment added to store_content, hidden or not. The
		// unchecked cast leaves the type check to the caller's assignment, where a wrong page
		// throws ClassCastException.
		return (T) store.getSupportFragmentManager().findFragmentById(R.id.store_content);
	}

	private View header(int id) {
		// getRootView reaches the window's top view, so ids anywhere on the screen, including the
		// list header that holds headerName, are found.
		return home.headerName.getRootView().findViewById(id);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private JsonObject storeData(String uid) {
		for (JsonElement item : server.data.getAsJsonArray("stores")) {
			if (item.getAsJsonObject().get("uid").getAsString().equals(uid)) {
				return item.getAsJsonObject();
			}
		}
		// An unknown uid fails the test at once instead of returning null.
		throw new AssertionError(uid);
	}

	/** Adds goods n1..nCount to the store, so that its goods take more than one page. */
	private void addGoods(String uid, int count, boolean isNew) {
		for (int i = 1; i <= count; i++) {
			// Gson's parseString reads leniently, which accepts the unquoted keys and
			// single-quoted values used here.
			JsonObject goods = JsonParser.parseString("{price:'9.00',dprice:'0',sold:'0',stock:'1'}").getAsJsonObject();
			// Ids are built as uid + "n" + i, for example "s1n3".
			goods.addProperty("id", uid + "n" + i);
			goods.addProperty("uid", uid);
			goods.addProperty("name", "n" + i);
			goods.addProperty("new", isNew);
			server.data.getAsJsonArray("goods").add(goods);
		}
	}

	private int asked(String request) {
		// server.log is counted for equal entries, such as "STOREINFO" or a picture path, to tell
		// how many times a request was made.
		return Collections.frequency(server.log, request);
	}

	private static String goodsName(ListView list, int row) {
		// Data rows come after the list's header views, so row 0 is at position
		// getHeaderViewsCount().
		View view = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
		return text(view.findViewById(R.id.goods_item_name));
	}

	private Intent started(Class<?> screen) {
		// Robolectric's getNextStartedActivity takes the intent off its queue, so each call checks
		// the next screen started.
		Intent intent = shadowOf(store).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String dialogMessage() {
		// This reads the most recent AlertDialog, which is the one the preceding click opened.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void confirmDialog() {
		click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
	}

	@Test
	public void headerShowsTheStoreItsCountsAndWhetherItIsOpen() {
		openStore("s3", "数码港");
		assertEquals("数码港", text(home.getView().findViewById(R.id.title_name)));
		assertEquals("数码港", text(home.headerName));
		assertEquals("121", text(home.headerFans));
		assertEquals("3 2 2 3", text(home.allBabyText) + " " + text(home.newText) + " " + text(home.discountText)
				+ " " + text(home.broadcastText));
		assertEquals("关注", text(home.collectionText));
		// s3 has no business hours: open all day.
		assertEquals("营业中", text(home.businessText));
		// The pictures arrive after the texts, so they are waited for separately.
		waitFor(() -> loaded(home.headerImage) && loaded(home.headerLogo));
		assertTrue(server.log.contains("/img/s3_brand.png"));

		JsonObject s6 = storeData("s6");
		// A single range from "0" to "0" makes s6 show as closed, and an empty brand leaves its
		// brand picture unrequested.
		s6.add("hours", JsonParser.parseString("[{start:'0',end:'0'}]"));
		s6.addProperty("brand", "");
		openStore("s6", "家居馆");
		assertEquals("休息中", text(home.businessText));
		assertEquals("家居馆", text(home.headerName));
		// settle gives any picture request time to reach the server before the log is checked for
		// its absence.
		settle();
		assertFalse(server.log.contains("/img/s6_brand.png"));
	}

	@Test
	public void eventPictureOpensTheEventAndHidesWithoutOne() {
		openStore("s1", "优衣坊");
		assertEquals(View.VISIBLE, header(R.id.event_pic_title).getVisibility());
		waitFor(() -> loaded((ImageView) header(R.id.event_pic)));
		click(header(R.id.event_pic));
		Intent intent = started(MallEventActivity.class);
		assertEquals("e1", intent.getStringExtra("id"));
		assertEquals("homeStore", intent.getStringExtra("from"));

		server.data.addProperty("event", "e9");
		openStore("s1", "优衣坊");
		assertEquals(View.GONE, header(R.id.event_pic_title).getVisibility());
		click(header(R.id.event_pic));
		// Null means the click started nothing, since started already took the earlier intent.
		assertNull(shadowOf(store).getNextStartedActivity());
	}

	@Test
	public void recommendedSlotsShowGoodsWithTheirPriceAndOpenThem() {
		openStore("s1", "优衣坊");
		assertEquals("纯棉T恤 ¥15.00", text(home.recommendGoodsContent) + " " + text(home.recommendPrice));
		// A zero dprice shows the price.
		assertEquals("牛仔裤 ¥56.00", text(home.recommendContent2) + " " + text(home.recommendPrice2));
		assertEquals("连衣裙 ¥74.00", text(home.recommendContent3) + " " + text(home.recommendPrice3));
		click(home.recommendGoodsLay2);
		assertEquals("g2", started(GoodsDetailsActivity.class).getStringExtra("gid"));

		// s2 without goods recommends nothing.
		for (JsonElement goods : server.data.getAsJsonArray("goods")) {
			if (goods.getAsJsonObject().get("uid").getAsString().equals("s2")) {
				goods.getAsJsonObject().addProperty("uid", "none");
			}
		}
		openStore("s2", "鲜果铺");
		assertEquals(View.GONE, home.todaysRecommendLay.getVisibility());
	}

	@Test
	public void categoriesFillTheStripAndOpenTheirGoods() {
		openStore("s1", "优衣坊");
		assertEquals(2, home.categoryGallery.getChildCount());
		View second = home.categoryGallery.getChildAt(1);
		assertEquals("新款", text(second.findViewById(R.id.storehome_category_gallery_text)));
		click(second.findViewById(R.id.storehome_category_scroll_item_lay));
		Intent intent = started(CommonGoodsListActivity.class);
		assertEquals(2, intent.getIntExtra("listType", 0));
		assertEquals("s1-c2", intent.getStringExtra("queryParam"));
		CommonGoodsListActivity list = open(CommonGoodsListActivity.class, intent);
		waitFor(() -> !list.isLoading);
		// The list screen fills UserSession.goodsList, so its adapter and that list must hold the
		// same count.
		assertEquals(list.basicAdapter.getCount(), UserSession.goodsList.size());
		assertEquals("牛仔裤", UserSession.goodsList.get(0).get("name"));

		// An empty "types" array leaves s2 without categories, so the category strip is hidden.
		storeData("s2").add("types", new JsonArray());
		openStore("s2", "鲜果铺");
		assertEquals(View.GONE, home.categoryLay.getVisibility());
	}

	/** Opens the store's second category from store home and closes the goods list it opened. */
	private void openAndCloseCategoryList() {
		click(home.categoryGallery.getChildAt(1).findViewById(R.id.storehome_category_scroll_item_lay));
		// This list gets its own controller and is destroyed here instead of going through open,
		// so it is gone before the test continues on the store's pages.
		ActivityController<CommonGoodsListActivity> list = Robolectric.buildActivity(CommonGoodsListActivity.class,
				started(CommonGoodsListActivity.class)).setup();
		waitFor(() -> !list.get().isLoading);
		list.pause().stop().destroy();
	}

	@Test
	public void allGoodsShowAndPageTheStoresOwnGoodsAfterACategoryList() {
		// s1 has three goods of its own, so eight more make eleven: six on the first page and five
		// on the second.
		addGoods("s1", 8, false);
		openStore("s1", "优衣坊");
		// A category list is opened and closed both before the first page loads and before the
		// second, so each page is checked after one.
		openAndCloseCategoryList();
		click(store.findViewById(R.id.tab_all_goods));
		AllGoodsFragment all = page();
		waitFor(() -> all.adapter != null && all.adapter.getCount() == 6);
		openAndCloseCategoryList();
		scrollToEnd(all.goodsListView);
		waitFor(() -> all.adapter.getCount() == 11);
		// Row 10 is the last of the eleven rows, so the appended page ends with n8.
		assertEquals("n8", goodsName(all.goodsListView, 10));
	}

	@Test
	public void pullingAStoreWithoutNewGoodsEndsAndPullsAgain() {
		for (JsonElement goods : server.data.getAsJsonArray("goods")) {
			// With every entry marked as not new, s2's new-goods load comes back empty.
			goods.getAsJsonObject().addProperty("new", false);
		}
		openStore("s2", "鲜果铺");
		int info = asked("STOREINFO");
		pullDown(home.refreshView, home.storeList);
		// Child 0 of the refresh view is the pull header, and GONE means the refresh ended; the
		// second pull shows it can start again.
		waitFor(() -> asked("STOREINFO") == info + 1 && home.refreshView.getChildAt(0).getVisibility() == View.GONE);
		pullDown(home.refreshView, home.storeList);
		waitFor(() -> asked("STOREINFO") == info + 2);
	}

	@Test
	public void newGoodsPageAtTheListEndAndPullingReloadsEverySection() {
		addGoods("s1", 8, true);
		openStore("s1", "优衣坊");
		ListView list = home.storeList;
		// s1 has two new goods of its own, so with n1..n8 there are ten: six on the first page and
		// four on the second.
		assertEquals(6, home.newGoodsAdapter.getCount());
		scrollToEnd(list);
		waitFor(() -> home.newGoodsAdapter.getCount() == 10);
		// Row 9 is the tenth and last, so the second page ends with n8.
		assertEquals("n8", goodsName(list, 9));
		scrollToEnd(list);
		waitFor(() -> home.noGoods.getVisibility() == View.VISIBLE);
		// Once the no-goods footer shows, reaching the end again must not send NEWGOOD.
		int asked = asked("NEWGOOD");
		scrollToEnd(list);
		assertEquals(asked, asked("NEWGOOD"));

		// The name and event are changed on the server so that the pull can be shown to reload the
		// header and event along with WEEK and STORETYPE.
		storeData("s1").addProperty("app_name", "优衣坊新店");
		server.data.addProperty("event", "e2");
		int week = asked("WEEK");
		int types = asked("STORETYPE");
		pullDown(home.refreshView, list);
		// The pull resets the new goods to the first six and hides the footer again.
		waitFor(() -> home.newGoodsAdapter.getCount() == 6 && home.noGoods.getVisibility() == View.GONE);
		waitFor(() -> text(home.headerName).equals("优衣坊新店"));
		assertEquals(week + 1, asked("WEEK"));
		assertEquals(types + 1, asked("STORETYPE"));
		click(header(R.id.event_pic));
		assertEquals("e2", started(MallEventActivity.class).getStringExtra("id"));
	}

	@Test
	public void followNeedsLoginThenFollowsAndUnfollowsAsTheServerReports() {
		openStore("s1", "优衣坊");
		click(home.collectionText);
		assertEquals("HomeStoreActivity", started(LoginActivity.class).getStringExtra("from"));

		// login returns whether LoginActivity finished, which it does with the stub's account.
		assertTrue(login("13800000001", "123456"));
		// Reopening makes the store's home with the user now logged in.
		openStore("s1", "优衣坊");
		click(store.findViewById(R.id.tab_store_intro));
		StoreContactFragment intro = page();
		// The intro is loaded before following, so the later check sees it show the server's new
		// state when shown again.
		waitFor(() -> intro.storeInfo != null);
		click(store.findViewById(R.id.tab_store_home));
		click(home.collectionText);
		waitFor(() -> text(home.collectionText).equals("已关注"));
		// s1 starts with 107 fans (see the intro test), so following shows 108 and unfollowing
		// shows 107 again.
		assertEquals("108", text(home.headerFans));
		// The intro, shown again, shows it as the server now reports it.
		click(store.findViewById(R.id.tab_store_intro));
		waitFor(() -> text(intro.collectionText).equals("已关注") && text(intro.fansText).equals("108"));
		click(store.findViewById(R.id.tab_store_home));
		click(home.collectionText);
		waitFor(() -> text(home.collectionText).equals("关注"));
		assertEquals("107", text(home.headerFans));

		// A token the server no longer knows: AFAV fails there and the store stays unfollowed.
		UserSession.userInfo.put("token", "expired");
		int info = asked("STOREINFO");
		click(home.collectionText);
		// The store info is asked for again after the click; waiting for that request and settling
		// lets its reply reach the label before the label is checked.
		waitFor(() -> asked("STOREINFO") == info + 1);
		settle();
		assertEquals("关注", text(home.collectionText));
	}

	@Test
	public void headerButtonsCloseTheStoreOrShowAllGoods() {
		openStore("s1", "优衣坊");
		// New goods has no page of its own.
		click(header(R.id.storehome_header_new_lay));
		assertEquals(home, page());
		assertFalse(store.isFinishing());
		click(header(R.id.storehome_header_allbaby_lay));
		assertTrue(page() instanceof AllGoodsFragment);
		// Switching to all goods hides home instead of removing it.
		assertTrue(home.isHidden());
		assertTrue(store.findViewById(R.id.tab_all_goods).isSelected());
		// Home's back button finishes the whole store screen.
		click(home.getView().findViewById(R.id.left_return_btn));
		assertTrue(store.isFinishing());
	}

	@Test
	public void pagesMadeAgainShowWhatTheyLoaded() {
		openStore("s1", "优衣坊");
		// remake detaches and reattaches home, which destroys and rebuilds its views; the checks
		// below show that the new views are refilled from what the page already loaded.
		remake(store, home);
		assertEquals(View.VISIBLE, header(R.id.event_pic_title).getVisibility());
		waitFor(() -> loaded((ImageView) header(R.id.event_pic)));
		assertEquals("牛仔裤 ¥56.00", text(home.recommendContent2) + " " + text(home.recommendPrice2));
		assertEquals(2, home.categoryGallery.getChildCount());
		// ListView's count includes its header and footer views, so the list has two more rows
		// than the adapter.
		assertEquals(home.newGoodsAdapter.getCount() + 2, home.storeList.getCount());
		click(store.findViewById(R.id.tab_all_goods));
		AllGoodsFragment all = page();
		// Without added goods s1 has three goods, which fit on one page.
		waitFor(() -> all.adapter != null && all.adapter.getCount() == 3);
		remake(store, all);
		assertEquals("纯棉T恤", goodsName(all.goodsListView, 0));
	}

	@Test
	public void allGoodsPageAtTheListEndReloadAndReturn() {
		addGoods("s1", 8, false);
		openStore("s1", "优衣坊");
		click(store.findViewById(R.id.tab_all_goods));
		AllGoodsFragment all = page();
		waitFor(() -> all.adapter != null && all.adapter.getCount() == 6);
		// The end reached again while the page loads shows no "no more".
		show(all.goodsListView, all.goodsListView.getCount() - 1);
		// Two idle-scroll calls with the last row showing start one load and then reach the end
		// again while that load runs; 0 is SCROLL_STATE_IDLE.
		for (int i = 0; i < 2; i++) {
			shadowOf(all.goodsListView).getOnScrollListener().onScrollStateChanged(all.goodsListView, 0);
		}
		assertEquals(View.GONE, all.noGoodsText.getVisibility());
		waitFor(() -> all.adapter.getCount() == 11);
		assertEquals("n8", goodsName(all.goodsListView, 10));
		scrollToEnd(all.goodsListView);
		// hasMore turning false and the footer showing mark the last page, after which another end
		// must send no GLIST.
		waitFor(() -> !all.hasMore && all.noGoodsText.getVisibility() == View.VISIBLE);
		int asked = asked("GLIST");
		scrollToEnd(all.goodsListView);
		assertEquals(asked, asked("GLIST"));

		pullDown(all.pullRefreshView, all.goodsListView);
		// The pull reloads from the first page: six goods again and the footer hidden.
		waitFor(() -> all.adapter.getCount() == 6 && all.noGoodsText.getVisibility() == View.GONE);
		click(all.returnButton);
		assertFalse(home.isHidden());
		assertTrue(all.isHidden());
	}

	@Test
	public void failedReloadsKeepTheListsAndEndTheRefresh() {
		openStore("s1", "优衣坊");
		click(store.findViewById(R.id.tab_all_goods));
		AllGoodsFragment all = page();
		waitFor(() -> all.adapter != null && all.adapter.getCount() == 3);
		// With the server stopped the pull fails. The toast with R.string.failure shows this,
		// while the three goods stay and loading is cleared.
		server.stop();
		pullDown(all.pullRefreshView, all.goodsListView);
		waitFor(() -> store.getString(R.string.failure).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, all.adapter.getCount());
		assertFalse(all.loading);

		click(all.returnButton);
		// A failed home pull keeps its two new goods and the header name, and it hides the pull
		// header.
		pullDown(home.refreshView, home.storeList);
		waitFor(() -> !home.newGoodsLoaded);
		assertEquals(View.GONE, home.refreshView.getChildAt(0).getVisibility());
		assertEquals(2, home.newGoodsAdapter.getCount());
		assertEquals("优衣坊", text(home.headerName));
	}

	@Test
	public void introShowsTheStoreFollowsAndSwitchesPages() {
		StoreContactFragment intro = openIntro("s1", "优衣坊");
		assertEquals("优衣坊，本商城的优质店铺。", text(intro.introduceContent));
		assertEquals("商城1楼1号", text(intro.addressContent));
		assertEquals("0571-88000001", text(intro.telephoneText));
		assertEquals("优衣坊 优衣坊 107", text(intro.shopkeeperText) + " " + text(intro.storeNameText) + " "
				+ text(intro.fansText));
		assertEquals("3 2 2 1", text(intro.allBabyText) + " " + text(intro.newInText) + " "
				+ text(intro.discountText) + " " + text(intro.broadcastText));
		// Not logged in, the intro's follow label also opens LoginActivity.
		click(intro.collectionText);
		assertEquals("HomeStoreActivity", started(LoginActivity.class).getStringExtra("from"));

		click(store.findViewById(R.id.store_contactseller_allbaby_lay));
		assertTrue(intro.isHidden());
		assertTrue(store.findViewById(R.id.tab_all_goods).isSelected());
		click(store.findViewById(R.id.tab_store_intro));
		// The intro's back button returns to home.
		click(intro.getView().findViewById(R.id.left_return_btn));
		assertFalse(home.isHidden());

		// The user logs in while the store stays open, and the intro shown again works with that
		// user.
		assertTrue(login("13800000001", "123456"));
		click(store.findViewById(R.id.tab_store_intro));
		click(intro.collectionText);
		waitFor(() -> text(intro.collectionText).equals("已关注"));
		assertEquals("108", text(intro.fansText));
		// Once followed, the intro only shows it.
		int sent = asked("AFAV") + asked("FAVDEL");
		click(intro.collectionText);
		settle();
		assertEquals(sent, asked("AFAV") + asked("FAVDEL"));
	}

	@Test
	public void introDialogsShowHoursAndOfferMapNavigation() {
		StoreContactFragment intro = openIntro("s1", "优衣坊");
		click(store.findViewById(R.id.store_business_hours));
		// Each served range is shown as its start, a tab-padded "~" and its end, with ranges
		// joined by a newline and two tabs: 08:00 to 12:00, then 13:00 to 22:00.
		assertTrue(dialogMessage().contains("08:00\t\t~\t\t12:00\n\t\t13:00\t\t~\t\t22:00"));
		confirmDialog();
		click(intro.addressContent);
		assertTrue(dialogMessage().contains("商城1楼1号"));
		confirmDialog();
		// Confirming the address dialog starts a geo: view that queries the address; Uri.decode
		// undoes the encoding of its non-ASCII text.
		Intent map = shadowOf(store).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		assertEquals("geo:0,0?q=商城1楼1号", Uri.decode(map.getData().toString()));

		// s12 has neither business hours nor an address.
		StoreContactFragment other = openIntro("s12", "宠物乐");
		click(store.findViewById(R.id.store_business_hours));
		assertEquals("\t\t24小时营业", dialogMessage());
		click(other.addressContent);
		assertEquals("\t\t店铺没有标明所在地址!", dialogMessage());
		confirmDialog();
		// Without an address, confirming starts no map.
		assertNull(shadowOf(store).getNextStartedActivity());
	}

	@Test
	public void introPhoneDialsAndQrCodeShowsTheStore() {
		openIntro("s1", "优衣坊");
		click(store.findViewById(R.id.store_service_telephone_log));
		Intent dial = shadowOf(store).getNextStartedActivity();
		// The phone opens the dialer with the store's number as a tel: URI.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0571-88000001", dial.getData().toString());
		click(store.findViewById(R.id.store_qrcode_log));
		Intent qr = started(com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity.class);
		// The QR screen gets the store's uid, its name and a logo URL ending in its logo path.
		assertEquals("s1 优衣坊", qr.getStringExtra("uid") + " " + qr.getStringExtra("app_name"));
		assertTrue(qr.getStringExtra("app_log").endsWith("/img/s1_logo.png"));

		// An empty phone makes the phone icon start nothing.
		storeData("s2").addProperty("phone", "");
		openIntro("s2", "鲜果铺");
		click(store.findViewById(R.id.store_service_telephone_log));
		assertNull(shadowOf(store).getNextStartedActivity());
	}
}
