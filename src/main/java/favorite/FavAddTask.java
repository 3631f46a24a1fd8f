package favorite;

import android.content.Context;
import android.view.ViewGroup;

import request.AsyncRequest;

/**
 * AFAV: adds a favourite (type "1" goods, "2" store) for the token's user.
 */
public class FavAddTask extends AsyncRequest {

	public FavAddTask(String message, Context context, ViewGroup layout, String body) {
		super(message, context, layout, body);
	}
}
