package request;

import java.util.ArrayList;
import java.util.HashMap;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.util.RequestBuilder;

import callback.TaskCallback;
import data.DataMap;

/**
 * Sends one request body to the shop server off the UI thread and parses its reply
 * {"code": 1000 | 1001 | ..., "result": ...}. Covers the given layout with a loading view while it
 * runs, then tells the callback on the UI thread. The other tasks extend it and keep what their
 * callers read in onReply.
 */
public class AsyncRequest extends AsyncTask<TaskCallback, Void, Boolean> {

	/** The reply's code; 1000 means data, 1001 none. */
	public int code = 0;
	/** The reply's "result". */
	public Object result = null;

	protected final Context context;
	protected final String body;
	private final ViewGroup layout;
	private ProgressBar loadingView;
	private TaskCallback[] callbacks;

	public AsyncRequest(String message, Context context, ViewGroup layout, String body) {
		this.context = context;
		this.layout = layout;
		this.body = body;
	}

	@Override
	protected void onPreExecute() {
		if (layout != null) {
			loadingView = new ProgressBar(context);
			layout.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
	}

	@Override
	protected Boolean doInBackground(TaskCallback... params) {
		callbacks = params;
		String reply = RequestBuilder.post(body);
		HashMap<String, Object> map = reply == null ? null
				: RequestBuilder.parse(reply, new TypeToken<HashMap<String, Object>>() {});
		if (map == null || !(map.get("code") instanceof Double)) {
			return false;
		}
		code = ((Double) map.get("code")).intValue();
		result = map.get("result");
		return true;
	}

	/**
	 * Runs on the UI thread once a reply has arrived, before the callbacks: keeps what the callers
	 * read. A reply it can't read counts as a failure.
	 */
	protected void onReply() {
	}

	@Override
	protected void onPostExecute(Boolean replied) {
		if (replied) {
			try {
				onReply();
			} catch (RuntimeException e) {
				replied = false;
			}
		}
		if (loadingView != null) {
			layout.removeView(loadingView);
		}
		for (TaskCallback callback : callbacks) {
			if (replied) {
				callback.onSuccess();
			} else {
				callback.onFailure();
			}
		}
	}

	/** A value of the body's "param"; null when it has none. */
	protected Object param(String key) {
		HashMap<String, Object> request = RequestBuilder.parse(body,
				new TypeToken<HashMap<String, Object>>() {});
		Object param = request == null ? null : request.get("param");
		return param instanceof DataMap ? ((DataMap<?, ?>) param).get(key) : null;
	}

	/** The result as one object; null when it is anything else. */
	@SuppressWarnings("unchecked")
	public DataMap<String, Object> resultMap() {
		return result instanceof DataMap ? (DataMap<String, Object>) result : null;
	}

	/** The result as a list of objects; null when it is anything else. */
	@SuppressWarnings("unchecked")
	public ArrayList<DataMap<String, Object>> resultList() {
		return result instanceof ArrayList ? (ArrayList<DataMap<String, Object>>) result : null;
	}

	/**
	 * Puts a page into a shared list in place, so adapters over it see the change: a first page
	 * replaces what the list held, a next page ("DOWN") is appended. Returns the list.
	 */
	protected ArrayList<DataMap<String, Object>> page(ArrayList<DataMap<String, Object>> list,
			boolean next) {
		ArrayList<DataMap<String, Object>> items = resultList();
		if (code != 1000 || items == null) {
			return list;
		}
		if (list == null) {
			return new ArrayList<DataMap<String, Object>>(items);
		}
		if (!next) {
			list.clear();
		}
		list.addAll(items);
		return list;
	}
}
