package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.mx.store51442.R;

import config.UserSession;

/**
 * The pages of the store AppConfig.uid: store home, all goods and the store's intro, behind a
 * bottom tab bar.
 */
public class HomeStoreActivity extends BaseActivity implements StoreHomeFragment.PageListener,
		StoreContactFragment.ContactIndexListener, AllGoodsFragment.GoodsIndexListener {

	private Fragment[] pages;
	private TextView[] tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_store);
		// The shared goods lists belong to the store shown before.
		UserSession.goodsList = null;
		UserSession.newGoodsCache = null;
		StoreHomeFragment home = StoreHomeFragment.newInstance(0);
		home.setPageListener(this);
		AllGoodsFragment allGoods = AllGoodsFragment.newInstance(1);
		allGoods.setGoodsIndexListener(this);
		StoreContactFragment contact = StoreContactFragment.newInstance(2);
		contact.setIndexListener(this);
		pages = new Fragment[] { home, allGoods, contact };
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_store_home),
				(TextView) findViewById(R.id.tab_all_goods), (TextView) findViewById(R.id.tab_store_intro) };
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
		boolean shownBefore = pages[index].isAdded();
		showPage(R.id.store_content, pages, tabs, index);
		if (index == 2 && shownBefore) {
			((StoreContactFragment) pages[2]).refreshStoreInfo();
		}
	}

	/** Store home's header: 0 return, 1 all goods; new, discount and broadcast have no page. */
	@Override
	public void onPageSelected(int page) {
		if (page == 0) {
			finish();
		} else if (page == 1) {
			showTab(1);
		}
	}

	/** The intro's rows and return: 0 store home, 1 all goods. */
	@Override
	public void onItemSelected(int index) {
		if (index == 0 || index == 1) {
			showTab(index);
		}
	}

	/** All goods' return: 0 store home. */
	@Override
	public void onIndexSelected(int tabIndex) {
		if (tabIndex == 0) {
			showTab(0);
		}
	}
}
