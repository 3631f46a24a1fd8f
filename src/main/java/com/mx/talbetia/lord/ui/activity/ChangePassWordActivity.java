/*
 * A button press reads both password fields and sends a CHANGEPWD request carrying the app's mid,
 * the session token and the two passwords. Only a completed reply with code 1000 goes to
 * ChangePasswordListener.onSuccess. Any other code, or a request that fails, goes to its
 * onFailure.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mx.store51442.R;
import com.mx.talbetia.lord.common.util.RequestBuilder;

import callback.TaskCallback;
import config.AppConfig;
import config.UserSession;
import request.AsyncRequest;

/**
 * Changes the logged-in user's password: the old and the new one go to the server with the user's
 * token, and ChangePasswordListener tells the result.
 */
public class ChangePassWordActivity extends BaseActivity {

	private EditText oldPasswordEdit, newPasswordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		oldPasswordEdit = (EditText) findViewById(R.id.change_password_old);
		newPasswordEdit = (EditText) findViewById(R.id.change_password_new);
		findViewById(R.id.change_password_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePassword(oldPasswordEdit.getText().toString(), newPasswordEdit.getText().toString());
			}
		});
	}

	private void changePassword(String oldPassword, String newPassword) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppConfig.mid);
		// UserSession.userInfo must already be filled, as LoginActivity does on a successful
		// login; the token is read from it when the request is built.
		param.put("token", UserSession.userInfo.get("token"));
		param.put("old", oldPassword);
		param.put("new", newPassword);
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", "CHANGEPWD");
		request.put("param", param);
		// The task is final so that the callback below can read its code once the reply arrives.
		final AsyncRequest task = new AsyncRequest("", this, null, RequestBuilder.build(request));
		final ChangePasswordListener listener = new ChangePasswordListener(this);
		task.execute(new TaskCallback() {
			@Override
			public void onSuccess() {
				// A reply that arrives but carries any code other than 1000, such as 1001, is
				// treated like a failed request.
				if (task.code == 1000) {
					listener.onSuccess();
				} else {
					listener.onFailure();
				}
			}

			@Override
			public void onFailure() {
				listener.onFailure();
			}
		});
	}
}
