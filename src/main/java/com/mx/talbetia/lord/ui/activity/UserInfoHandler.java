/*
 * Refreshes MyCenterFragment when it receives message 0, the only what value it acts on. When
 * UserSession.userInfo has a non-empty token, it shows the account and the stored head picture and
 * re-requests the page's data; otherwise it returns the page to its signed-out look. The fragment
 * creates it in initViews and passes it to MorePopup.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.mx.talbetia.lord.common.util.PreferenceHelper;
import com.mx.store51442.R;
import config.UserSession;

class UserInfoHandler extends Handler {
	final MyCenterFragment owner;

	UserInfoHandler(MyCenterFragment mycenterfragment) {
		super();
		owner = mycenterfragment;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			if (UserSession.userInfo != null && UserSession.userInfo.get("token") != null
					&& UserSession.userInfo.get("token").length() != 0) {
				owner.editorButton.setText(owner.getResources()
						.getString(R.string.set_up));
				String phoneAccount = PreferenceHelper.getInstance().getPreferences()
						.getString("phone_account", "");
				owner.accountText.setText(phoneAccount);
				String headPortrait = PreferenceHelper.getInstance().getPreferences()
						.getString("HeadPortrait", "");
				// A stored string that does not decode to a bitmap keeps whatever image is already
				// shown.
				if (headPortrait != null && !headPortrait.equals("") && headPortrait.length() != 0) {

					byte[] bytes = Base64.decode(headPortrait, Base64.DEFAULT);
					Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0,
							bytes.length);
					if (bitmap != null)
						owner.headImage.setImageBitmap(bitmap);
				}

				// The order-status request is sent only if no map is held and none is pending, and
				// it marks one as pending; the points request has no such guard.
				if (owner.orderStatus == null && !owner.loading) {
					owner.loading = true;
					owner.loadOrderStatus(
							(ViewGroup) owner.rootView, false);
				}
				if (UserSession.userInfo.get("cid") != null
						&& UserSession.userInfo.get("cid").length() != 0) {

					owner.loadIntegral(UserSession.userInfo
							.get("cid"));
				}
			} else {
				owner.editorButton.setText(owner.getResources()
						.getString(R.string.the_login));
				owner.accountText.setText(owner.getResources().getString(
						R.string.tourists));
				owner.headImage.setImageDrawable(owner.getResources().getDrawable(
						R.drawable.head));
				// Clearing orderStatus makes menu actions 1 to 3 show the reminder until a new
				// code-1000 reply arrives.
				owner.integralText.setVisibility(View.INVISIBLE);
				owner.orderStatus = null;
				owner.noPayNum.setText("0");
				owner.noDeliveryNum.setText("0");
				owner.noGoodsNum.setText("0");
				owner.noEvaluationNum.setText("0");
				owner.noRefundNum.setText("0");
			}
			break;
		default:
			break;
		}
	}
}
