package request;

import android.content.Context;
import android.view.ViewGroup;

import config.UserSession;

/**
 * GOODSORT: page "p" of the mall's goods into UserSession.goodsSortList; page 1 replaces it.
 */
public class GoodsSortTask extends AsyncRequest {

	public GoodsSortTask(String message, Context context, ViewGroup layout, String body,
			boolean refresh) {
		super(message, context, layout, body);
	}

	@Override
	protected void onReply() {
		UserSession.goodsSortList = page(UserSession.goodsSortList, !"1".equals(param("p")));
	}
}
