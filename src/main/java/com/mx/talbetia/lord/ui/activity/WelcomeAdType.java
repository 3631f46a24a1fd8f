package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The ad reply's type, handed to the parser. It only holds the owning thread.
 */
class WelcomeAdType extends TypeToken<HashMap<String, Object>> {
	final WelcomeUpdateThread thread;

	WelcomeAdType(WelcomeUpdateThread thread) {
		this.thread = thread;
	}

}
