/*
 * Asks for the mall's categories and keeps the result list in categories, which is null when the
 * result is not a list, whatever the code.
 */
package task;

import java.util.ArrayList;

import android.content.Context;
import android.view.ViewGroup;

import data.DataMap;
import request.AsyncRequest;

/**
 * MALLTYPE for the category tab's left list.
 */
public class CategoryListTask extends AsyncRequest {

	public ArrayList<DataMap<String, Object>> categories = null;

	public CategoryListTask(String message, Context context, ViewGroup layout, String body,
			boolean reconnect) {
		super(message, context, layout, body);
	}

	@Override
	protected void onReply() {
		categories = resultList();
	}
}
