/*
 * Shows the store introduction screen: logo, name, counts, follow button, description, address,
 * phone and business hours. onCreateView builds the views and then either requests STOREINFO
 * through StoreInfoTask or binds the storeInfo map already held; refreshStoreInfo makes the same
 * choice for a view that already exists. Each clickable view gets its own ContactClickListener,
 * keyed by an integer type. The tab rows and the back button report to the ContactIndexListener.
 * The follow button sends an AFAV request, whose FavorAddCallback reloads store info. The phone,
 * QR, hours and address items open the dialer, a scanner activity or dialogs.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.store51442.R;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;
import com.mx.talbetia.lord.common.util.RequestBuilder;
import com.mx.talbetia.lord.common.util.TimeUtils;
import com.mx.talbetia.lord.ui.view.ImageLoader;

import data.DataMap;
import config.AppConfig;
import config.UserSession;
import callback.TaskCallback;
import favorite.FavAddTask;
import task.StoreInfoTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 程序的底部关于【店铺简介】的视图对象
 */


public class StoreContactFragment extends Fragment {

    /** 根视图 */
	private View rootView = null;
	
	/** 返回上页布局对象 */
	private RelativeLayout returnButton = null;
	/**
	 * Tab rows whose click types are new items 2, all items 1, broadcast 4 and discount 3; each
	 * type is passed unchanged to ContactIndexListener.onItemSelected.
	 */
	private RelativeLayout newInLayout = null;
	private RelativeLayout allBabyLayout = null;
	private RelativeLayout broadcastLayout = null;
	private RelativeLayout discountLayout = null;

	/**
	 * Filled by bindStoreInfo from the "pic" value through ImageLoader.display, scaled with
	 * FIT_XY.
	 */
	ImageView logoImage = null;
	private ImageView shopkeeperLogo = null;
	private ImageView telephoneLogo = null;
	/**
	 * Tapping it opens BarCodeTestActivity with the store name and logo as extras.
	 */
	private ImageView qrcodeLogo = null;
	
	/** 店铺详情对象 */
	DataMap<String, Object> storeInfo = null;
	
	/** 店铺标头 */
	private TextView titleText = null;
	/** 店铺名字 */
	TextView storeNameText;
	/** 收藏TextView对象 */
	TextView collectionText;
	/**
	 * The count texts are filled by bindStoreInfo from the keys fans, goods, newIn, discount and
	 * news. Each one keeps its layout text when its key is missing or empty.
	 */
	TextView fansText;
	TextView allBabyText;
	TextView newInText;
	TextView discountText;
	TextView broadcastText;
	/**
	 * Shows app_name. telephoneText shows phone and is read back by the phone-icon click.
	 */
	TextView shopkeeperText;
	TextView telephoneText;
	/**
	 * Tapping it opens a dialog built from businessHours.
	 */
	private TextView businessHoursView;
	/**
	 * Its displayed text is read back by the address click and handed to AddressConfirmListener.
	 */
	TextView addressContent;
	TextView introduceContent;
	
	/**
	 * Each entry holds "start" and "end" minute counts as strings, parsed with Integer.parseInt
	 * when the hours dialog opens. A null or empty list makes the dialog show the 24-hour message.
	 */
	ArrayList<DataMap<String, String>> businessHours=null;
	
	/** 是否已收藏 */
	private boolean collected = false;

	/**上下文*/
	Context context;
	
	/**底部选项卡的回调接口对象*/
	private ContactIndexListener listener = null;
	
	/**
	 * 初始化Activity相关视图.
	 */
	private void initViews() {
		
		// getActivity() requires the fragment to be attached. Every call inflates a new root, with
		// a null parent, and rebinds every widget field to it.
		LayoutInflater inflater = getActivity().getLayoutInflater();
		
		this.rootView = inflater.inflate(R.layout.store_contactseller, null);
		
		returnButton = (RelativeLayout) this.rootView
				.findViewById(R.id.left_return_btn);
		returnButton.setVisibility(View.VISIBLE);

		titleText = (TextView) rootView.findViewById(R.id.title_name);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(this.getResources().getString(R.string.shop_introduction));
		
		

		logoImage = (ImageView) rootView
				.findViewById(R.id.store_contactseller_header_log);
		storeNameText = (TextView) rootView
				.findViewById(R.id.store_contactseller_header_name);
		collectionText = (TextView) rootView
				.findViewById(R.id.store_collection);
		fansText = (TextView) rootView.findViewById(R.id.store_header_fans_num);
		businessHoursView = (TextView) rootView.findViewById(R.id.store_business_hours);
		
		allBabyText = (TextView) rootView
				.findViewById(R.id.store_contactseller_allbaby);
		newInText = (TextView) rootView
				.findViewById(R.id.store_contactseller_new);
		discountText = (TextView) rootView
				.findViewById(R.id.store_contactseller_discount);
		broadcastText = (TextView) rootView
				.findViewById(R.id.store_contactseller_broadcast);
		allBabyLayout = (RelativeLayout) rootView.findViewById(R.id.store_contactseller_allbaby_lay);
		newInLayout = (RelativeLayout)rootView.findViewById(R.id.store_contactseller_new_lay);
		discountLayout = (RelativeLayout)rootView.findViewById(R.id.store_contactseller_discount_lay);
		broadcastLayout = (RelativeLayout)rootView.findViewById(R.id.store_contactseller_broadcast_lay);
		introduceContent = (TextView) rootView.findViewById(R.id.store_introduce_content);
		addressContent = (TextView) rootView.findViewById(R.id.store_introduce_address_content);
		
		shopkeeperText = (TextView) rootView.findViewById(R.id.store_shopkeeper);
		shopkeeperLogo = (ImageView)rootView.findViewById(R.id.store_shopkeeper_log);
	    telephoneText = (TextView) rootView.findViewById(R.id.store_service_telephone);
	    telephoneLogo = (ImageView)rootView.findViewById(R.id.store_service_telephone_log);
	    qrcodeLogo = (ImageView)rootView.findViewById(R.id.store_qrcode_log);
	    
		// 设置控件监听
	    collectionText.setOnClickListener(new ContactClickListener(0));
	    allBabyLayout.setOnClickListener(new ContactClickListener(1));
	    newInLayout.setOnClickListener(new ContactClickListener(2));
	    discountLayout.setOnClickListener(new ContactClickListener(3));
	    broadcastLayout.setOnClickListener(new ContactClickListener(4));
	    shopkeeperLogo.setOnClickListener(new ContactClickListener(5));
	    telephoneLogo.setOnClickListener(new ContactClickListener(6));
	    qrcodeLogo.setOnClickListener(new ContactClickListener(7));
	    returnButton.setOnClickListener(new ContactClickListener(8));
	    businessHoursView.setOnClickListener(new ContactClickListener(9));
	    addressContent.setOnClickListener(new ContactClickListener(10));
	}
	
	/**
	 * Stores the tab index in the arguments Bundle under the key "index".
	 */
	public static StoreContactFragment  newInstance(int index) {
		StoreContactFragment fragment = new StoreContactFragment();
		 Bundle args = new Bundle();
		 args.putInt("index", index);
		 fragment.setArguments(args);
		 
		return fragment;
	}
	
	/**
	 * Uses the context cached in onAttach, so onAttach must have run before the first request is
	 * sent.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must run first, because every branch below writes to the freshly inflated widgets or
		// passes rootView on.
		this.initViews();
		//检查店铺存储参数
		if (storeInfo==null) {
			// Three outcomes: a null map requests STOREINFO with rootView as the layout; a
			// non-empty map is bound straight away; an empty map falls through to the final else
			// and requests again.
			loadStoreInfo(context, (ViewGroup)rootView, false);
		} else if (storeInfo!=null&&storeInfo.size()!=0) {
			//绑定店铺相关数据
			bindStoreInfo(logoImage, storeNameText, fansText,
					allBabyText, newInText, discountText, broadcastText,
					collectionText, storeInfo);
			
			// Each of the four texts is set only when its value is non-null and non-empty;
			// otherwise the text from the layout stays.
			if (storeInfo!=null&&storeInfo.size()!=0&&storeInfo.get("info")!=null&&
					!storeInfo.get("info").equals("")) {
				introduceContent.setText(storeInfo.get("info").toString());
			}
			if (storeInfo!=null&&storeInfo.size()!=0&&storeInfo.get("address")!=null&&
					!storeInfo.get("address").equals("")) {
				addressContent.setText(storeInfo.get("address").toString());
			}
			if (storeInfo!=null&&storeInfo.size()!=0&&storeInfo.get("phone")!=null&&
					!storeInfo.get("phone").equals("")) {
				telephoneText.setText(storeInfo.get("phone").toString());
			}
			if (storeInfo!=null&&storeInfo.size()!=0&&storeInfo.get("app_name")!=null&&
					!storeInfo.get("app_name").equals("")) {
				shopkeeperText.setText(storeInfo.get("app_name").toString());
			}
		} else {
			loadStoreInfo(context, (ViewGroup)rootView, false);
		}
		
		return rootView;
	}
	
	/**
	 * Makes the same choice as onCreateView, without inflating again. It needs onCreateView to
	 * have run already, because it uses rootView and the widget fields.
	 */
	public void refreshStoreInfo(){
		//检查店铺存储参数
		if (storeInfo==null) {
			loadStoreInfo(context, (ViewGroup)rootView, false);
		} else if (storeInfo!=null&&storeInfo.size()!=0) {
			//绑定店铺相关数据
			bindStoreInfo(logoImage, storeNameText, fansText,
					allBabyText, newInText, discountText, broadcastText,
					collectionText, storeInfo);
			
			if (storeInfo!=null&&storeInfo.size()!=0&&storeInfo.get("info")!=null&&
					!storeInfo.get("info").equals("")) {
				introduceContent.setText(storeInfo.get("info").toString());
			}
			if (storeInfo!=null&&storeInfo.size()!=0&&storeInfo.get("address")!=null&&
					!storeInfo.get("address").equals("")) {
				addressContent.setText(storeInfo.get("address").toString());
			}
			if (storeInfo!=null&&storeInfo.size()!=0&&storeInfo.get("phone")!=null&&
					!storeInfo.get("phone").equals("")) {
				telephoneText.setText(storeInfo.get("phone").toString());
			}
			if (storeInfo!=null&&storeInfo.size()!=0&&storeInfo.get("app_name")!=null&&
					!storeInfo.get("app_name").equals("")) {
				shopkeeperText.setText(storeInfo.get("app_name").toString());
			}
		} else {
			loadStoreInfo(context, (ViewGroup)rootView, false);
		}
	}
	
	/**
	 * Caches the activity as context; loadStoreInfo, the dialogs and the intents all use it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = getActivity();
	}
	
	/**
	 * The token comes from the logged-in user, or is an empty string when nobody is logged in.
	 * Example: if UserSession.userInfo is null, the request is sent with token "".
	 */
	public void loadStoreInfo(Context context, ViewGroup layout, boolean isRefresh){
		@SuppressWarnings("rawtypes")
		Map map=new HashMap();
		map.put("mid", AppConfig.mid);
		map.put("uid", AppConfig.uid);
		
		if (UserSession.userInfo!=null&&UserSession.userInfo.get("token")!=null&&UserSession.userInfo.get("token").length()!=0) {
			map.put("token", UserSession.userInfo.get("token"));
		} else {
			map.put("token", "");
		}
		
		
		@SuppressWarnings("rawtypes")
		Map request=new HashMap();
		request.put("request", "STOREINFO");
		request.put("param", map);
		String body=RequestBuilder.build(request);
		
		// StoreInfoLoadCallback receives the task as well, so it can read the task's result after
		// execution.
		StoreInfoTask storeInfoTask=new StoreInfoTask("", context, layout, body, isRefresh);
		storeInfoTask.execute(new TaskCallback[] { new StoreInfoLoadCallback(this, storeInfoTask, context) });
	}
	
	/**
	 * Every field is written only when its value is present and non-empty. Because it uses
	 * getResources, the fragment must be attached. It also sets collected, which the follow click
	 * reads later.
	 */
	public void bindStoreInfo(ImageView logoImage,TextView storeNameText, TextView fansText,
			TextView allBabyText, TextView newInText, TextView discountText,
			TextView broadcastText, TextView collectText, DataMap<String, Object> storeInfo){
		
		if (storeInfo!=null&&storeInfo.size()!=0&&!storeInfo.equals("")) {
			if (storeInfo.get("pic")!=null&&!storeInfo.get("pic").equals("")&&storeInfo.get("pic").toString().length()!=0) {
				ImageLoader.display(storeInfo.get("pic").toString(), logoImage, ImageView.ScaleType.FIT_XY);
			}
			if (storeInfo.get("app_name")!=null&&!storeInfo.get("app_name").equals("")&&storeInfo.get("app_name").toString().length()!=0) {
				storeNameText.setText(storeInfo.get("app_name").toString());
			}

			if (storeInfo.get("fans")!=null&&!storeInfo.get("fans").equals("")&&storeInfo.get("fans").toString().length()!=0) {
				fansText.setText(storeInfo.get("fans").toString());
			}
			if (storeInfo.get("goods")!=null&&!storeInfo.get("goods").equals("")&&storeInfo.get("goods").toString().length()!=0) {
				allBabyText.setText(storeInfo.get("goods").toString());
			}
			if (storeInfo.get("newIn")!=null&&!storeInfo.get("newIn").equals("")&&storeInfo.get("newIn").toString().length()!=0) {
				newInText.setText(storeInfo.get("newIn").toString());
			}
			if (storeInfo.get("discount")!=null&&!storeInfo.get("discount").equals("")&&storeInfo.get("discount").toString().length()!=0) {
				discountText.setText(storeInfo.get("discount").toString());
			}
			if (storeInfo.get("news")!=null&&!storeInfo.get("news").equals("")&&storeInfo.get("news").toString().length()!=0) {
				broadcastText.setText(storeInfo.get("news").toString());
			}
			// Example: collect "Y" sets collected true and the already-collected look. "N", an
			// empty value or a missing key sets collected false and the red follow look.
			if (storeInfo.get("collect") != null
					&& !storeInfo.get("collect").equals("")
					&& storeInfo.get("collect").toString().length() != 0
					&& storeInfo.get("collect").toString().equals("Y")) {
				
				//已收藏
				collected = true;				
				// 收藏按钮设为圆角无背景
				Drawable dra = getResources().getDrawable(R.drawable.haveyes);
				// setCompoundDrawables draws using the drawable's current bounds, so the bounds
				// are set from its minimum size first.
				dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
				collectText.setCompoundDrawables(dra, null, null, null);
				collectText.setText(getResources().getString(R.string.already_collected));
				collectText.setTextColor(0xFF838281);
				collectText.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner4));
			} else {
				collected = false;
				// 收藏按钮设为红色背景
				Drawable dra = getResources().getDrawable(R.drawable.focuson);
				dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
				collectText.setCompoundDrawables(dra, null, null, null);
				collectText.setText(getResources().getString(R.string.focus_on));
				// White on the red follow background.
				collectText.setTextColor(Color.WHITE);
				collectText.setBackgroundDrawable(getResources().getDrawable(R.drawable.ellipse_red_background_bg2));
			}
		}
	}
	
	/**
	 * Must be called before any tab or back click, because ContactClickListener calls listener
	 * without a null check.
	 */
	public void setIndexListener(ContactIndexListener listener){
		this.listener = listener;
	}
	
	/**
	 * Only adds a favorite. When collected is true nothing happens. A user who is not logged in
	 * goes to the login screen instead.
	 */
	public void toggleFavor(boolean collected) {
		// Sends AFAV only when the user is logged in with a non-empty token; the same test is used
		// to pick the token in loadStoreInfo.
		if (!collected) {
			// 判断是否已登录
			if (UserSession.userInfo!=null&&UserSession.userInfo.get("token")!=null&&UserSession.userInfo.get("token").length()!=0) {
				@SuppressWarnings("rawtypes")
				Map map=new HashMap();
				map.put("mid", AppConfig.mid);
				// The uid from AppConfig is sent as oid, alongside type "2", mid and the user's
				// token.
				map.put("oid", AppConfig.uid);
				map.put("type", "2");
				map.put("token", UserSession.userInfo.get("token").toString());
				
				@SuppressWarnings("rawtypes")
				Map request=new HashMap();
				request.put("request", "AFAV");
				request.put("param", map);
				String requestBody = RequestBuilder.build(request);
				//进行网络访问
				FavAddTask task = new FavAddTask("", context, null, requestBody);
				// The collected field is not changed here; FavorAddCallback reloads store info on
				// success, and bindStoreInfo sets collected from that reply.
				task.execute(new FavorAddCallback(this));
			} else {
				// The "from" extra tells LoginActivity which screen started it.
				Intent intent = new Intent(context, LoginActivity.class);
				intent.putExtra("from", "HomeStoreActivity");
				startActivity(intent);
			}
		}
	}
	
	/**
	 * 回调接口
	 */
    public interface ContactIndexListener{
    	void onItemSelected(int index);
    }
    
	@Override
	public void onResume() {
		super.onResume();
	};

	/**控件点击的监听事件*/
	class ContactClickListener implements View.OnClickListener{
		/**
		 * The default of 100 is always replaced by the constructor argument.
		 */
		private int clickType = 100;
		/** 点击事件的构造参数*/
		public ContactClickListener(int clickType) {
			this.clickType = clickType;
		}
		
		/**
		 * The locals are declared before the switch because all the case labels share one scope.
		 * Each branch first plays ImageLoader.animateClick on its view with a scale factor.
		 */
		@Override
		public void onClick(View view) {
			Intent intent;
			StringBuffer buffer;
			AlertDialog.Builder builder;
			int beginMinutes;
			int endMinutes;
			switch (clickType) {
			// Passes the current collected value, so when the store is already followed
			// toggleFavor does nothing.
			case 0:	//店铺收藏
				ImageLoader.animateClick(collectionText, 0.9f);
				//切换店铺的收藏状态
				toggleFavor(collected);
				break;
			// Cases 1 to 4 forward their own type number as the tab index.
			case 1:	//全部宝贝
				ImageLoader.animateClick(allBabyLayout, 0.9f);
				listener.onItemSelected(1);
				break;
			case 2:	//新品
				ImageLoader.animateClick(newInLayout, 0.9f);
				listener.onItemSelected(2);
				break;
			case 3:	//优惠
				ImageLoader.animateClick(discountLayout, 0.9f);
				listener.onItemSelected(3);
				break;
			case 4:	//店铺动态
				ImageLoader.animateClick(broadcastLayout, 0.9f);
				listener.onItemSelected(4);
				break;
			case 6:	//拨打电话
				ImageLoader.animateClick(telephoneLogo, 0.9f);
				// The number is read from the displayed text, which holds the phone value from
				// storeInfo when one was bound; an empty text opens no dialer.
				final String phoneNum = telephoneText.getText().toString();
				if (phoneNum!=null&&!phoneNum.equals("")&&phoneNum.length()!=0) {
					launchPhoneDialer(phoneNum);
				}
				break;
			case 7:	//扫一扫
				final float scale = 0.8f;
				ImageLoader.animateClick(qrcodeLogo, scale);
				// Missing store name or logo values are sent as "" so that the extras are never
				// absent.
				intent = new Intent(context, BarCodeTestActivity.class);
				intent.putExtra("uid", AppConfig.uid);
				if (storeInfo!=null&&storeInfo.get("app_name")!=null&&!storeInfo.get("app_name").equals("")) {
					intent.putExtra("app_name", storeInfo.get("app_name").toString());
				} else {
					intent.putExtra("app_name","");
				}
				
				if (storeInfo!=null&&storeInfo.get("pic")!=null&&!storeInfo.get("pic").equals("")) {
					intent.putExtra("app_log", storeInfo.get("pic").toString());
				} else {
					intent.putExtra("app_log","");
				}
				
				startActivity(intent);
				break;
			case 8:	//返回上一个视图
				ImageLoader.animateClick(returnButton, 0.75f);
				// The back button reports index 0 to the tab listener.
				listener.onItemSelected(0);
				break;
			case 9:
				ImageLoader.animateClick(businessHoursView, 0.95f);
				buffer = new StringBuffer();
				builder = new AlertDialog.Builder(context);
				builder.setTitle(getResources().getString(R.string.business_hours));
				// Example: two entries give two lines, each made of a tab-indented start time,
				// "~", the end time and a newline, as formatted by TimeUtils.minutesToTime.
				if (businessHours!=null&&!businessHours.equals("")&&businessHours.size()!=0) {
					String begin;
					String end;
					for (int i = 0; i < businessHours.size(); i ++) {
						// A null or non-numeric start or end value makes parseInt throw inside the
						// click handler.
						beginMinutes=Integer.parseInt(businessHours.get(i).get("start"));
						endMinutes=Integer.parseInt(businessHours.get(i).get("end"));
						buffer.append("\t\t");
						begin=TimeUtils.minutesToTime(beginMinutes);
						buffer.append(begin);
						buffer.append("\t\t~\t\t");
						end=TimeUtils.minutesToTime(endMinutes);
						buffer.append(end);
						buffer.append("\n");
					}
			    	builder.setMessage(buffer.toString());
				} else {
					builder.setMessage("\t\t24小时营业");
				}
				
				builder.setPositiveButton(getResources().getString(R.string.determine), new BusinessHoursConfirmListener(this));
				builder.create().show();
				break;
			case 10:
				ImageLoader.animateClick(addressContent, 0.95f);
				final String address = addressContent.getText().toString();
				builder = new AlertDialog.Builder(context);
				builder.setTitle(getResources().getString(R.string.warm_prompt));
				Log.i("resultString", "address== "+address);
				// An empty address shows the no-address message; otherwise the message shows the
				// address and asks whether to use map navigation.
				if (address.equals("")||address==null||address.length()==0) {
					builder.setMessage("\t\t店铺没有标明所在地址!");
				} else {
					builder.setMessage("\t\t店铺地址:\n\t\t\t\t"+address+"\n\n\t\t\t是否使用地图导航?");
				}
				// The positive button receives the address text, and the negative button only gets
				// a cancel listener.
				builder.setPositiveButton(getResources().getString(R.string.determine), new AddressConfirmListener(this, address));
				builder.setNegativeButton(getResources().getString(R.string.cancel), new AddressCancelListener(this));
				builder.create().show();
				break;
			}
		}
	}
	
	/**
	 * 调用拨号界面
	 * 
	 * @param phoneNum
	 *            电话号码
	 */
	private void launchPhoneDialer(final String phoneNum) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call. The
		// number is added after the "tel:" scheme unchanged.
		Intent sendIntent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + phoneNum));
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(sendIntent);
	}
}
