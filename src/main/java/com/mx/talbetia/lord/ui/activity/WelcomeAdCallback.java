package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

/**
 * Parse callback for the ad response. It only holds the owning thread.
 */
class WelcomeAdCallback extends bi.a_2<HashMap<String, Object>> {
	final WelcomeUpdateThread thread;

	WelcomeAdCallback(WelcomeUpdateThread thread) {
		this.thread = thread;
	}

}
