/*
 * Drives the brand tab of MainActivity against the stub shop server: each test starts the app,
 * opens the tab, then checks the banner, the shop list and its six recommended slots. Server
 * requests are observed through server.log, which records both request names and image paths, and
 * the stub's data is edited before the tab opens to shape the replies. Paging is driven by
 * scrolling to the list's end, and reloading by pulling down the refresh view.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;
import java.util.Iterator;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.mx.store51442.R;

import config.AppConfig;

/**
 * The brand tab: the brand banner, the shop list and its six recommended slots, paging, pulling
 * down, and the end of the list or a failure.
 */
public class BrandTest extends ShopTest {

	private MainActivity main;

	/** Starts the app and, once the home tab has loaded, opens the brand tab. */
	private void openTab() {
		main = startApp();
		settle();
		click(main.findViewById(R.id.tab_brand));
	}

	private ListView list() {
		return (ListView) main.findViewById(R.id.mall_brand_list_shops);
	}

	/** The shops the list holds, its header and footer left out. */
	private int shops() {
		ListView list = list();
		// Before the first reply the list has no adapter, which counts as no shops.
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private String shopName(int position) {
		// Positions count from the first shop, so the header count is added before asking the
		// adapter.
		View row = list().getAdapter().getView(list().getHeaderViewsCount() + position, null, list());
		return ((TextView) row.findViewById(R.id.item_name)).getText().toString();
	}

	private int asked() {
		// How many times the shop list has been requested so far.
		return Collections.frequency(server.log, "SHOPLIST");
	}

	@Test
	public void brandBannerShowsTheBrandAndOpensItsStore() {
		server.data.addProperty("brand", "s12");
		openTab();
		// The brand's logo being fetched shows that the banner has its data.
		waitFor(() -> server.log.contains("/img/s12_logo.png"));
		click(main.findViewById(R.id.mall_brand_recommended_imag));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(HomeStoreActivity.class.getName(), intent.getComponent().getClassName());
		// The store's uid goes to AppConfig.uid rather than into the intent.
		assertEquals("s12", AppConfig.uid);
		assertEquals("宠物乐", intent.getStringExtra("store_name"));

		server.data.addProperty("brand", "s99");
		openTab();
		// A second start loads the shops again.
		waitFor(() -> shops() == 8);
		click(main.findViewById(R.id.mall_brand_recommended_imag));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void shopsFillTheListAndTheRecommendedSlots() {
		// s2 has no goods, so its slot shows its logo; s3 has neither goods nor logo.
		for (Iterator<JsonElement> goods = server.data.getAsJsonArray("goods").iterator(); goods.hasNext();) {
			String uid = goods.next().getAsJsonObject().get("uid").getAsString();
			if (uid.equals("s2") || uid.equals("s3")) {
				// The iterator's remove is needed to drop entries while looping over the JSON
				// array.
				goods.remove();
			}
		}
		server.data.getAsJsonArray("stores").get(2).getAsJsonObject().addProperty("pic", "");
		openTab();
		waitFor(() -> shops() == 8);
		assertEquals("童趣园", shopName(7));
		int[] names = { R.id.brand_recommended_name1, R.id.brand_recommended_name2, R.id.brand_recommended_name3,
				R.id.brand_recommended_name4, R.id.brand_recommended_name5, R.id.brand_recommended_name6 };
		// The slots show the first six shops in list order, the same names the list starts with.
		String[] expected = { "优衣坊", "鲜果铺", "数码港", "美妆屋", "运动汇", "家居馆" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(expected[i], ((TextView) main.findViewById(names[i])).getText().toString());
		}
		ImageView first = (ImageView) main.findViewById(R.id.brand_recommended_imag1);
		ImageView second = (ImageView) main.findViewById(R.id.brand_recommended_imag2);
		// Slot one takes its first goods' picture (g1.png), while slot two falls back to s2's
		// logo.
		waitFor(() -> loaded(first) && loaded(second) && server.log.contains("/img/s2_logo.png"));
		assertTrue(server.log.contains("/img/g1.png"));
		// With neither goods nor logo, slot three shows the no_picture drawable.
		assertEquals(R.drawable.no_picture, shadowOf(((ImageView) main.findViewById(R.id.brand_recommended_imag3))
				.getDrawable()).getCreatedFromResId());
		// A view made again shows the brand, the shops and the slots.
		waitFor(() -> loaded((ImageView) main.findViewById(R.id.mall_brand_recommended_imag)));
		// After the fragment's view is remade, the counts and names must come back.
		remake(main, main.getSupportFragmentManager().findFragmentById(R.id.main_content));
		assertEquals(8, shops());
		assertEquals("家居馆", ((TextView) main.findViewById(names[5])).getText().toString());
		waitFor(() -> loaded((ImageView) main.findViewById(R.id.mall_brand_recommended_imag)));

		click(main.findViewById(R.id.brand_recommended_lay2));
		assertEquals(HomeStoreActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("s2", AppConfig.uid);
		// Header count plus 6 is the seventh shop, s7.
		click(list().getAdapter().getView(list().getHeaderViewsCount() + 6, null, list()));
		assertEquals(HomeStoreActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("s7", AppConfig.uid);
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageAndPullingReloadsTheFirst() {
		// The first page holds 8 shops and the next adds 4, so 8 then 12; the pull returns to the
		// first page alone, since page() replaces the list when the action is not DOWN.
		openTab();
		waitFor(() -> shops() == 8);
		scrollToEnd(list());
		waitFor(() -> shops() == 12);
		assertEquals("茶语轩", shopName(8));
		assertEquals("宠物乐", shopName(11));
		pullDown(main.findViewById(R.id.mallbrand_PullToRefreshView), list());
		waitFor(() -> shops() == 8);
		assertEquals("优衣坊", shopName(0));
	}

	@Test
	public void noMoreShopsStopsPagingUntilAReloadAndAFailureKeepsTheList() {
		openTab();
		waitFor(() -> shops() == 8);
		scrollToEnd(list());
		waitFor(() -> shops() == 12);
		ListView list = list();
		// The footer is the adapter's last view, and its noGoods child signals the end of the
		// shops.
		View noGoods = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.noGoods);
		int asked = asked();
		// One more request returns no shops and shows the footer; after that, scrolling asks
		// nothing.
		scrollToEnd(list());
		waitFor(() -> noGoods.getVisibility() == View.VISIBLE);
		assertEquals(asked + 1, asked());
		scrollToEnd(list());
		assertEquals(asked + 1, asked());
		assertEquals(12, shops());

		pullDown(main.findViewById(R.id.mallbrand_PullToRefreshView), list());
		waitFor(() -> shops() == 8);
		// A reload hides the footer again, and paging resumes.
		assertEquals(View.GONE, noGoods.getVisibility());
		scrollToEnd(list());
		waitFor(() -> shops() == 12);

		// With the server stopped the reload fails: the failure toast appears and onReply is
		// skipped, so the 12 shops stay.
		server.stop();
		pullDown(main.findViewById(R.id.mallbrand_PullToRefreshView), list());
		waitFor(() -> main.getString(R.string.failure).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, shops());
	}
}
