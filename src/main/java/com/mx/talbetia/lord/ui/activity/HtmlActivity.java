package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the web page at the "addressUrl" extra.
 */
public class HtmlActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("addressUrl"));
	}
}
