package entity;

import android.content.Context;
import android.view.ViewGroup;

import config.UserSession;
import request.AsyncRequest;

/**
 * GOODSLIST: a page of the goods list screen (a keyword's or a type's goods) into
 * UserSession.goodsList.
 */
public class ResponseStatus extends AsyncRequest {

	public ResponseStatus(String message, Context context, ViewGroup layout, String body) {
		super(message, context, layout, body);
	}

	@Override
	protected void onReply() {
		UserSession.goodsList = page(UserSession.goodsList, "DOWN".equals(param("action")));
	}
}
