package task;

import android.content.Context;
import android.view.ViewGroup;

import request.AsyncRequest;

/**
 * MALLTYPE: the mall's types for the home tab, read through resultList().
 */
public class MallTypeTask extends AsyncRequest {

	public MallTypeTask(String message, Context context, ViewGroup layout, String body, boolean refresh) {
		super(message, context, layout, body);
	}
}
