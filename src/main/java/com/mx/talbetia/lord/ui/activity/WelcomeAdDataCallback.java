package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

/**
 * Parse callback for the ad response. It only holds the owning thread.
 */
class WelcomeAdDataCallback extends bi.a_2<HashMap<String, Object>> {
	final WelcomeAdThread thread;

	WelcomeAdDataCallback(WelcomeAdThread thread) {
		this.thread = thread;
	}

}
