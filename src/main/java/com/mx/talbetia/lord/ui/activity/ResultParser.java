package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Binds the event reply's type to HashMap<String, Object> and keeps a reference to the owning
 * StoreHomeFragment.
 */
class ResultParser extends TypeToken<HashMap<String, Object>> {
	final StoreHomeFragment owner;

	ResultParser(StoreHomeFragment storeHomeFragment) {
		owner = storeHomeFragment;
	}
}
