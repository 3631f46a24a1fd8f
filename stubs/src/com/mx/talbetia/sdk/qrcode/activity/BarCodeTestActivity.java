package com.mx.talbetia.sdk.qrcode.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the maker's QR-code SDK screen, which can't be had: it only shows the extras it
 * gets (uid, app_name, app_log), so the screens that open it can run.
 */
public class BarCodeTestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("uid: " + getIntent().getStringExtra("uid") + "\napp_name: "
				+ getIntent().getStringExtra("app_name") + "\napp_log: "
				+ getIntent().getStringExtra("app_log"));
		setContentView(text);
	}
}
