package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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

	@Before
	public void startServer() throws Exception {
		server = new ShopServer(0, "stubs/shop-data.json");
		AppConfig.server = server.url();
		AppConfig.uid = "";
		UserSession.userInfo = null;
		UserSession.storeInfo = null;
		UserSession.goodsList = null;
		UserSession.newGoodsCache = null;
		UserSession.shopList = null;
		UserSession.goodsSortList = null;
		UserSession.buyEarlyInfo = null;
	}

	@After
	public void stopServer() {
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
		return Robolectric.buildActivity(screen, intent).setup().get();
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

	protected static void click(View view) {
		assertTrue(view.performClick());
		ShadowLooper.idleMainLooper();
	}
}
