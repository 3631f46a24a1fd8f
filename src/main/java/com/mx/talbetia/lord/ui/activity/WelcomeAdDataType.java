package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The ad reply's type, handed to the parser. It only holds the owning thread.
 */
class WelcomeAdDataType extends TypeToken<HashMap<String, Object>> {
	final WelcomeAdThread thread;

	WelcomeAdDataType(WelcomeAdThread thread) {
		this.thread = thread;
	}

}
