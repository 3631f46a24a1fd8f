package carttask;

import android.content.Context;
import android.view.ViewGroup;

import config.UserSession;
import request.AsyncRequest;

/**
 * ADDCAR: puts goods into the token's cart; a 1000 reply's result is kept as UserSession.cartInfo,
 * any other leaves it null.
 */
public class AddCartTask extends AsyncRequest {

	public AddCartTask(String message, Context context, ViewGroup layout, String body) {
		super(message, context, layout, body);
	}

	@Override
	protected void onReply() {
		UserSession.cartInfo = code == 1000 ? resultMap() : null;
	}
}
