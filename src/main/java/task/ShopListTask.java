package task;

import android.content.Context;
import android.view.ViewGroup;

import config.UserSession;
import request.AsyncRequest;

/**
 * SHOPLIST: type "0" pages UserSession.shopList (the brand tab); any other type is the home tab's
 * brand street, which reads resultList().
 */
public class ShopListTask extends AsyncRequest {

	private final String type;

	public ShopListTask(String message, Context context, ViewGroup layout, String body, String type,
			boolean refresh) {
		super(message, context, layout, body);
		this.type = type;
	}

	@Override
	protected void onReply() {
		if (type.equals("0")) {
			UserSession.shopList = page(UserSession.shopList, "DOWN".equals(param("action")));
		}
	}
}
