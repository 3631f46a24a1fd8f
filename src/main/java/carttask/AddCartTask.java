package carttask;

import android.content.Context;
import android.view.ViewGroup;

import request.AsyncRequest;

/**
 * ADDCAR: puts goods into the token's cart.
 */
public class AddCartTask extends AsyncRequest {

	public AddCartTask(String message, Context context, ViewGroup layout, String body) {
		super(message, context, layout, body);
	}
}
