package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.mx.store51442.R;
import com.mx.talbetia.lord.common.update.UpdateInfo;
import com.mx.talbetia.lord.ui.view.CustomDialog;

/**
 * The launch screen: runs WelcomeUpdateThread, which fetches the startup data, checks the version
 * and keeps the launch ad, then goes on to MainActivity unless the update dialog is shown.
 */
public class WelcomeActivity extends BaseActivity {

	/** The update dialog's content, filled by CustomDialog.Builder. */
	View dialogView;
	CustomDialog.Builder updateDialogBuilder;
	private CustomDialog updateDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		dialogView = getLayoutInflater().inflate(R.layout.update_dialog, null);
		new WelcomeUpdateThread(this) {
			@Override
			public void run() {
				try {
					super.run();
				} finally {
					// Posted after the dialog, so it sees whether one was made.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (updateDialogBuilder == null) {
								goOn();
							}
						}
					});
				}
			}
		}.start();
	}

	void showUpdateDialog() {
		updateDialog = updateDialogBuilder.create();
		updateDialog.show();
	}

	/** Opens the new version's url. */
	void upgrade() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UpdateInfo.url)));
	}

	/** Closes the dialog, if any, and goes on to the main screen. */
	void goOn() {
		if (updateDialog != null) {
			updateDialog.dismiss();
		}
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
