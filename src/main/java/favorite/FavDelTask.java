package favorite;

import android.content.Context;
import android.view.ViewGroup;

import request.AsyncRequest;

/**
 * FAVDEL: removes a favourite of the token's user.
 */
public class FavDelTask extends AsyncRequest {

	public FavDelTask(String message, Context context, ViewGroup layout, String body) {
		super(message, context, layout, body);
	}
}
