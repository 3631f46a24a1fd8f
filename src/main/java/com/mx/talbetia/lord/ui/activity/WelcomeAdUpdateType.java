package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The version reply's type, handed to the parser. It only holds the owning thread.
 */
class WelcomeAdUpdateType extends TypeToken<HashMap<String, Object>>{

	final WelcomeAdThread thread;
	WelcomeAdUpdateType(WelcomeAdThread thread){
		this.thread = thread;
	}
	
}
