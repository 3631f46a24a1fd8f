package com.mx.talbetia.lord.common.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import config.AppConfig;
import data.DataMap;

/**
 * Builds the JSON bodies sent to the shop server, sends them and parses its replies: objects come
 * back as DataMap, arrays as ArrayList and numbers as Double.
 */
public class RequestBuilder {

	/** {"request": NAME, "param": {...}} as the JSON body. */
	@SuppressWarnings("rawtypes")
	public static String build(Map request) {
		return new Gson().toJson(request);
	}

	/** Parses a reply; null when it is not JSON of the given type. */
	@SuppressWarnings("unchecked")
	public static <T> T parse(String json, TypeToken<T> type) {
		try {
			Object result = convert(JsonParser.parseString(json));
			return type.getRawType().isInstance(result) ? (T) result : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Fetches a URL and parses its reply; null when that fails. */
	public static <T> T request(String url, TypeToken<T> type) {
		final String[] reply = new String[1];
		// Android refuses the network on the UI thread, so the fetch runs on a thread of its own.
		Thread thread = new Thread(() -> reply[0] = fetch(url, null));
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			return null;
		}
		return reply[0] == null ? null : parse(reply[0], type);
	}

	/** POSTs a body to the shop server and returns its reply; null on failure. */
	public static String post(String body) {
		return fetch(AppConfig.server, body);
	}

	/** GETs a URL, or POSTs the body to it; null on failure. */
	static String fetch(String url, String body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(15000);
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.getBytes("UTF-8"));
				}
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					bytes.write(buffer, 0, n);
				}
				return bytes.toString("UTF-8");
			}
		} catch (Exception e) {
			return null;
		}
	}

	private static Object convert(JsonElement element) {
		if (element.isJsonObject()) {
			DataMap<String, Object> map = new DataMap<String, Object>();
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				map.put(entry.getKey(), convert(entry.getValue()));
			}
			return map;
		}
		if (element.isJsonArray()) {
			ArrayList<Object> list = new ArrayList<Object>();
			for (JsonElement item : element.getAsJsonArray()) {
				list.add(convert(item));
			}
			return list;
		}
		if (element.isJsonNull()) {
			return null;
		}
		if (element.getAsJsonPrimitive().isNumber()) {
			return element.getAsDouble();
		}
		if (element.getAsJsonPrimitive().isBoolean()) {
			return element.getAsBoolean();
		}
		return element.getAsString();
	}
}
