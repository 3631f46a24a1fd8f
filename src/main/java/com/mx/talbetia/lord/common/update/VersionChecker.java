package com.mx.talbetia.lord.common.update;

import java.util.HashMap;

import com.mx.talbetia.lord.common.util.RequestBuilder;

import config.AppConfig;

/**
 * Asks the server for the newest version of the app.
 */
public class VersionChecker {

	/** The raw VERSION reply, or null when the server can't be reached. */
	public static String fetchVersionInfo() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConfig.mid);
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", "VERSION");
		request.put("param", param);
		return RequestBuilder.post(RequestBuilder.build(request));
	}
}
