/*
 * Drives the category tab of MainActivity against the stub server: a left list of categories, a
 * right list of the chosen category's sub-categories, and a billboard picture. Tests count
 * MALLTYPE and TYPETWO entries in server.log to tell whether the tab asked again, and point
 * AppConfig.server at an unreachable port to make requests fail.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.mx.store51442.R;

import config.AppConfig;

/**
 * The category tab: categories, a category's detail and billboard, the search box, and asking
 * again after a failed or empty reply.
 */
public class CategoryTest extends ShopTest {

	private MainActivity main;

	/** Starts the app and, once the home tab has loaded, opens the category tab on the given server. */
	private void openTab(String url) {
		main = startApp();
		settle();
		// Set only after the home tab settles, so only the tab's own requests go to this url.
		AppConfig.server = url;
		click(main.findViewById(R.id.tab_category));
	}

	private ListView categories() {
		return (ListView) main.findViewById(R.id.category_list_container);
	}

	private ListView details() {
		return (ListView) main.findViewById(R.id.category_detail_container);
	}

	private View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The names the list's rows show, its header left out. */
	private List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// The adapter check ends the loop at once for a list that has not loaded.
		for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			// Category rows are TextViews themselves, while detail rows hold an item_name child.
			names.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.item_name))).getText().toString());
		}
		return names;
	}

	private int background(int position) {
		// The row's background colour is how selection shows.
		return ((ColorDrawable) row(categories(), position).getBackground()).getColor();
	}

	/** Clicks a category and waits for its detail's reply. */
	private void choose(int position) {
		// Counts the TYPETWO requests before the click, so the wait ends on the new reply rather
		// than an earlier one.
		int asked = Collections.frequency(server.log, "TYPETWO");
		categories().performItemClick(row(categories(), position), position, position);
		waitFor(() -> Collections.frequency(server.log, "TYPETWO") > asked);
		settle();
	}

	@Test
	public void categoriesFillTheListAndTheFirstIsSelected() {
		openTab(server.url());
		waitFor(() -> names(categories()).size() == 6);
		assertEquals(Arrays.asList("服装鞋帽专区", "生鲜水果", "数码家电", "美妆个护", "运动户外", "家居生活"),
				names(categories()));
		// The first category is selected: its colour differs from the others, which share one
		// colour.
		assertNotEquals(background(1), background(0));
		assertEquals(background(1), background(2));
		// The first category's detail loads without a click.
		waitFor(() -> names(details()).equals(Arrays.asList("男装", "女装")));
		// A view made again shows both lists and the billboard.
		remake(main, main.getSupportFragmentManager().findFragmentById(R.id.main_content));
		assertEquals(6, names(categories()).size());
		assertEquals(Arrays.asList("男装", "女装"), names(details()));
		waitFor(() -> loaded((ImageView) main.findViewById(R.id.view_category_billboards_pic)));
	}

	@Test
	public void clickingACategoryLoadsItsSubCategoriesAndBillboard() {
		openTab(server.url());
		waitFor(() -> names(details()).size() == 2);
		// Remembers the selected colour, then checks that it moves to the clicked row.
		int selected = background(0);
		choose(1);
		assertEquals(Arrays.asList("水果", "蔬菜", "海鲜"), names(details()));
		assertEquals(selected, background(1));
		assertNotEquals(selected, background(0));
		// Both billboards' pictures are fetched, so each choice loads its own.
		waitFor(() -> server.log.contains("/img/t1_ad.png") && server.log.contains("/img/t2_ad.png"));
		choose(3);
		// The fourth category has no sub-categories, so the detail list empties.
		assertEquals(Collections.emptyList(), names(details()));
	}

	@Test
	public void billboardOpensItsGoodsUnlessItHasNone() {
		// Removing ad_gid from the fifth type leaves its billboard with no goods to open.
		server.data.getAsJsonArray("mallTypes").get(4).getAsJsonObject().remove("ad_gid");
		openTab(server.url());
		waitFor(() -> names(details()).size() == 2);
		View billboard = main.findViewById(R.id.view_category_billboards_pic);
		// Category positions paired with the gid each billboard should open; null means no
		// activity starts.
		int[] positions = { 0, 1, 2, 4 };
		String[] gids = { "g1", null, "g7", null };
		for (int i = 0; i < gids.length; i++) {
			if (i > 0) {
				choose(positions[i]);
			}
			click(billboard);
			Intent intent = shadowOf(main).getNextStartedActivity();
			if (gids[i] == null) {
				assertNull(intent);
			} else {
				assertEquals(GoodsDetailsActivity.class.getName(), intent.getComponent().getClassName());
				assertEquals(gids[i], intent.getStringExtra("gid"));
				assertEquals("HOMESHOP", intent.getStringExtra("from"));
			}
		}
	}

	@Test
	public void searchBoxOpensSearch() {
		openTab(server.url());
		click(main.findViewById(R.id.mall_category_search_lay));
		assertEquals(SearchActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFailedOrEmptyReplyIsAskedAgainWhenTheViewIsMadeAgain() {
		JsonArray types = server.data.getAsJsonArray("mallTypes");
		// Port 1 on the loopback address is not served, so the first MALLTYPE fails.
		openTab("http://127.0.0.1:1");
		waitFor(() -> main.getString(R.string.failure).equals(ShadowToast.getTextOfLatestToast()));
		Fragment category = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
		AppConfig.server = server.url();
		// The reachable server now answers with no categories.
		server.data.add("mallTypes", new JsonArray());
		// Empty, then answered, then already loaded: asked twice, not a third time.
		for (int i = 0; i < 3; i++) {
			int asked = Collections.frequency(server.log, "MALLTYPE");
			remake(main, category);
			// Only the first two passes expect a new request; waiting on the third pass would
			// never end.
			if (i < 2) {
				waitFor(() -> Collections.frequency(server.log, "MALLTYPE") > asked);
			}
			settle();
			assertEquals(i < 2 ? asked + 1 : asked, Collections.frequency(server.log, "MALLTYPE"));
			// Restores the categories after each pass, so the second pass gets a full reply.
			server.data.add("mallTypes", types);
		}
		// Once the categories have loaded, a detail request follows for the selected one.
		assertTrue(server.log.contains("TYPETWO"));
		assertEquals(6, names(categories()).size());
	}
}
