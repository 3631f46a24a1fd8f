package com.mx.talbetia.lord.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

/**
 * Base of the app's screens; screens with a bottom tab bar show their pages through showPage.
 */
public class BaseActivity extends FragmentActivity {

	private Fragment shownPage;

	/**
	 * Shows pages[index] in the container, adding it the first time, hides the page shown before
	 * and marks tabs[index] as the selected tab.
	 */
	protected void showPage(int containerId, Fragment[] pages, TextView[] tabs, int index) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (shownPage != null) {
			transaction.hide(shownPage);
		}
		if (pages[index].isAdded()) {
			transaction.show(pages[index]);
		} else {
			transaction.add(containerId, pages[index]);
		}
		transaction.commit();
		getSupportFragmentManager().executePendingTransactions();
		shownPage = pages[index];
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
	}
}
