package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Parse callback for the ad response. It only holds the owning thread.
 */
class WelcomeAdDataCallback extends TypeToken<HashMap<String, Object>> {
	final WelcomeAdThread thread;

	WelcomeAdDataCallback(WelcomeAdThread thread) {
		this.thread = thread;
	}

}
