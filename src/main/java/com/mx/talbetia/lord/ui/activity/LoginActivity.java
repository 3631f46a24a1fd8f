/*
 * Logs in through a LOGIN request that sends the app's mid, the trimmed account and the password
 * exactly as typed. A reply with code 1000 and a result map is copied, value by value, into a
 * string map. That map replaces UserSession.userInfo, where ChangePassWordActivity later reads the
 * token. A code other than 1000, or a missing result map, shows login_failure and leaves the
 * session unchanged.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mx.store51442.R;
import com.mx.talbetia.lord.common.util.PreferenceHelper;
import com.mx.talbetia.lord.common.util.RequestBuilder;

import callback.TaskCallback;
import config.AppConfig;
import config.UserSession;
import data.DataMap;
import request.AsyncRequest;

/**
 * Logs in with an account and a password: on code 1000 the reply becomes UserSession.userInfo, the
 * account is kept as "phone_account" and the screen closes; otherwise a toast says why.
 */
public class LoginActivity extends BaseActivity {

	private EditText accountEdit, passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		accountEdit = (EditText) findViewById(R.id.login_account);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the account is trimmed, so " 138 " is sent as "138"; the password keeps any
				// spaces typed around it.
				login(accountEdit.getText().toString().trim(), passwordEdit.getText().toString());
			}
		});
	}

	/**
	 * account is final so the callback can store it in preferences after the reply.
	 */
	private void login(final String account, String password) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConfig.mid);
		param.put("account", account);
		param.put("password", password);
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", "LOGIN");
		request.put("param", param);
		final AsyncRequest task = new AsyncRequest("", this, null, RequestBuilder.build(request));
		task.execute(new TaskCallback() {
			@Override
			public void onSuccess() {
				DataMap<String, Object> result = task.resultMap();
				if (task.code != 1000 || result == null) {
					Toast.makeText(LoginActivity.this, R.string.login_failure, Toast.LENGTH_SHORT).show();
					return;
				}
				DataMap<String, String> user = new DataMap<String, String>();
				// Every value becomes text through String.valueOf, so a null value is stored as
				// "null".
				for (String key : result.keySet()) {
					user.put(key, String.valueOf(result.get(key)));
				}
				UserSession.userInfo = user;
				PreferenceHelper.getInstance().getEditor().putString("phone_account", account).commit();
				finish();
			}

			@Override
			public void onFailure() {
				Toast.makeText(LoginActivity.this, R.string.failure, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
