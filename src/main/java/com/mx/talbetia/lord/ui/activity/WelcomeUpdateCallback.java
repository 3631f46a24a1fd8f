package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

/**
 * Parse callback for the version response. It only holds the owning thread.
 */
class WelcomeUpdateCallback extends bi.a_2<HashMap<String, Object>>{

	final WelcomeUpdateThread thread;
	WelcomeUpdateCallback(WelcomeUpdateThread thread){
		this.thread = thread;
	}
	
}
