/*
 * Asks for the user's order counts and, in onReply on the UI thread, copies the reply's code and
 * result object into public fields read by the callback; resultMap stays null when the result is
 * not an object.
 */
package ordertask;

import android.content.Context;
import android.view.ViewGroup;

import data.DataMap;
import request.AsyncRequest;

/**
 * ORDERSTATUS: the user's order counts "unpay", "wait" and "road".
 */
public class OrderStatusRequest extends AsyncRequest {

	public int resultCode = 0;
	public DataMap<String, Object> resultMap = null;

	public OrderStatusRequest(String message, Context context, ViewGroup layout, String body) {
		super(message, context, layout, body);
	}

	@Override
	protected void onReply() {
		resultCode = code;
		resultMap = resultMap();
	}
}
