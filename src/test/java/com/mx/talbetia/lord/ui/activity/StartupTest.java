/*
 * Drives WelcomeActivity and MainActivity against the stub server from ShopTest and checks what
 * startup leaves behind: the startup data cached in CookieStore and the preferences, the store
 * info in UserSession, the update dialog and the launch ad. Each test changes server.data to shape
 * the server's replies before a screen is opened, and some tests stop the server to show that the
 * kept values are loaded again. The private helpers set the served version, check that the welcome
 * screen went straight to MainActivity without a dialog, and reach the app's SharedPreferences
 * through PreferenceHelper.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mx.store51442.R;
import com.mx.talbetia.lord.common.util.PreferenceHelper;

import config.UserSession;
import storage.CookieStore;

/** The start: WelcomeActivity's startup data, version check and launch ad, then the main screen. */
public class StartupTest extends ShopTest {

	/**
	 * The app starts on the main screen, whose home tab shows the server's best sellers first. Run
	 * alone against a server started by hand (README), it prints what the home tab shows.
	 */
	@Test
	public void startsOnMainScreenFilledFromServer() {
		// startApp opens WelcomeActivity, waits for it to start the next screen, and opens
		// MainActivity with that intent.
		MainActivity main = startApp();
		ListView goods = (ListView) main.findViewById(R.id.home_goods_list);
		// The loop below reads rows 1 to count-2 as goods, so the count must exceed two before one
		// goods row can exist.
		waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 2);
		settle();
		ListAdapter rows = goods.getAdapter();
		// A null convertView makes the adapter build a fresh row, so its texts come from the
		// adapter's data and not from what happens to be laid out.
		View header = rows.getView(0, null, goods);
		StringBuilder shown = new StringBuilder("Home tab\n  hot market:");
		for (int id : new int[] { R.id.hot_market_lay_child_name1, R.id.hot_market_lay_child_name2,
				R.id.hot_market_lay_child_name3, R.id.hot_market_lay_child_name4, R.id.hot_market_lay_child_name5 }) {
			shown.append(' ').append(((TextView) header.findViewById(id)).getText());
		}
		shown.append("\n  brand street: ").append(((TextView) header.findViewById(R.id.brand_street_name2)).getText())
				.append(", ").append(((TextView) header.findViewById(R.id.brand_street_name3)).getText())
				.append("\n  goods:");
		for (int i = 1; i < rows.getCount() - 1; i++) {
			View row = rows.getView(i, null, goods);
			shown.append("\n    ").append(((TextView) row.findViewById(R.id.goods_item_name)).getText()).append("  ")
					.append(((TextView) row.findViewById(R.id.goods_item_price)).getText());
		}
		System.out.println(shown);
		JsonObject bestSeller = null;
		// Keeps the entry with the highest "sold"; because the comparison is strict, a tie keeps
		// the earlier one. For example, sold values 5, 9, 9 pick the second entry.
		for (JsonElement item : server.data.getAsJsonArray("goods")) {
			if (bestSeller == null || item.getAsJsonObject().get("sold").getAsInt() > bestSeller.get("sold").getAsInt()) {
				bestSeller = item.getAsJsonObject();
			}
		}
		// Row 1 is the first row after the header, so the best seller must be listed first.
		assertEquals(bestSeller.get("name").getAsString(),
				((TextView) rows.getView(1, null, goods).findViewById(R.id.goods_item_name)).getText().toString());
	}

	@Test
	public void keepsStartupDataWhetherOrNotTheServerAnswers() {
		startApp();
		assertEquals(server.url() + "/event", CookieStore.getEventUrl());
		assertTrue(CookieStore.getHomeCache().contains(server.url() + "/img/banner3.png"));
		assertTrue(CookieStore.getBrandContent().contains(server.url() + "/img/s1_brand.png"));
		assertTrue(CookieStore.getAdContent().contains(server.url() + "/img/ad2.png"));
		assertEquals("0571-88886666", UserSession.storeInfo.get("phone"));

		// Without the server, what was kept is loaded again.
		preferences().edit().putString("HOMEAD", "{\"code\":1001}").commit();
		server.stop();
		startApp();
		assertEquals("{\"code\":1001}", CookieStore.getHomeCache());
		// The event URL from the first start survives the failed second start.
		assertEquals(server.url() + "/event", CookieStore.getEventUrl());
	}

	@Test
	public void offersANewerVersion() {
		// version sets both fields of the served "version" object; "2" with a download path is
		// enough for the dialog to appear.
		version("2", "/page/download");
		WelcomeActivity welcome = open(WelcomeActivity.class, null);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());

		click(dialog.findViewById(R.id.dialog_positive));
		Intent browser = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The browser URL is the served path joined to server.url().
		assertEquals(server.url() + "/page/download", browser.getDataString());

		click(dialog.findViewById(R.id.dialog_negative));
		assertFalse(dialog.isShowing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void goesStraightOnWithoutANewerVersion() {
		// Version "1" goes straight on while "2" offers an update, and "5" with an empty URL also
		// goes straight on.
		version("1", "/page/download");
		assertStraightOn();
		version("5", "");
		assertStraightOn();
		// A reply that looks like an error page is skipped; the launch ad is still kept.
		version("9", "/page/download");
		server.data.getAsJsonObject("version").addProperty("info", "<html>更新</html>");
		// The kept ad is blanked first, so the check below shows it was written again during this
		// start.
		preferences().edit().putString("guang_gao", "").commit();
		assertStraightOn();
		assertEquals(CookieStore.getAdContent(), preferences().getString("guang_gao", ""));
	}

	@Test
	public void keepsOrClearsTheLaunchAd() {
		startApp();
		// Both ad pictures must have been requested before the kept ad is read.
		waitFor(() -> server.log.contains("/img/ad1.png") && server.log.contains("/img/ad2.png"));
		assertTrue(preferences().getString("guang_gao", "").contains(server.url() + "/img/ad1.png"));

		// Index 1 is removed before index 0 so that the second removal still hits the original
		// first entry; with no ads served, the kept ad is emptied.
		server.data.getAsJsonArray("ads").remove(1);
		server.data.getAsJsonArray("ads").remove(0);
		startApp();
		// The default "x" tells a stored empty value apart from a missing key.
		assertEquals("", preferences().getString("guang_gao", "x"));

		// Any other code leaves the kept ad as it was.
		preferences().edit().putString("ADVERT", "{\"code\":1002}").putString("guang_gao", "old").commit();
		// With the server stopped, the start falls back on the "ADVERT" value written just above.
		server.stop();
		startApp();
		assertEquals("old", preferences().getString("guang_gao", ""));
	}

	/**
	 * Both fields change server.data in place, so they hold for every later request in the test.
	 */
	private void version(String version, String url) {
		server.data.getAsJsonObject("version").addProperty("version", version);
		server.data.getAsJsonObject("version").addProperty("url", url);
	}

	/**
	 * ShadowDialog.getLatestDialog stays null only if no dialog was made in the test so far, so
	 * this also checks the earlier calls in the same test.
	 */
	private void assertStraightOn() {
		WelcomeActivity welcome = open(WelcomeActivity.class, null);
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
	}

	private static SharedPreferences preferences() {
		return PreferenceHelper.getInstance().getPreferences();
	}
}
