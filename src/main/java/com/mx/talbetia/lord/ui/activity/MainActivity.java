package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.mx.store51442.R;

/**
 * The main screen: the home, category, brand and my-center tabs behind a bottom tab bar.
 */
public class MainActivity extends BaseActivity implements MallHomeFragment.TabSwitchListener {

	private Fragment[] pages;
	private TextView[] tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		MallHomeFragment home = MallHomeFragment.newInstance(0);
		home.setTabSwitchListener(this);
		pages = new Fragment[] { home, CategoryFragment.newInstance(1), BrandFragment.newInstance(2),
				MyCenterFragment.newInstance(3) };
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_home),
				(TextView) findViewById(R.id.tab_category), (TextView) findViewById(R.id.tab_brand),
				(TextView) findViewById(R.id.tab_mycenter) };
		for (int i = 0; i < tabs.length; i++) {
			final int index = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(index);
				}
			});
		}
		showTab(0);
	}

	void showTab(int index) {
		showPage(R.id.main_content, pages, tabs, index);
	}

	/** The home tab's links: 0 the category tab, 1 the brand tab. */
	@Override
	public void select(int which) {
		showTab(which == 0 ? 1 : 2);
	}
}
