/*
 * Builds the user's center page. initViews inflates the layout, binds its views and gives each
 * clickable view a MenuClickListener carrying an action number from 0 to 15, and onClick
 * dispatches on that number. When UserSession.userInfo holds a non-empty token, onCreateView and
 * onResume send the order-status and points requests. OrderStatusCallback and IntegralCallback
 * write the replies back into this fragment's package-private fields, and UserInfoHandler
 * refreshes the same fields when it gets a message. context must be set by onAttach before
 * initViews runs; the fragment lifecycle ensures this because onAttach precedes onCreateView.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import callback.TaskCallback;
import com.mx.talbetia.lord.common.util.PreferenceHelper;
import com.mx.talbetia.lord.common.util.RequestBuilder;
import com.mx.talbetia.lord.ui.view.DampView;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.RoundImageView;
import com.mx.store51442.R;
import data.DataMap;
import config.AppConfig;
import config.UserSession;
import integraltask.IntegralRequest;
import ordertask.OrderStatusRequest;
import popup.MorePopup;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class MyCenterFragment extends Fragment {
	/**
	 * Inflated anew, with no parent, by each initViews call, and passed to both requests as their
	 * ViewGroup.
	 */
	View rootView;
	/**
	 * Set in onAttach; used for toasts, intents, MorePopup and both requests.
	 */
	Context context;
	/**
	 * Last order-count map from a code-1000 reply; it is null until then and again after
	 * UserInfoHandler's signed-out reset. Menu actions 1 to 3 refuse to open orders while it is
	 * null or empty.
	 */
	DataMap<String, Object> orderStatus = null;
	/**
	 * Set by onCreateView and UserInfoHandler when they start an order-status request.
	 * OrderStatusCallback clears it only on failure or on code 1001, so after a code-1000 reply it
	 * stays true.
	 */
	boolean loading = false;

	/**
	 * Shows set_up when signed in and the_login otherwise; action 0 either drops down MorePopup or
	 * opens LoginActivity.
	 */
	TextView editorButton;
	TextView accountText;
	/**
	 * Order-count texts written by OrderStatusCallback and zeroed by UserInfoHandler on sign-out;
	 * the evaluation and refund counts are only ever set to "0".
	 */
	TextView noPayNum;
	TextView noDeliveryNum;
	TextView noGoodsNum;
	TextView noEvaluationNum;
	TextView noRefundNum;

	/**
	 * Package-private so IntegralCallback can show the points total in it and UserInfoHandler can
	 * hide it.
	 */
	TextView integralText;
	private TextView myAddress, myOrder, myStore, myProduct, myMessageBox,
			myHotNews, myLatestMovie, myAfterService, myAboutOur;

	private RelativeLayout headLayout;
	private RelativeLayout noPayLayout, noDeliveryLayout, noGoodsLayout,
			noEvaluationLayout, noRefundLayout;

	/**
	 * Shows the Base64 picture stored under "HeadPortrait", or the default head drawable when
	 * signed out.
	 */
	RoundImageView headImage;
	private OnIndexChangeListener indexListener;
	private MorePopup morePopup;
	/**
	 * A UserInfoHandler bound to this fragment, created in initViews and handed to MorePopup.
	 */
	private Handler handler;

	/**
	 * Stores index under "index" in the arguments bundle, which the framework keeps when it
	 * recreates the fragment.
	 */
	public static MyCenterFragment newInstance(int index) {
		MyCenterFragment fragment = new MyCenterFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Must run after onAttach, because MorePopup is built with context. Each call replaces
	 * rootView and every view field, so all texts and listeners are set again on the new views.
	 */
	@SuppressLint("HandlerLeak")
	private void initViews() {
		rootView = getActivity().getLayoutInflater()
				.inflate(R.layout.mall_my_center_page, null);
		// Created before MorePopup so the popup can be given it.
		handler = new UserInfoHandler(this);
		morePopup = new MorePopup(context, handler);
		editorButton = (TextView) rootView
				.findViewById(R.id.mycenter_editor_btn);
		editorButton.setText(getResources().getString(R.string.set_up));
		accountText = (TextView) rootView.findViewById(R.id.mall_myaccount_num);
		integralText = (TextView) rootView.findViewById(R.id.my_qmjf);

		// headLayout is handed via setView to the DampView that wraps the page.
		headLayout = (RelativeLayout) rootView
				.findViewById(R.id.mall_mycenter_head);
		((DampView) rootView.findViewById(R.id.mall_mycenter_scrollview))
				.setView(headLayout);
		headImage = (RoundImageView) rootView
				.findViewById(R.id.mall_mycenter_head_image);
		noPayLayout = (RelativeLayout) rootView
				.findViewById(R.id.mycenter_state_nopay);
		noDeliveryLayout = (RelativeLayout) rootView
				.findViewById(R.id.mycenter_state_nodelivery);
		noGoodsLayout = (RelativeLayout) rootView
				.findViewById(R.id.mycenter_state_nogoods);
		noEvaluationLayout = (RelativeLayout) rootView
				.findViewById(R.id.mycenter_state_noevaluation);
		noRefundLayout = (RelativeLayout) rootView
				.findViewById(R.id.mycenter_state_norefund);
		noPayNum = (TextView) rootView
				.findViewById(R.id.mycenter_state_nopay_num);
		noDeliveryNum = (TextView) rootView
				.findViewById(R.id.mycenter_state_nodelivery_num);
		noGoodsNum = (TextView) rootView
				.findViewById(R.id.mycenter_state_nogoods_num);
		noEvaluationNum = (TextView) rootView
				.findViewById(R.id.mycenter_state_noevaluation_num);
		noRefundNum = (TextView) rootView
				.findViewById(R.id.mycenter_state_norefund_num);
		myAddress = (TextView) rootView.findViewById(R.id.mall_myaddress);
		myOrder = (TextView) rootView.findViewById(R.id.mall_myorder);
		myStore = (TextView) rootView.findViewById(R.id.mall_mystore);
		myProduct = (TextView) rootView.findViewById(R.id.mall_myproduct);
		myMessageBox = (TextView) rootView
				.findViewById(R.id.mall_mymessage_box);
		myHotNews = (TextView) rootView.findViewById(R.id.mall_mythefood);
		myLatestMovie = (TextView) rootView
				.findViewById(R.id.mall_mylatest_movie);
		myAfterService = (TextView) rootView
				.findViewById(R.id.mall_myafter_service);
		myAboutOur = (TextView) rootView.findViewById(R.id.mall_myabout_our);

		// Each menu label is prefixed with two tab characters, which indents it within its row.
		myAddress.setText("\t\t"
				+ getResources().getString(R.string.shipping_address));
		myOrder.setText("\t\t" + getResources().getString(R.string.my_orders));
		myStore.setText("\t\t" + getResources().getString(R.string.collection_shops));
		myProduct.setText("\t\t" + getResources().getString(R.string.my_collection));
		myMessageBox.setText("\t\t"
				+ getResources().getString(R.string.the_message_box));
		myHotNews.setText("\t\t" + getResources().getString(R.string.hot_news));
		myLatestMovie.setText("\t\t" + getResources().getString(R.string.my_movie));
		myAfterService
				.setText("\t\t" + getResources().getString(R.string.after_sales_service));
		myAboutOur.setText("\t\t" + getResources().getString(R.string.about_us));

		// These action numbers must match the cases in MenuClickListener.onClick; a number with no
		// case does nothing.
		editorButton.setOnClickListener(new MenuClickListener(0));
		noPayLayout.setOnClickListener(new MenuClickListener(1));
		noDeliveryLayout.setOnClickListener(new MenuClickListener(2));
		noGoodsLayout.setOnClickListener(new MenuClickListener(3));
		noEvaluationLayout.setOnClickListener(new MenuClickListener(4));
		noRefundLayout.setOnClickListener(new MenuClickListener(5));
		myAddress.setOnClickListener(new MenuClickListener(6));
		myOrder.setOnClickListener(new MenuClickListener(7));
		myStore.setOnClickListener(new MenuClickListener(8));
		myProduct.setOnClickListener(new MenuClickListener(9));
		myMessageBox.setOnClickListener(new MenuClickListener(10));
		myHotNews.setOnClickListener(new MenuClickListener(11));
		myLatestMovie.setOnClickListener(new MenuClickListener(12));
		myAfterService.setOnClickListener(new MenuClickListener(13));
		myAboutOur.setOnClickListener(new MenuClickListener(14));
		headImage.setOnClickListener(new MenuClickListener(15));

	}

	/**
	 * One listener instance per view; the action number chosen in initViews selects the branch
	 * taken in onClick.
	 */
	class MenuClickListener implements View.OnClickListener {

		/**
		 * Overwritten by the constructor; 100 matches no case.
		 */
		private int clickAction = 100;

		public MenuClickListener(int action) {
			clickAction = action;
		}

		/** The fragment whose menu this is: the head picture's buttons start their pickers from it. */
		MyCenterFragment fragment() {
			return MyCenterFragment.this;
		}

		@Override
		public void onClick(View v) {
			// Signed in means UserSession.userInfo has a non-empty "token". Most actions test this
			// and send a signed-out user to LoginActivity instead.
			switch (clickAction) {
			case 0:// 编辑

				// Shrinks the button to 0.8 in the click animation, where the other views use
				// 0.95. The popup then drops 90 pixels to the right of the button.
				ImageLoader.animateClick(editorButton, 0.8f);
				if (UserSession.userInfo != null && UserSession.userInfo.get("token") != null
						&& UserSession.userInfo.get("token").length() != 0) {
					morePopup.showAsDropDown(editorButton, 90, 0);
				} else {
					Intent intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				}

				break;
			case 1:// 未支付

				ImageLoader.animateClick(noPayLayout, 0.95f);
				// The counts gate the order list: with no order-status reply yet, or an empty
				// "unpay" value, a reminder toast shows instead. Any non-empty value passes, so
				// "0" still opens MyOrderActivity with status "1".
				if (orderStatus == null || orderStatus.size() == 0) {
					Toast.makeText(
							context,
							R.string.toast_reminder_colourful8,
							Toast.LENGTH_SHORT).show();

				} else if (orderStatus.get("unpay").toString() == null
						|| orderStatus.get("unpay").toString().length() == 0
						|| orderStatus.get("unpay").toString().equals("")) {
					Toast.makeText(
							context,
							R.string.toast_reminder_colourful8,
							Toast.LENGTH_SHORT).show();

				} else if (UserSession.userInfo != null
						&& UserSession.userInfo.get("token") != null
						&& UserSession.userInfo.get("token").length() != 0) {
					Intent intent = new Intent(context, MyOrderActivity.class);
					// Cases 1, 2 and 3 send status "1", "2" and "3", with from values ending in
					// unpay, wait and road.
					intent.putExtra("from", "home_unpay");
					intent.putExtra("status", "1");
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.putExtra("from", "home");
					// Signed-out users go to LoginActivity with from set to "home"; cases 0 and 6
					// send no extra.
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				}

				break;
			case 2:// 待发货

				ImageLoader.animateClick(noDeliveryLayout, 0.95f);
				if (orderStatus == null || orderStatus.size() == 0) {
					Toast.makeText(
							context,
							R.string.toast_reminder_colourful8,
							Toast.LENGTH_SHORT)
							.show();

				} else if (orderStatus.get("wait").toString() == null
						|| orderStatus.get("wait").toString().length() == 0
						|| orderStatus.get("wait").toString().equals("")) {
					Toast.makeText(
							context,
							R.string.toast_reminder_colourful8,
							Toast.LENGTH_SHORT)
							.show();

				} else if (UserSession.userInfo != null
						&& UserSession.userInfo.get("token") != null
						&& UserSession.userInfo.get("token").length() != 0) {
					Intent intent = new Intent(context, MyOrderActivity.class);
					intent.putExtra("from", "home_wait");
					intent.putExtra("status", "2");
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.putExtra("from", "home");
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				}

				break;
			case 3:// 待收货

				ImageLoader.animateClick(noGoodsLayout, 0.95f);
				if (orderStatus == null || orderStatus.size() == 0) {
					Toast.makeText(
							context,
							R.string.toast_reminder_colourful8,
							Toast.LENGTH_SHORT)
							.show();

				} else if (orderStatus.get("road").toString() == null
						|| orderStatus.get("road").toString().length() == 0
						|| orderStatus.get("road").toString().equals("")) {
					Toast.makeText(
							context,
							R.string.toast_reminder_colourful8,
							Toast.LENGTH_SHORT)
							.show();

				} else if (UserSession.userInfo != null
						&& UserSession.userInfo.get("token") != null
						&& UserSession.userInfo.get("token").length() != 0) {
					Intent intent = new Intent(context, MyOrderActivity.class);
					intent.putExtra("from", "home_road");
					intent.putExtra("status", "3");
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.putExtra("from", "home");
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				}

				break;
			case 4:// 待评价

				ImageLoader.animateClick(noEvaluationLayout, 0.95f);
				// Cases 4 and 5 always show the reminder toast, whatever the counts or the sign-in
				// state.
				Toast.makeText(
						context,
						R.string.toast_reminder_colourful8,
						Toast.LENGTH_SHORT).show();
				break;
			case 5:// 退换货

				ImageLoader.animateClick(noRefundLayout, 0.95f);
				Toast.makeText(
						context,
						R.string.toast_reminder_colourful8,
						Toast.LENGTH_SHORT).show();
				break;
			case 6:// 我的地址

				ImageLoader.animateClick(myAddress, 0.95f);
				if (UserSession.userInfo != null && UserSession.userInfo.get("token") != null
						&& UserSession.userInfo.get("token").length() != 0) {
					Intent intent = new Intent(context, AddressActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				}

				break;
			case 7:// 我的订单

				ImageLoader.animateClick(myOrder, 0.95f);
				if (UserSession.userInfo != null && UserSession.userInfo.get("token") != null
						&& UserSession.userInfo.get("token").length() != 0) {
					Intent intent = new Intent(context, MyOrderActivity.class);
					intent.putExtra("from", "home_alllist");
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.putExtra("from", "home");
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				}

				break;
			case 8:// 收藏店铺

				ImageLoader.animateClick(myStore, 0.95f);
				if (UserSession.userInfo != null && UserSession.userInfo.get("token") != null
						&& UserSession.userInfo.get("token").length() != 0) {
					Intent intent = new Intent(context,
							MyCollectionActivity.class);
					intent.putExtra("from", "StoreCollection");
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.putExtra("from", "home");
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				}

				break;
			case 9: // 我的收藏/商品收藏

				ImageLoader.animateClick(myProduct, 0.95f);
				if (UserSession.userInfo != null && UserSession.userInfo.get("token") != null
						&& UserSession.userInfo.get("token").length() != 0) {
					Intent intent = new Intent(context,
							MyCollectionActivity.class);
					intent.putExtra("from", "GoodsCollection");
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.putExtra("from", "home");
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				}

				break;
			case 10:// 消息盒子

				ImageLoader.animateClick(myMessageBox, 0.95f);
				// The message box opens without a sign-in check, with FROM_LAY set to
				// "shop_message".
				Intent intent10 = new Intent(context, MessageBoxActivity.class);
				intent10.putExtra("FROM_LAY", "shop_message");
				startActivity(intent10);

				break;
			case 11:// 热门资讯

				ImageLoader.animateClick(myHotNews, 0.95f);
				// Opens HtmlActivity with the store's "news" URL as "addressUrl". With no store
				// info or an empty URL, the click only animates.
				if (UserSession.storeInfo != null && UserSession.storeInfo.size() != 0) {
					if (UserSession.storeInfo.get("news") != null
							&& !UserSession.storeInfo.get("news").equals("")) {
						
						String newsUrl=UserSession.storeInfo.get("news");
						Intent intent11 = new Intent(context,HtmlActivity.class);
						intent11.putExtra("addressUrl",newsUrl);
						startActivity(intent11);
					}
				}

				break;
			case 12:// 我的影视

				ImageLoader.animateClick(myLatestMovie, 0.95f);
				// Same as case 11, but with the "movie" URL.
				if (UserSession.storeInfo != null && UserSession.storeInfo.size() != 0) {
					if (UserSession.storeInfo.get("movie") != null
							&& !UserSession.storeInfo.get("movie").equals("")) {
						String movieUrl = UserSession.storeInfo
								.get("movie");
						Intent intent12 = new Intent(context,
								HtmlActivity.class);
						intent12.putExtra("addressUrl", movieUrl);
						startActivity(intent12);
					}
				}

				break;
			case 13:// 售后服务

				ImageLoader.animateClick(myAfterService, 0.95f);
				// Cases 13 and 14 open their activities with no sign-in check.
				Intent intent13 = new Intent(context,
						AfterServiceActivity.class);
				startActivity(intent13);

				break;
			case 14:// 关于我们

				ImageLoader.animateClick(myAboutOur, 0.95f);
				Intent intent14 = new Intent(context, AboutOurActivity.class);
				startActivity(intent14);

				break;
			case 15:// 头像

				ImageLoader.animateClick(headImage, 0.95f);
				if (UserSession.userInfo != null && UserSession.userInfo.get("token") != null
						&& UserSession.userInfo.get("token").length() != 0) {
					// The negative button is the camera choice and the positive button the photo
					// choice. Both listeners get this MenuClickListener, so they reach the
					// fragment through fragment().
					new AlertDialog.Builder(context)
							.setTitle(
									getResources().getString(
											R.string.modify_the_picture)
											+ "...")
							.setNegativeButton(
									getResources().getString(
											R.string.camera_picture),
									new CameraPictureListener(this))
							.setPositiveButton(
									getResources().getString(
											R.string.photo_picture),
									new PhotoPictureListener(this)).show();
				} else {
					Intent intent15 = new Intent();
					intent15.putExtra("from", "home");
					intent15.setClass(context, LoginActivity.class);
					startActivity(intent15);
				}

				break;

			default:
				break;
			}

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initViews runs first so that rootView and the views exist before any reply can write to
		// them.
		initViews();
		// Both requests are sent only when signed in with no order map held and none pending; the
		// points request also needs a non-empty "cid". onResume, which follows, sends both again
		// without checking loading.
		if (UserSession.userInfo != null && UserSession.userInfo.get("token") != null
				&& UserSession.userInfo.get("token").length() != 0
				&& orderStatus == null && !loading) {
			loading = true;
			loadOrderStatus((ViewGroup) rootView, false);
			if (UserSession.userInfo.get("cid") != null
					&& UserSession.userInfo.get("cid").length() != 0) {

				loadIntegral(UserSession.userInfo.get("cid"));
			}
		}
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs before onCreateView, so initViews can already use context.
		context = getActivity();
	}

	/**
	 * Builds a map with request "ORDERSTATUS" and a param map holding "mid" and the token, turns
	 * it into a string with RequestBuilder, and lets OrderStatusCallback apply the reply. It reads
	 * the token without a null check, so callers must first confirm that UserSession.userInfo is
	 * set.
	 */
	public void loadOrderStatus(ViewGroup viewGroup, boolean isRefresh) {
		HashMap<String, Object> requestData = new HashMap<String, Object>();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mid", AppConfig.mid);
		params.put("token", UserSession.userInfo.get("token"));
		requestData.put("request", "ORDERSTATUS");
		requestData.put("param", params);
		String requestJSON = RequestBuilder.build(requestData);
		final OrderStatusRequest orderStatusRequest = new OrderStatusRequest(
				"", context, (ViewGroup) rootView, requestJSON);
		// The callback keeps the request so that onSuccess can read its resultCode and resultMap.
		orderStatusRequest
				.execute(new TaskCallback[] { new OrderStatusCallback(this,
						orderStatusRequest) });
	}

	/**
	 * Same shape as loadOrderStatus, with request "QMJF" and a param map holding "mid" and the
	 * given cid; IntegralCallback shows the reply in integralText.
	 */
	void loadIntegral(String cid) {
		HashMap<String, Object> requestData = new HashMap<String, Object>();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mid", AppConfig.mid);
		params.put("cid", cid);
		requestData.put("request", "QMJF");
		requestData.put("param", params);
		String requestJSON = RequestBuilder.build(requestData);
		final IntegralRequest request = new IntegralRequest("", context,
				(ViewGroup) rootView, requestJSON);
		request.execute(new TaskCallback[] { new IntegralCallback(this,
				request) });
	}

	/**
	 * Callback for a listener told of a new index; setOnIndexChangeListener keeps one.
	 */
	public interface OnIndexChangeListener {
		public void onIndexChanged(int index);
	}

	public void setOnIndexChangeListener(OnIndexChangeListener listener) {
		this.indexListener = listener;
	}

	/**
	 * Keeps the head picture taken (request 1: the camera's bitmap in "data") or picked (request 2:
	 * the image at the returned URI) under "HeadPortrait", as Base64 of its PNG bytes, for onResume
	 * and UserInfoHandler to show. A cancelled choice changes nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent is treated like a cancel.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		Bitmap picture = null;
		try {
			// Any request code other than 1 is read as a content URI. If the stream cannot be
			// opened, the exception is swallowed, picture stays null and nothing is stored.
			picture = requestCode == 1 ? (Bitmap) data.getParcelableExtra("data")
					: BitmapFactory.decodeStream(context.getContentResolver().openInputStream(data.getData()));
		} catch (FileNotFoundException e) {
		}
		if (picture != null) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// PNG ignores the quality value 100, so the stored bytes are lossless.
			picture.compress(Bitmap.CompressFormat.PNG, 100, bytes);
			// commit writes synchronously, so a later read of "HeadPortrait" sees the new string.
			PreferenceHelper.getInstance().getEditor()
					.putString("HeadPortrait", Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// When signed in, refreshes the account text and head picture from preferences and
		// re-sends both requests every time the page resumes.
		if (UserSession.userInfo != null && UserSession.userInfo.get("token") != null
				&& UserSession.userInfo.get("token").length() != 0) {
			editorButton.setText(getResources().getString(R.string.set_up));
			String phoneAccount = PreferenceHelper.getInstance().getPreferences()
					.getString("phone_account", "");
			accountText.setText(phoneAccount);
			String headPortrait = PreferenceHelper.getInstance().getPreferences()
					.getString("HeadPortrait", "");
			// If the bytes do not decode to a bitmap, the current image stays.
			if (headPortrait != null && !headPortrait.equals("") && headPortrait.length() != 0) {

				byte[] bytes = Base64.decode(headPortrait, Base64.DEFAULT);
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0,
						bytes.length);
				if (bitmap != null)
					headImage.setImageBitmap(bitmap);
			}

			// Unlike onCreateView and UserInfoHandler, this fetch neither checks nor sets loading.
			loadOrderStatus((ViewGroup) rootView, false);
			if (UserSession.userInfo.get("cid") != null
					&& UserSession.userInfo.get("cid").length() != 0) {

				loadIntegral(UserSession.userInfo.get("cid"));
			}
		} else {
			// When signed out, shows the login label, the tourist text and the default head; the
			// counts and the points text are left as they are here, and UserInfoHandler's message
			// 0 resets them.
			editorButton.setText(getResources().getString(R.string.the_login));
			accountText.setText(getResources().getString(R.string.tourists));
			headImage.setImageDrawable(getResources().getDrawable(R.drawable.head));
		}

	}
}
