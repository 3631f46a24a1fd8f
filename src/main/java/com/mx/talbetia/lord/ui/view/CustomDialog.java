/*
 * Builds a dialog whose whole look comes from a view the caller supplies. The Builder collects a
 * title, a message, cancelability and up to two buttons. create() detaches the view from any old
 * parent, sets it as the dialog's content, and fills its title, message and button views by id. A
 * button with null text is hidden. A button's click passes the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE to its listener. setContentView must be called before create().
 */
package com.mx.talbetia.lord.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mx.store51442.R;

/**
 * A dialog drawn from the app's own layout (dialog_title, dialog_message, dialog_positive,
 * dialog_negative).
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	/** Fills the content view and makes the dialog. */
	public static class Builder {

		private final Context context;
		private View contentView;
		/**
		 * These start empty rather than null, so an unset title or message shows as blank text.
		 */
		private String title = "";
		private String message = "";
		private boolean cancelable = true;
		private String positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setContentView(View view) {
			contentView = view;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context);
			// One inflated view can be reused across dialogs only this way, because a view that
			// still has a parent cannot be added to another.
			if (contentView.getParent() != null) {
				((ViewGroup) contentView.getParent()).removeView(contentView);
			}
			dialog.setContentView(contentView);
			dialog.setCancelable(cancelable);
			((TextView) contentView.findViewById(R.id.dialog_title)).setText(title);
			((TextView) contentView.findViewById(R.id.dialog_message)).setText(message);
			bind(dialog, (Button) contentView.findViewById(R.id.dialog_positive), positiveText,
					positiveListener, DialogInterface.BUTTON_POSITIVE);
			bind(dialog, (Button) contentView.findViewById(R.id.dialog_negative), negativeText,
					negativeListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private void bind(final CustomDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			button.setVisibility(text == null ? View.GONE : View.VISIBLE);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is not dismissed here; closing it is left to the listener.
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
