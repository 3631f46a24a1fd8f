package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.store51442.R;

/**
 * Holds a list; pulling the list down from its top past the header's height tells the header
 * listener to refresh, with "refreshing" shown until onHeaderRefreshComplete.
 */
public class NewPullToRefreshView extends LinearLayout {

	/** Told when the list is pulled down far enough. */
	public interface PullRefreshListener {
		void onHeaderRefresh(NewPullToRefreshView view);
	}

	private static final int PULL_DISTANCE = 60;

	private final TextView header;
	private PullRefreshListener listener;
	private float downY;
	private boolean refreshing = false;

	public NewPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setGravity(android.view.Gravity.CENTER);
		header.setText(R.string.refreshing);
		header.setVisibility(View.GONE);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnHeaderRefreshListener(PullRefreshListener listener) {
		this.listener = listener;
	}

	/** Hides the header once the refresh has ended. */
	public void onHeaderRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return event.getY() - downY > PULL_DISTANCE && atTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && event.getY() - downY > PULL_DISTANCE
				&& !refreshing && listener != null) {
			refreshing = true;
			header.setVisibility(View.VISIBLE);
			listener.onHeaderRefresh(this);
		}
		return true;
	}

	/** Whether the list shows its first row at its top. */
	private boolean atTop() {
		View list = getChildAt(1);
		if (!(list instanceof AbsListView)) {
			return true;
		}
		AbsListView listView = (AbsListView) list;
		return listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
	}
}
