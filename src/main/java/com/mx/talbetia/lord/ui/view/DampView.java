package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The my-center page's scroll view; it keeps the head view given to it.
 */
public class DampView extends ScrollView {

	private View headView;

	public DampView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setView(View view) {
		headView = view;
	}
}
