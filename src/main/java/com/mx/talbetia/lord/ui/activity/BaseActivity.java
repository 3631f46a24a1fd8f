package com.mx.talbetia.lord.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * Base of the app's screens; a screen with a bottom tab bar shows its pages through setTabs and
 * showTab.
 */
public class BaseActivity extends FragmentActivity {

	private int containerId;
	private Fragment[] pages;
	private View[] tabs;
	private Fragment shownPage;

	/** Puts the pages into the container behind the tab bar's views; a tab's click shows its page. */
	protected void setTabs(int containerId, Fragment[] pages, int[] tabIds) {
		this.containerId = containerId;
		this.pages = pages;
		tabs = new View[tabIds.length];
		for (int i = 0; i < tabIds.length; i++) {
			final int index = i;
			tabs[i] = findViewById(tabIds[i]);
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(index);
				}
			});
		}
	}

	/**
	 * Shows the page of the tab, adding it the first time, hides the page shown before and marks
	 * the tab as selected.
	 */
	void showTab(int index) {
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
