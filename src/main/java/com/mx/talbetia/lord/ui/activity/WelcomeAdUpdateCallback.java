package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Parse callback for the version response. It only holds the owning thread.
 */
class WelcomeAdUpdateCallback extends TypeToken<HashMap<String, Object>>{

	final WelcomeAdThread thread;
	WelcomeAdUpdateCallback(WelcomeAdThread thread){
		this.thread = thread;
	}
	
}
