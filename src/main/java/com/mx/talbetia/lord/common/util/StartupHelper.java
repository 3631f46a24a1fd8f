package com.mx.talbetia.lord.common.util;

import java.util.HashMap;

import android.content.Context;

import callback.TaskCallback;
import config.AppConfig;

/**
 * Fetches the startup data (launch ad, brand banner, home banner, event URL, mall info) and keeps
 * each raw reply in the preferences under its request name, where CookieStore reads it.
 */
public class StartupHelper {

	/** The startup requests, each sent as {"request": NAME, "param": {"mid": ...}}. */
	public static final String[] REQUESTS = { "ADVERT", "BRAND", "HOMEAD", "EVENT", "MALLINFO" };

	/** Runs on the calling thread; onFailure when any request got no reply. */
	public void init(Context context, TaskCallback callback) {
		boolean replied = true;
		for (String name : REQUESTS) {
			HashMap<String, Object> param = new HashMap<String, Object>();
			param.put("mid", AppConfig.mid);
			HashMap<String, Object> request = new HashMap<String, Object>();
			request.put("request", name);
			request.put("param", param);
			String reply = RequestBuilder.post(RequestBuilder.build(request));
			if (reply == null) {
				replied = false;
			} else {
				PreferenceHelper.getInstance().getEditor().putString(name, reply).commit();
			}
		}
		if (replied) {
			callback.onSuccess();
		} else {
			callback.onFailure();
		}
	}
}
