package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mx.store51442.R;

import config.UserSession;

/**
 * The main screen: the home, category, brand and my-center tabs behind a bottom tab bar.
 */
public class MainActivity extends BaseActivity implements MallHomeFragment.TabSwitchListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		// The shared lists of the home and brand tabs belong to the main screen shown before.
		UserSession.goodsSortList = null;
		UserSession.buyEarlyInfo = null;
		UserSession.shopList = null;
		MallHomeFragment home = MallHomeFragment.newInstance(0);
		home.setTabSwitchListener(this);
		setTabs(R.id.main_content, new Fragment[] { home, CategoryFragment.newInstance(1),
				BrandFragment.newInstance(2), MyCenterFragment.newInstance(3) },
				new int[] { R.id.tab_home, R.id.tab_category, R.id.tab_brand, R.id.tab_mycenter });
		showTab(0);
	}

	/** The home tab's links: 0 the category tab, 1 the brand tab. */
	@Override
	public void select(int which) {
		showTab(which == 0 ? 1 : 2);
	}
}
