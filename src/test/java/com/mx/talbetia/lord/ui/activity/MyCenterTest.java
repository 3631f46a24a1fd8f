/*
 * Robolectric tests of the my-center tab on the main screen, run against the test server. They
 * cover the logged-out state, login, the order-count rows, the menu rows, the settings popup with
 * password change and log out, the head picture, and a server that cannot be reached. openCenter
 * keeps the main screen's ActivityController in a field, so comeBack can pause and resume the
 * screen; the tests show that the counts and points arrive only after that resume. Server data is
 * edited before login, and server.log records request names, so a test can tell whether the
 * order-status or points request was made.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mx.store51442.R;

import config.AppConfig;
import config.UserSession;

/**
 * The my-center tab: the logged-out state, login, the order rows, the menu rows, the settings popup
 * and the head picture.
 */
public class MyCenterTest extends ShopTest {

	/**
	 * Set by openCenter; every helper reads the activity through it.
	 */
	private ActivityController<MainActivity> main;

	/** Starts the app as startApp does, keeping the main screen's controller, and shows the tab. */
	private void openCenter() {
		WelcomeActivity welcome = open(WelcomeActivity.class, null);
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity())
				.setup();
		click(main.get().findViewById(R.id.tab_mycenter));
	}

	/** Comes back to the main screen, as after LoginActivity closes, and lets its requests finish. */
	private void comeBack() {
		// The tests need this resume to fetch the counts after a login; without it the order rows
		// still have no counts.
		main.pause().resume();
		settle();
	}

	private String text(int id) {
		return ((TextView) main.get().findViewById(id)).getText().toString();
	}

	private String string(int id) {
		return main.get().getString(id);
	}

	/** Clicks the view; returns what it opens, or null. */
	private Intent clickOpens(int id) {
		click(main.get().findViewById(id));
		// Taking the intent removes it from the queue; a click that opens nothing gives null.
		return shadowOf(main.get()).getNextStartedActivity();
	}

	private Intent assertOpens(int id, Class<?> screen, String from) {
		Intent intent = clickOpens(id);
		// Fails with a NullPointerException when the click opens nothing; from may be null when no
		// extra is sent.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(from, intent.getStringExtra("from"));
		return intent;
	}

	private void assertLoggedOut() {
		assertEquals(string(R.string.the_login), text(R.id.mycenter_editor_btn));
		assertEquals(string(R.string.tourists), text(R.id.mall_myaccount_num));
		ImageView head = (ImageView) main.get().findViewById(R.id.mall_mycenter_head_image);
		assertEquals(R.drawable.head, shadowOf(head.getDrawable()).getCreatedFromResId());
		// In the logged-out state every count is 0 and the points line is hidden but still takes
		// its space.
		assertCounts("0", "0", "0");
		assertEquals(View.INVISIBLE, main.get().findViewById(R.id.my_qmjf).getVisibility());
	}

	private void assertCounts(String unpaid, String toShip, String toReceive) {
		assertEquals(unpaid, text(R.id.mycenter_state_nopay_num));
		assertEquals(toShip, text(R.id.mycenter_state_nodelivery_num));
		assertEquals(toReceive, text(R.id.mycenter_state_nogoods_num));
		// Evaluation and refund stay 0 in every case these tests cover.
		assertEquals("0", text(R.id.mycenter_state_noevaluation_num));
		assertEquals("0", text(R.id.mycenter_state_norefund_num));
	}

	private void assertNoOrderToast(int row) {
		// Exactly one new toast and no opened screen mark a row that has no count to act on.
		int toasts = ShadowToast.shownToastCount();
		assertNull(clickOpens(row));
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(string(R.string.toast_reminder_colourful8), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedOutTabAsksForLogin() {
		openCenter();
		assertLoggedOut();
		assertOpens(R.id.mycenter_editor_btn, LoginActivity.class, null);
		assertOpens(R.id.mall_myaddress, LoginActivity.class, null);
		assertOpens(R.id.mall_myorder, LoginActivity.class, "home");
		assertOpens(R.id.mall_mystore, LoginActivity.class, "home");
		assertOpens(R.id.mall_myproduct, LoginActivity.class, "home");
		// without counts the unpaid row answers with a toast before it asks for a login
		assertNoOrderToast(R.id.mycenter_state_nopay);
		// No order-status request is sent before a login.
		assertFalse(server.log.contains("ORDERSTATUS"));
	}

	@Test
	public void loginShowsAccountCountsAndPoints() {
		openCenter();
		assertFalse(login("13800000001", "654321"));
		assertEquals(string(R.string.login_failure), ShadowToast.getTextOfLatestToast());
		// the second user has no cid: no points request; a count the reply lacks stays 0
		JsonObject orders = server.data.getAsJsonArray("users").get(1).getAsJsonObject().getAsJsonObject("orders");
		// With wait removed and unpay set to 4, the reply gives counts 4, 0, 0.
		orders.remove("wait");
		orders.addProperty("unpay", 4);
		assertTrue(login("13800000002", "abc123"));
		comeBack();
		assertEquals("13800000002", text(R.id.mall_myaccount_num));
		assertEquals(string(R.string.set_up), text(R.id.mycenter_editor_btn));
		waitFor(() -> text(R.id.mycenter_state_nopay_num).equals("4"));
		assertCounts("4", "0", "0");
		assertEquals(View.INVISIBLE, main.get().findViewById(R.id.my_qmjf).getVisibility());

		// The first user has counts 3, 1, 2 and 120 points; the points line becomes visible with
		// the integral_sum label in front.
		assertTrue(login("13800000001", "123456"));
		comeBack();
		waitFor(() -> text(R.id.my_qmjf).equals(string(R.string.integral_sum) + "120"));
		assertEquals("13800000001", text(R.id.mall_myaccount_num));
		assertCounts("3", "1", "2");
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.my_qmjf).getVisibility());
		// Only one points request is made across both logins, since only this user has a cid.
		assertEquals(1, server.log.stream().filter("QMJF"::equals).count());
	}

	@Test
	public void orderRowsOpenOrdersOnceCountsLoaded() {
		openCenter();
		assertTrue(login("13800000001", "123456"));
		// logged in, but the counts come only when the tab is back
		assertNoOrderToast(R.id.mycenter_state_nopay);
		comeBack();
		waitFor(() -> text(R.id.mycenter_state_nopay_num).equals("3"));
		// Each loaded row opens the orders with its own status and from; evaluation and refund,
		// with 0, answer with the toast.
		assertEquals("1", assertOpens(R.id.mycenter_state_nopay, MyOrderActivity.class, "home_unpay")
				.getStringExtra("status"));
		assertEquals("2", assertOpens(R.id.mycenter_state_nodelivery, MyOrderActivity.class, "home_wait")
				.getStringExtra("status"));
		assertEquals("3", assertOpens(R.id.mycenter_state_nogoods, MyOrderActivity.class, "home_road")
				.getStringExtra("status"));
		assertNoOrderToast(R.id.mycenter_state_noevaluation);
		assertNoOrderToast(R.id.mycenter_state_norefund);
	}

	@Test
	public void menuRowsOpenTheirScreens() {
		// An empty movie link means the movie row opens nothing.
		server.data.getAsJsonObject("mall").addProperty("movie", "");
		openCenter();
		assertEquals("shop_message", assertOpens(R.id.mall_mymessage_box, MessageBoxActivity.class, null)
				.getStringExtra("FROM_LAY"));
		assertOpens(R.id.mall_myafter_service, AfterServiceActivity.class, null);
		assertOpens(R.id.mall_myabout_our, AboutOurActivity.class, null);
		assertEquals(server.url() + "/page/news", assertOpens(R.id.mall_mythefood, HtmlActivity.class, null)
				.getStringExtra("addressUrl"));
		// this mall has no movie link
		assertNull(clickOpens(R.id.mall_mylatest_movie));

		assertTrue(login("13800000001", "123456"));
		// Once logged in, the same rows that asked for a login open their real screens.
		assertOpens(R.id.mall_myaddress, AddressActivity.class, null);
		assertOpens(R.id.mall_myorder, MyOrderActivity.class, "home_alllist");
		assertOpens(R.id.mall_mystore, MyCollectionActivity.class, "StoreCollection");
		assertOpens(R.id.mall_myproduct, MyCollectionActivity.class, "GoodsCollection");
	}

	@Test
	public void setUpChangesPasswordAndLogsOut() {
		openCenter();
		assertTrue(login("13800000001", "123456"));
		comeBack();
		waitFor(() -> text(R.id.mycenter_state_nopay_num).equals("3"));

		// The set-up button shows a popup; choosing change password closes it and starts the
		// change screen.
		click(main.get().findViewById(R.id.mycenter_editor_btn));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		click(popup.getContentView().findViewById(R.id.more_change_password));
		assertFalse(popup.isShowing());
		ChangePassWordActivity change = open(ChangePassWordActivity.class,
				shadowOf(main.get()).getNextStartedActivity());
		((EditText) change.findViewById(R.id.change_password_old)).setText("000000");
		((EditText) change.findViewById(R.id.change_password_new)).setText("654321");
		click(change.findViewById(R.id.change_password_button));
		waitFor(() -> string(R.string.modify_failure).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(change.isFinishing());
		((EditText) change.findViewById(R.id.change_password_old)).setText("123456");
		click(change.findViewById(R.id.change_password_button));
		waitFor(() -> string(R.string.modify_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(change.isFinishing());
		// After the change, the new password works for login.
		assertTrue(login("13800000001", "654321"));

		click(main.get().findViewById(R.id.mycenter_editor_btn));
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Log out clears UserSession.userInfo and brings back the logged-out view, so the unpaid
		// row answers with the toast again.
		click(popup.getContentView().findViewById(R.id.more_log_out));
		assertFalse(popup.isShowing());
		assertNull(UserSession.userInfo);
		assertLoggedOut();
		assertNoOrderToast(R.id.mycenter_state_nopay);
	}

	@Test
	public void headImageOffersCameraAndAlbum() {
		openCenter();
		// While logged out, tapping the head asks for a login first.
		assertOpens(R.id.mall_mycenter_head_image, LoginActivity.class, "home");
		assertTrue(login("13800000001", "123456"));

		// The negative button opens the camera, whose result carries a 6 by 6 bitmap in the data
		// extra; after the resume the head is 6 wide.
		Intent camera = chooseHeadPicture(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(main.get()).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888)));
		comeBack();
		assertEquals(6, headWidth());

		// The positive button picks an image from the album; the content URI is backed by a 9 by 9
		// PNG, which becomes the head.
		Intent pick = chooseHeadPicture(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(main.get().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(main.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		comeBack();
		assertEquals(9, headWidth());

		// A cancelled choice keeps the head; it is shown again after logging out and back in.
		shadowOf(main.get()).receiveResult(chooseHeadPicture(AlertDialog.BUTTON_NEGATIVE), Activity.RESULT_CANCELED, null);
		// Setting userInfo to null logs out without the popup; logging back in must show the same
		// 9-wide head.
		UserSession.userInfo = null;
		comeBack();
		assertTrue(login("13800000001", "123456"));
		comeBack();
		assertEquals(9, headWidth());
	}

	/** Taps the head and the dialog's button; returns the picker it opens. */
	private Intent chooseHeadPicture(int button) {
		click(main.get().findViewById(R.id.mall_mycenter_head_image));
		// Clicks the dialog button so that the picker intent is started.
		click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button));
		return shadowOf(main.get()).getNextStartedActivity();
	}

	private int headWidth() {
		ImageView head = (ImageView) main.get().findViewById(R.id.mall_mycenter_head_image);
		// Reads the width of the shown bitmap, so the test can tell which picture was set.
		return ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void unreachableServerKeepsCountsAndSaysSo() {
		openCenter();
		assertTrue(login("13800000001", "123456"));
		// Port 1 on the loopback address refuses connections, so the requests made on resume fail
		// and a failure toast is shown.
		AppConfig.server = "http://127.0.0.1:1";
		comeBack();
		waitFor(() -> string(R.string.failure).equals(ShadowToast.getTextOfLatestToast()));
		// The failed request leaves the counts at 0, and the unpaid row still answers with the
		// toast.
		assertCounts("0", "0", "0");
		assertNoOrderToast(R.id.mycenter_state_nopay);
	}
}
