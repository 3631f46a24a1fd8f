package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The version reply's type, handed to the parser. It only holds the owning thread.
 */
class WelcomeUpdateType extends TypeToken<HashMap<String, Object>>{

	final WelcomeUpdateThread thread;
	WelcomeUpdateType(WelcomeUpdateThread thread){
		this.thread = thread;
	}
	
}
