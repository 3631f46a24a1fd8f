package goodstask;

import android.content.Context;
import android.view.ViewGroup;

import request.AsyncRequest;

/**
 * GINFO: one goods' details, read through resultMap().
 */
public class GoodsInfoTask extends AsyncRequest {

	public GoodsInfoTask(String message, Context context, ViewGroup layout, String body) {
		super(message, context, layout, body);
	}
}
