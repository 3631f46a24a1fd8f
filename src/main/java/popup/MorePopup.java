/*
 * Inflates the settings menu into a focusable wrap-content popup and wires its two entries: one
 * starts ChangePassWordActivity, the other clears UserSession.userInfo and sends empty message 0
 * to the handler; both dismiss the popup afterwards.
 */
package popup;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mx.store51442.R;
import com.mx.talbetia.lord.ui.activity.ChangePassWordActivity;

import config.UserSession;

/**
 * The my-center settings menu: change the password, or log out and tell the handler (message 0).
 */
public class MorePopup extends PopupWindow {

	public MorePopup(final Context context, final Handler handler) {
		super(LayoutInflater.from(context).inflate(R.layout.more_popup, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		getContentView().findViewById(R.id.more_change_password).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						context.startActivity(new Intent(context, ChangePassWordActivity.class));
						dismiss();
					}
				});
		getContentView().findViewById(R.id.more_log_out).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cleared before the message goes out, so the handler already sees no
						// logged-in user when it runs.
						UserSession.userInfo = null;
						handler.sendEmptyMessage(0);
						dismiss();
					}
				});
	}
}
