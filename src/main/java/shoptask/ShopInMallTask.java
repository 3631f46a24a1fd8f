package shoptask;

import android.content.Context;

import request.AsyncRequest;

/**
 * SHOPINMALL: whether a shop belongs to the mall, read through resultMap().
 */
public class ShopInMallTask extends AsyncRequest {

	public ShopInMallTask(String message, Context context, String body) {
		super(message, context, null, body);
	}
}
