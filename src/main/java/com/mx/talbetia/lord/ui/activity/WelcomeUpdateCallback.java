package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Parse callback for the version response. It only holds the owning thread.
 */
class WelcomeUpdateCallback extends TypeToken<HashMap<String, Object>>{

	final WelcomeUpdateThread thread;
	WelcomeUpdateCallback(WelcomeUpdateThread thread){
		this.thread = thread;
	}
	
}
