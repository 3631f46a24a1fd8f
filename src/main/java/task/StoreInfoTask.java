package task;

import android.content.Context;
import android.view.ViewGroup;

import request.AsyncRequest;

/**
 * STOREINFO: the store's info, read through resultMap().
 */
public class StoreInfoTask extends AsyncRequest {

	public StoreInfoTask(String message, Context context, ViewGroup layout, String body, boolean refresh) {
		super(message, context, layout, body);
	}
}
