/*
 * Asks for a page of a store's goods and, once a reply arrives, merges it through page() into the
 * session list chosen by the request name.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

import config.UserSession;
import request.AsyncRequest;

/**
 * A page of a store's goods: "GLIST" feeds UserSession.goodsList, "NEWGOOD"
 * UserSession.newGoodsCache.
 */
public class GoodsListTask extends AsyncRequest {

	public int resultCode = 0;
	private final String requestName;

	public GoodsListTask(String message, Context context, ViewGroup layout, String requestName,
			String body, boolean refresh) {
		super(message, context, layout, body);
		this.requestName = requestName;
	}

	@Override
	protected void onReply() {
		resultCode = code;
		// The body's "action" decides: "DOWN" appends the page, anything else replaces the list.
		boolean next = "DOWN".equals(param("action"));
		// Any other name still sets resultCode but touches no list.
		if (requestName.equals("GLIST")) {
			UserSession.goodsList = page(UserSession.goodsList, next);
		} else if (requestName.equals("NEWGOOD")) {
			UserSession.newGoodsCache = page(UserSession.newGoodsCache, next);
		}
	}
}
