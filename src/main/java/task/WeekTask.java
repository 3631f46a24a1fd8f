package task;

import android.content.Context;
import android.view.ViewGroup;

import request.AsyncRequest;

/**
 * WEEK: the store's recommended goods, read through resultList().
 */
public class WeekTask extends AsyncRequest {

	public WeekTask(String message, Context context, ViewGroup layout, String body, boolean refresh) {
		super(message, context, layout, body);
	}
}
