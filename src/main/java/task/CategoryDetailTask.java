/*
 * Asks for one category's detail and keeps the reply's result object in data, which stays null
 * when the result is not an object.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import data.DataMap;
import request.AsyncRequest;

/**
 * TYPETWO: a category's sub-categories ("son") and billboard ("ad_img", "ad_gid").
 */
public class CategoryDetailTask extends AsyncRequest {

	public DataMap<String, Object> data = null;

	public CategoryDetailTask(String message, Context context, ViewGroup layout, String body) {
		super(message, context, layout, body);
	}

	@Override
	protected void onReply() {
		data = resultMap();
	}
}
