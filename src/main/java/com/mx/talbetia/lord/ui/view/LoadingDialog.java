package com.mx.talbetia.lord.ui.view;

import android.app.Dialog;
import android.content.Context;

/**
 * A screen's loading dialog; the screens only dismiss it.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
	}
}
