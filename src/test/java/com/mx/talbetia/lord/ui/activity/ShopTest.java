package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.mx.store51442.R;

import config.AppConfig;
import config.UserSession;
import shopserver.ShopServer;

/**
 * Shared by the tests: the stub shop server started in-process with a fresh app state, and ways to
 * open a screen, log in and wait for the app's tasks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

	protected ShopServer server;
	private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void startServer() throws Exception {
		server = new ShopServer(0, "stubs/shop-data.json");
		// -Dshop.server points the app at a server started by hand instead (README).
		AppConfig.server = System.getProperty("shop.server", server.url());
		AppConfig.uid = "";
		UserSession.userInfo = null;
		UserSession.storeInfo = null;
		UserSession.goodsList = null;
		UserSession.newGoodsCache = null;
		UserSession.shopList = null;
		UserSession.goodsSortList = null;
		UserSession.buyEarlyInfo = null;
	}

	/** Stops the server and destroys the screens opened, which ends their threads. */
	@After
	public void stopServer() {
		for (ActivityController<?> controller : opened) {
			try {
				controller.pause().stop().destroy();
			} catch (RuntimeException e) {
				// Already finished by the test.
			}
		}
		opened.clear();
		server.stop();
	}

	/** Runs the UI thread until the condition holds; fails after ten seconds. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		ShadowLooper.idleMainLooper();
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			ShadowLooper.idleMainLooper();
		}
	}

	/** Lets the tasks already started finish and the UI thread show their replies. */
	protected static void settle() {
		for (int i = 0; i < 15; i++) {
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			ShadowLooper.idleMainLooper();
		}
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	/** Starts the app from WelcomeActivity and opens the main screen it goes on to. */
	protected static MainActivity startApp() {
		WelcomeActivity welcome = open(WelcomeActivity.class, null);
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		return open(MainActivity.class, shadowOf(welcome).getNextStartedActivity());
	}

	/** Logs in through LoginActivity; returns whether it closed. */
	protected static boolean login(String account, String password) {
		LoginActivity login = open(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.login_account)).setText(account);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_button).performClick();
		settle();
		return login.isFinishing();
	}

	/** Lays the list out showing the row at position. */
	protected static void show(ListView list, int position) {
		list.setSelection(position);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	/** Shows the list's end and stops scrolling there. */
	protected static void scrollToEnd(ListView list) {
		show(list, list.getCount() - 1);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
	}

	/** Pulls the list down from its top. */
	protected static void pullDown(View pullView, ListView list) {
		show(list, 0);
		long time = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			pullView.dispatchTouchEvent(MotionEvent.obtain(time, time, actions[i], 100, i == 0 ? 10 : 210, 0));
		}
		settle();
	}

	/** Whether the view shows a loaded picture, not the placeholder. */
	protected static boolean loaded(ImageView view) {
		Drawable picture = view.getDrawable();
		return picture != null && shadowOf(picture).getCreatedFromResId() != R.drawable.no_picture;
	}

	/** Makes the page's view again, as coming back to it from the back stack does. */
	protected static void remake(FragmentActivity screen, Fragment page) {
		screen.getSupportFragmentManager().beginTransaction().detach(page).commit();
		screen.getSupportFragmentManager().executePendingTransactions();
		screen.getSupportFragmentManager().beginTransaction().attach(page).commit();
		screen.getSupportFragmentManager().executePendingTransactions();
	}

	protected static void click(View view) {
		assertTrue(view.performClick());
		ShadowLooper.idleMainLooper();
	}
}
