package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

/**
 * Parse callback for the version response. It only holds the owning thread.
 */
class WelcomeAdUpdateCallback extends bi.a_2<HashMap<String, Object>>{

	final WelcomeAdThread thread;
	WelcomeAdUpdateCallback(WelcomeAdThread thread){
		this.thread = thread;
	}
	
}
