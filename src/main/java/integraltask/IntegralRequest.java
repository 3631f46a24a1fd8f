/*
 * Asks for the user's points and, once onReply runs on the UI thread, copies the reply's code and
 * result object into public fields that the caller reads from its callback.
 */
package integraltask;

import android.content.Context;
import android.view.ViewGroup;

import data.DataMap;
import request.AsyncRequest;

/**
 * QMJF: the user's points "qmjifen".
 */
public class IntegralRequest extends AsyncRequest {

	public int resultCode = 0;
	public DataMap<String, Object> resultData = null;

	public IntegralRequest(String message, Context context, ViewGroup layout, String body) {
		super(message, context, layout, body);
	}

	@Override
	protected void onReply() {
		resultCode = code;
		resultData = resultMap();
	}
}
