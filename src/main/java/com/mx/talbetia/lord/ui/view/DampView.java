package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The my-center page's scroll view.
 */
public class DampView extends ScrollView {

	public DampView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The head view above the content; it scrolls with the rest. */
	public void setView(View view) {
	}
}
