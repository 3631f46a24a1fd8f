package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mx.store51442.R;

import config.UserSession;

/**
 * The pages of the store AppConfig.uid: store home, all goods and the store's intro, behind a
 * bottom tab bar.
 */
public class HomeStoreActivity extends BaseActivity implements StoreHomeFragment.PageListener,
		StoreContactFragment.ContactIndexListener, AllGoodsFragment.GoodsIndexListener {

	private StoreContactFragment contact;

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
		contact = StoreContactFragment.newInstance(2);
		contact.setIndexListener(this);
		setTabs(R.id.store_content, new Fragment[] { home, allGoods, contact },
				new int[] { R.id.tab_store_home, R.id.tab_all_goods, R.id.tab_store_intro });
		showTab(0);
	}

	/**
	 * The intro, when shown again, asks for the store info anew: the follow state and fans may
	 * have changed.
	 */
	@Override
	void showTab(int index) {
		boolean shownBefore = index == 2 && contact.isAdded();
		super.showTab(index);
		if (shownBefore) {
			contact.storeInfo = null;
			contact.refreshStoreInfo();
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
