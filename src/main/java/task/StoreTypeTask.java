package task;

import android.content.Context;
import android.view.ViewGroup;

import request.AsyncRequest;

/**
 * STORETYPE: the store's categories, read through resultList().
 */
public class StoreTypeTask extends AsyncRequest {

	public StoreTypeTask(String message, Context context, ViewGroup layout, String body, boolean refresh) {
		super(message, context, layout, body);
	}
}
