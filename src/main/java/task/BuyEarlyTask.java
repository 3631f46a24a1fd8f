/*
 * Asks for the early-sale entries and, on a code-1000 reply with at least one entry, stores the
 * first one in UserSession.buyEarlyInfo for other screens to read.
 */
package task;

import java.util.ArrayList;

import android.content.Context;
import android.view.ViewGroup;

import config.UserSession;
import data.DataMap;
import request.AsyncRequest;

/**
 * BUYEARLY: the first early-sale entry becomes UserSession.buyEarlyInfo.
 */
public class BuyEarlyTask extends AsyncRequest {

	public BuyEarlyTask(String message, Context context, ViewGroup layout, String body,
			boolean refresh) {
		super(message, context, layout, body);
	}

	@Override
	protected void onReply() {
		ArrayList<DataMap<String, Object>> list = resultList();
		// Otherwise the earlier entry is kept.
		if (code == 1000 && list != null && list.size() != 0) {
			UserSession.buyEarlyInfo = list.get(0);
		}
	}
}
