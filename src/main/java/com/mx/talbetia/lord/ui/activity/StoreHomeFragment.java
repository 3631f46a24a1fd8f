/*
 * Builds a store's home page: a pull-to-refresh list whose header shows the store's details, an
 * event banner, three recommended goods and a category strip, followed by the new-goods list.
 * onCreateView inflates everything through initViews. For each section it then either starts a
 * request task, passing a callback built with this fragment, or binds data the fragment already
 * holds, so a view made again reuses kept data. Each section has a loaded flag that is set before
 * its request starts. RefreshListener calls the same loaders with isRefresh true. Header buttons
 * report page numbers through PageListener, and the collection button adds or removes the store as
 * a favourite.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.util.RequestBuilder;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.store51442.R;

import data.DataMap;
import adapter.ProductListAdapter;
import config.AppConfig;
import config.UserSession;
import callback.TaskCallback;
import storage.CookieStore;
import request.AsyncRequest;
import favorite.FavAddTask;
import favorite.FavDelTask;
import task.GoodsListTask;
import task.StoreInfoTask;
import task.StoreTypeTask;
import task.WeekTask;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreHomeFragment extends Fragment {

	private View homePageView;
	private View headerView;
	private View loadingView;

	ListView storeList;
	TextView noGoods = null;
	LinearLayout loadingLay = null;
	NewPullToRefreshView refreshView;

	ImageView headerImage;
	ImageView headerLogo;
	TextView headerName, headerFans, collectionText, businessText;

	private RelativeLayout leftReturnBtn;
	private TextView titleName;

	private RelativeLayout allBabyLay = null;
	private RelativeLayout newLay = null;
	private RelativeLayout discountLay = null;
	private RelativeLayout broadcastLay = null;

	TextView allBabyText = null;
	TextView newText = null;
	TextView discountText = null;
	TextView broadcastText = null;

	private RelativeLayout eventPicTitle = null;
	private ImageView eventPic;

	RelativeLayout todaysRecommendLay = null;
	RelativeLayout recommendGoodsLay = null;
	RelativeLayout recommendGoodsLay2 = null;
	RelativeLayout recommendGoodsLay3 = null;

	ImageView recommendGoodsImage;
	ImageView recommendGoodsImage2;
	ImageView recommendGoodsImage3;

	TextView recommendGoodsContent;
	TextView recommendContent2;
	TextView recommendContent3;

	TextView recommendPrice;
	TextView recommendPrice2;
	TextView recommendPrice3;

	TextView recommendedName;

	RelativeLayout categoryLay = null;
	LinearLayout categoryGallery = null;

	ProductListAdapter newGoodsAdapter;

	ArrayList<DataMap<String, String>> stringList;

	/**
	 * Context taken from getActivity() in onAttach; it is passed to the loaders, tasks and
	 * intents.
	 */
	Context activity;

	/**
	 * Whether the store is a favourite, as last read from the "collect" field by bindStoreHeader;
	 * the collection button reads it to choose between removing and adding.
	 */
	private boolean collected = false;

	/**
	 * Section data read by onCreateView and RefreshListener; null means nothing has been received
	 * yet, and a non-null value is bound again when the view is recreated.
	 */
	DataMap<String, Object> storeInfo = null;
	ArrayList<DataMap<String, Object>> weekList = null;
	DataMap<String, Object> eventInfo = null;
	ArrayList<DataMap<String, Object>> categoryList = null;

	/**
	 * Each flag is set to true just before its section's load starts. onCreateView starts a load
	 * only when the flag is false and the section's data is null. loadEvent clears eventLoaded
	 * itself when it returns.
	 */
	boolean storeLoaded = false;
	boolean eventLoaded = false;
	boolean weekLoaded = false;
	boolean categoryLoaded = false;
	boolean newGoodsLoaded = false;

	boolean isFirstLoad = true;

	/**
	 * Must be set through setPageListener before the return or section buttons are clicked,
	 * because onClick calls it without a null check.
	 */
	private PageListener pageListener;

	/**
	 * Title text; stays "" unless the activity's intent carries a non-empty "store_name" extra.
	 */
	private String storeName = "";

	/**
	 * Puts the given page index into the arguments bundle under the key "index".
	 */
	public static StoreHomeFragment newInstance(int index) {
		StoreHomeFragment fragment = new StoreHomeFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		fragment.setArguments(args);
		return fragment;
	}

	public void setPageListener(PageListener listener) {
		pageListener = listener;
	}

	public interface PageListener {
		void onPageSelected(int page);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps the attached activity as the Context for later requests.
		this.activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// get store name
		Intent intent = getActivity().getIntent();
		// A null or empty extra leaves storeName unchanged. initViews must run after this, because
		// it copies storeName into the title.
		String name = intent.getStringExtra("store_name");
		if (name != null && !name.equals("") && name.length() != 0) {
			storeName = name;
		}

		// init views using inflated views
		initViews();

		// The loading footer and the "no goods" text start hidden.
		loadingLay.setVisibility(View.GONE);
		noGoods.setVisibility(View.GONE);

		// load store layout header
		if (storeInfo == null && !storeLoaded) {
			// First load: the whole page view is passed as the layout the task may hide while it
			// works, and isRefresh is false.
			storeLoaded = true;
			loadStoreInfo(activity, (ViewGroup) homePageView, false);
		} else if (!(storeInfo == null || storeInfo.size() == 0)) {
			// Store info already held: bind it to the header again, and show the "brand" image as
			// the header picture when it is present.
			bindStoreHeader(headerLogo, headerName, headerFans, allBabyText, newText,
					discountText, broadcastText, collectionText, storeInfo);
			if (!(storeInfo == null || storeInfo.size() == 0) &&
					!(storeInfo.get("brand") == null ||
							storeInfo.get("brand").equals(""))) {
				ImageLoader.display(storeInfo.get("brand").toString(), headerImage, null);
			}
		}

		// load event
		if (eventInfo == null && !eventLoaded) {
			// loadEvent runs its request inline and returns only when it is done, unlike the
			// task-based loaders.
			eventLoaded = true;
			loadEvent();
		} else if (eventInfo != null && eventInfo.get("picture") != null
				&& !eventInfo.get("picture").equals("")) {
			// As with the store info, a view made again shows the kept event, recommendations,
			// categories and new goods.
			eventPicTitle.setVisibility(View.VISIBLE);
			ImageLoader.display(eventInfo.get("picture").toString(), eventPic, null);
		}

		// load todays recommendation
		if (weekList == null && !weekLoaded) {
			// Recommendations already held are shown again through WeekCallback.show instead of a
			// new request.
			weekLoaded = true;
			loadWeek(activity, (ViewGroup) homePageView, false);
		} else if (weekList != null) {
			WeekCallback.show(this, activity);
		}

		// load top categories
		if (categoryList == null && !categoryLoaded) {
			categoryLoaded = true;
			loadStoreTypes(activity, (ViewGroup) homePageView, false);
		} else if (categoryList != null) {
			// fillCategories clears the strip first, so binding kept categories does not repeat
			// items.
			fillCategories(activity, categoryList, categoryGallery);
		}

		// load new goods list
		if (UserSession.newGoodsCache == null && !newGoodsLoaded) {
			// The new-goods cache lives in a static UserSession field, so it outlasts this
			// fragment instance; when it is set, the adapter kept on the fragment is attached
			// instead.
			newGoodsLoaded = true;
			loadGoodsList(activity, "0", "", "NEWGOOD",
					(ViewGroup) homePageView, false);
		} else {
			storeList.setAdapter(newGoodsAdapter);
		}

		// The pull-down handler reloads only the sections that already have data.
		refreshView.setOnHeaderRefreshListener(new RefreshListener(this));

		// The business request runs on every view creation, with no flag or cached data to prevent
		// it.
		loadBusiness(AppConfig.uid);

		return homePageView;

	}

	private void initViews() {

		// inflate views
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated with no parent; homePageView becomes the view onCreateView returns, and the
		// loaders receive it as the layout to hide.
		homePageView = inflater.inflate(R.layout.store_home_page, null);
		headerView = inflater.inflate(R.layout.storehome_headlan, null);
		loadingView = inflater.inflate(R.layout.loading_lay, null);

		// find views
		leftReturnBtn = (RelativeLayout) homePageView.findViewById(R.id.left_return_btn);
		leftReturnBtn.setVisibility(View.VISIBLE);
		titleName = (TextView) homePageView.findViewById(R.id.title_name);
		titleName.setVisibility(View.VISIBLE);
		titleName.setText(storeName);

		// store list
		loadingLay = (LinearLayout) loadingView.findViewById(R.id.loading_lay);
		noGoods = (TextView) loadingView.findViewById(R.id.noGoods);
		storeList = (ListView) homePageView.findViewById(R.id.storehome_lay_list);
		refreshView = (NewPullToRefreshView) homePageView
				.findViewById(R.id.storehome_PullToRefreshView);
		// The header and footer are added here, before any adapter is set, because older ListView
		// versions reject addHeaderView after setAdapter. This also makes the store header scroll
		// together with the goods.
		storeList.addHeaderView(headerView);
		storeList.addFooterView(loadingView);
		storeList.setOnScrollListener(new ScrollListener(this));

		headerImage = (ImageView) headerView.findViewById(R.id.storehome_header_imag);
		headerLogo = (ImageView) headerView.findViewById(R.id.storehome_header_log);
		headerName = (TextView) headerView.findViewById(R.id.storehome_header_name);
		headerFans = (TextView) headerView.findViewById(R.id.storehome_header_fans);
		businessText = (TextView) headerView.findViewById(R.id.storehome_business);
		collectionText = (TextView) headerView.findViewById(R.id.storehome_collection);
		allBabyLay = (RelativeLayout) headerView
				.findViewById(R.id.storehome_header_allbaby_lay);
		newLay = (RelativeLayout) headerView.findViewById(R.id.storehome_header_new_lay);
		discountLay = (RelativeLayout) headerView
				.findViewById(R.id.storehome_header_discount_lay);
		broadcastLay = (RelativeLayout) headerView
				.findViewById(R.id.storehome_header_broadcast_lay);
		allBabyText = (TextView) headerView.findViewById(R.id.storehome_header_allbaby);
		newText = (TextView) headerView.findViewById(R.id.storehome_header_new);
		discountText = (TextView) headerView.findViewById(R.id.storehome_header_discount);
		broadcastText = (TextView) headerView.findViewById(R.id.storehome_header_broadcast);

		eventPicTitle = (RelativeLayout) headerView.findViewById(R.id.event_pic_title);
		eventPic = (ImageView) headerView.findViewById(R.id.event_pic);

		todaysRecommendLay = (RelativeLayout) headerView
				.findViewById(R.id.todays_recommendation_lay);
		recommendGoodsLay = (RelativeLayout) headerView.findViewById(R.id.recommend_goods_lay);
		recommendGoodsLay2 = (RelativeLayout) headerView.findViewById(R.id.recommend_goods_lay2);
		recommendGoodsLay3 = (RelativeLayout) headerView.findViewById(R.id.recommend_goods_lay3);

		recommendGoodsImage = (ImageView) headerView.findViewById(R.id.recommend_goods_imag);
		recommendGoodsImage2 = (ImageView) headerView.findViewById(R.id.recommend_goods_imag2);
		recommendGoodsImage3 = (ImageView) headerView.findViewById(R.id.recommend_goods_imag3);

		recommendGoodsContent = (TextView) headerView.findViewById(R.id.recommend_goods_content);
		recommendContent2 = (TextView) headerView.findViewById(R.id.recommend_goods_content2);
		recommendContent3 = (TextView) headerView.findViewById(R.id.recommend_goods_content3);

		recommendPrice = (TextView) headerView.findViewById(R.id.recommend_goods_price);
		recommendPrice2 = (TextView) headerView.findViewById(R.id.recommend_goods_price2);
		recommendPrice3 = (TextView) headerView.findViewById(R.id.recommend_goods_price3);

		categoryLay = (RelativeLayout) headerView.findViewById(R.id.category_lay);
		categoryGallery = (LinearLayout) headerView
				.findViewById(R.id.storehome_category_gallery);

		recommendedName = (TextView) headerView.findViewById(R.id.storehome_recommended_name);

		// set click listeners
		leftReturnBtn.setOnClickListener(new ClickHandler(0));
		collectionText.setOnClickListener(new ClickHandler(1));
		allBabyLay.setOnClickListener(new ClickHandler(2));
		newLay.setOnClickListener(new ClickHandler(3));
		discountLay.setOnClickListener(new ClickHandler(4));
		broadcastLay.setOnClickListener(new ClickHandler(5));
		eventPic.setOnClickListener(new ClickHandler(7));

	}

	private class ClickHandler implements View.OnClickListener {

		/**
		 * The initial value is always replaced by the constructor argument.
		 */
		private int clickType = 100;

		public ClickHandler(int type) {
			clickType = type;
		}

		@Override
		public void onClick(View v) {

			Intent intent;

			switch (clickType) {

			case 0:
				ImageLoader.animateClick(leftReturnBtn, 0.75f);
				// Back goes to page 0. The section buttons below go to pages 1 to 4 in this order:
				// all goods, new, discount, broadcast.
				pageListener.onPageSelected(0);

				break;

			case 1:
				ImageLoader.animateClick(collectionText, 0.9f);

				// 添加收藏
				storeLoaded = true;
				toggleFavorite(collected);
				break;

			case 2:
				ImageLoader.animateClick(allBabyLay, 0.9f);

				pageListener.onPageSelected(1);
				break;

			case 3:
				ImageLoader.animateClick(newLay, 0.9f);

				pageListener.onPageSelected(2);
				break;

			case 4:
				ImageLoader.animateClick(discountLay, 0.9f);

				pageListener.onPageSelected(3);
				break;

			case 5:
				ImageLoader.animateClick(broadcastLay, 0.9f);

				pageListener.onPageSelected(4);
				break;

			case 7:
				ImageLoader.animateClick(eventPic, 0.98f);

				// The event page opens only when the event has a non-empty "id". It is sent as an
				// "id" extra, together with "from" set to "homeStore".
				if (!(eventInfo == null || eventInfo.size() == 0) &&
						!(eventInfo.equals("")) &&
						!(eventInfo.get("id") == null || eventInfo.get("id").equals(""))) {
					intent = new Intent();
					intent.setClass(activity, MallEventActivity.class);
					intent.putExtra("id", eventInfo.get("id").toString());
					intent.putExtra("from", "homeStore");
					startActivity(intent);
				}

				break;

			default:
				break;
			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Fetches the event inline through RequestBuilder.request, using the URL returned by
	 * CookieStore.getEventUrl(). A missing or empty URL hides the banner without any request. The
	 * URL is returned to the caller.
	 */
	public String loadEvent() {
		String actionUrl = CookieStore.getEventUrl();

		if (actionUrl == null || actionUrl.equals("")) {
			eventPicTitle.setVisibility(View.GONE);
		} else {

			HashMap<String, Object> eventReply = RequestBuilder.request(
					actionUrl, new TypeToken<HashMap<String, Object>>() {});
			// Gson reads JSON numbers into a HashMap<String, Object> as Double, so the code is
			// parsed through Double. For example, 1000 arrives as 1000.0, and intValue() gives
			// 1000, which passes. Any other code, or a missing reply, hides the banner.
			if (!(eventReply == null || eventReply.get("code") == null ||
					eventReply.get("code").equals("") || !(Double.valueOf(eventReply.get("code")
					.toString()).intValue() == 1000))) {
				// The "result" entry is cast straight to DataMap and replaces any event already
				// held.
				DataMap<String, Object> event = (DataMap<String, Object>) eventReply.get("result");
				if (eventInfo == null) {
					eventInfo = event;
				} else {
					eventInfo.remove(eventInfo);
					eventInfo = event;
				}

				// The banner shows only when the event has a non-empty "picture". Otherwise it
				// stays hidden, even though the request succeeded.
				if (eventInfo == null || eventInfo.size() == 0 || eventInfo.equals("") ||
						eventInfo.get("picture") == null || eventInfo.get("picture").equals("")) {
					eventPicTitle.setVisibility(View.GONE);
				} else {
					eventPicTitle.setVisibility(View.VISIBLE);
					ImageLoader.display(eventInfo.get("picture").toString(), eventPic, null);
				}
			} else {
				eventPicTitle.setVisibility(View.GONE);
			}
		}
		// Cleared whether the request succeeded or failed, so a later onCreateView with no event
		// data will try again.
		eventLoaded = false;
		return actionUrl;
	}

	/**
	 * Builds a "WEEK" request whose only parameter is the user id. It runs it through a WeekTask,
	 * and the WeekCallback it gets holds both the fragment and the task.
	 */
	public void loadWeek(Context context, ViewGroup layoutToHide, boolean isRefresh) {
		HashMap<String, Object> pm = new HashMap<String, Object>();
		pm.put("uid", AppConfig.uid);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "WEEK");
		map.put("param", pm);
		String requestJson = RequestBuilder.build(map);

		WeekTask task = new WeekTask("", context, layoutToHide, requestJson, isRefresh);
		TaskCallback callback = new WeekCallback(this,task, context);
		task.execute(callback);
	}

	/**
	 * Fills one recommendation slot from list entry pos and makes the slot visible. pos must be a
	 * valid index into a non-empty list. Any field that is missing or empty leaves that view's
	 * earlier content unchanged.
	 */
	public void bindItem(Context context, int pos, ImageView pic, TextView name,
			TextView price,
			RelativeLayout slot, ArrayList<DataMap<String, Object>> list) {

		slot.setVisibility(View.VISIBLE);

		if (!(list == null || list.size() == 0 || list.equals(""))) {
			if (!(list.get(pos).get("picture") == null || list.get(pos).get("picture").equals("") || list
					.get(pos).get("picture").toString().length() == 0)) {
				ImageLoader.display(list.get(pos).get("picture").toString(), pic, null);
			}

			if (!(list.get(pos).get("name") == null || list.get(pos).get("name").equals("") || list
					.get(pos).get("name").toString().length() == 0)) {
				name.setText(list.get(pos).get("name").toString());
			}

			// The discount price "dprice" is preferred, but only when it parses to a value other
			// than 0. For example, dprice "0" with price "59" shows the currency symbol followed
			// by 59. dprice must be numeric text, or parseFloat throws.
			if (!(list.get(pos).get("dprice") == null || list.get(pos).get("dprice").equals("") || list
					.get(pos).get("dprice").toString().length() == 0)
					&& Float.parseFloat(list.get(pos).get("dprice").toString()) != 0) {
				price.setText(new StringBuilder(context.getResources().getString(
						R.string.currency_symbol)).append(list.get(pos).get("dprice")
						.toString()).toString());
			} else if (!(list.get(pos).get("price") == null || list.get(pos).get("price")
					.toString().length() == 0 || list
					.get(pos).get("price").toString().equals(""))) {
				price.setText(new StringBuilder(context.getResources().getString(
						R.string.currency_symbol)).append(list.get(pos).get("price")
						.toString()).toString());
			}

			// The click listener receives the whole list and pos, so the item is looked up again
			// when the slot is clicked.
			slot.setOnClickListener(new ItemClickListener(this,list, pos, slot, context));
		}
	}

	// get and bind store info layout
	public void loadStoreInfo(Context context, ViewGroup layout, boolean isRefresh) {
		// Builds a "STOREINFO" request with mid, uid and the session token, then runs it through a
		// StoreInfoTask. The StoreInfoCallback receives the task and this fragment.
		HashMap<String, Object> pm = new HashMap<String, Object>();
		pm.put("mid", AppConfig.mid);
		pm.put("uid", AppConfig.uid);
		// When the user has no session or an empty token, an empty string is sent so the token
		// parameter is still present.
		if (UserSession.userInfo != null && UserSession.userInfo.get("token") != null
				&& UserSession.userInfo.get("token").length() != 0) {
			pm.put("token", UserSession.userInfo.get("token"));
		} else {
			pm.put("token", "");
		}

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "STOREINFO");
		map.put("param", pm);
		String requestJson = RequestBuilder.build(map);

		StoreInfoTask task = new StoreInfoTask("", context, layout, requestJson,
				isRefresh);
		TaskCallback callback = new StoreInfoCallback(this,task, context);

		task.execute(callback);

	}

	/**
	 * id and action are sent as they are. requestName is the request's name and is also passed to
	 * the task and the callback.
	 */
	public void loadGoodsList(Context context, String id, String action, String requestName,
			ViewGroup layoutToHide, boolean isRefresh) {

		// For the new-goods list, onCreateView and RefreshListener pass id "0", action "" and
		// "NEWGOOD".
		HashMap<String, Object> pm = new HashMap<String, Object>();
		pm.put("uid", AppConfig.uid);
		pm.put("mid", AppConfig.mid);

		pm.put("id", id);
		pm.put("action", action);

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", requestName);
		map.put("param", pm);

		String requestJson = RequestBuilder.build(map);

		GoodsListTask task = new GoodsListTask("", context, layoutToHide, requestName, requestJson,
				isRefresh);
		// NewGoodsCallback receives the same requestName, so it can tell which list the reply
		// belongs to.
		TaskCallback callback = new NewGoodsCallback(this,requestName, context, task);

		task.execute(callback);

	}

	/**
	 * Builds a "STORETYPE" request for the category strip, with only uid as a parameter.
	 */
	public void loadStoreTypes(Context context, ViewGroup layoutToHide, boolean isRefresh) {
		HashMap<String, Object> pm = new HashMap<String, Object>();
		pm.put("uid", AppConfig.uid);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "STORETYPE");
		map.put("param", pm);
		String requestJson = RequestBuilder.build(map);

		StoreTypeTask task = new StoreTypeTask("", context, layoutToHide, requestJson,
				isRefresh);
		TaskCallback callback = new StoreTypeCallback(this,task, context);

		task.execute(callback);
	}

	/**
	 * Rebuilds the category strip with one inflated item per entry in infolist. A missing picture
	 * or name leaves the layout's default in that item.
	 */
	public void fillCategories(Context context,
			ArrayList<DataMap<String, Object>> infolist, LinearLayout ll) {

		// The strip is cleared first, so a refresh or a rebuilt view does not add the items twice.
		ll.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(context);

		for (int i = 0; i < infolist.size(); i++) {
			// The parent is given so the item gets its layout params, while false stops it from
			// being attached until addView below.
			View item = inflater.inflate(R.layout.storehome_category_lay_scroll_item, ll, false);

			RelativeLayout rl = (RelativeLayout) item.findViewById(R.id.storehome_category_scroll_item_lay);

			ImageView imag = (ImageView) item.findViewById(R.id.storehome_category_gallery_image);
			TextView tx = (TextView) item
					.findViewById(R.id.storehome_category_gallery_text);

			if (!(infolist == null || infolist.size() == 0 ||
					infolist.get(i).get("picture") == null ||
					infolist.get(i).get("picture").equals("") || infolist.get(i).get("picture")
					.toString().length() == 0)) {
				ImageLoader.display(infolist.get(i).get("picture").toString(), imag, null);
			}

			if (!(infolist == null || infolist.size() == 0 ||
					infolist.get(i).get("name") == null ||
					infolist.get(i).get("name").equals("") || infolist.get(i).get("name")
					.toString().length() == 0)) {
				tx.setText(infolist.get(i).get("name").toString());
			}

			// Each listener keeps its own index i and the whole list.
			rl.setOnClickListener(new CategoryClickListener(this, infolist, i, item, context));

			ll.addView(item);
		}
	}

	/**
	 * Binds the store details in infolist to the header views, setting each one only when its
	 * field is present and non-empty, so old text stays otherwise. Also sets collected and the
	 * look of the collection button.
	 */
	public void bindStoreHeader(ImageView imag, TextView name, TextView fans,
			TextView products, TextView isNew, TextView disPro, TextView eveHappen,
			TextView collect, DataMap<String, Object> infolist) {

		if (!(infolist == null || infolist.size() == 0 || infolist.equals(""))) {
			if (!(infolist.get("pic") == null || infolist.get("pic").equals("") || infolist.get(
					"pic").toString().length() == 0)) {
				ImageLoader.display(infolist.get("pic").toString(), imag, ImageView.ScaleType.FIT_XY);
			}

			if (!(infolist.get("app_name") == null || infolist.get("app_name").equals("") || infolist
					.get("app_name").toString().length() == 0)) {
				name.setText(infolist.get("app_name").toString());
			}

			if (!(infolist.get("fans") == null || infolist.get("fans").equals("") || infolist
					.get("fans").toString().length() == 0)) {
				fans.setText(infolist.get("fans").toString());
			}

			if (!(infolist.get("goods") == null || infolist.get("goods").equals("") || infolist
					.get("goods").toString().length() == 0)) {
				products.setText(infolist.get("goods").toString());
			}

			if (!(infolist.get("newIn") == null || infolist.get("newIn").equals("") || infolist
					.get("newIn").toString().length() == 0)) {
				isNew.setText(infolist.get("newIn").toString());
			}

			if (!(infolist.get("discount") == null ||
					infolist.get("discount").equals("") ||
					infolist.get("discount").toString().length() == 0)) {
				disPro.setText(infolist.get("discount").toString());
			}

			if (!(infolist.get("news") == null || infolist.get("news").equals("") || infolist
					.get("news").toString().length() == 0)) {
				eveHappen.setText(infolist.get("news").toString());
			}

			// Only the exact value "Y" counts as collected. A missing, empty or any other value
			// takes the "focus on" branch.
			if (!(infolist.get("collect") == null ||
					infolist.get("collect").equals("") ||
					infolist.get("collect").toString().length() == 0) &&
					infolist.get("collect").toString().equals("Y")) {
				// Collected state: the "have yes" icon, the already-collected text and the gray
				// style.
				collected = true;

				Drawable drawable1 = getResources().getDrawable(R.drawable.haveyes);
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
						drawable1.getMinimumHeight());
				collect.setCompoundDrawables(drawable1, null, null, null);
				collect.setText(getResources().getString(
						R.string.already_collected));
				// Opaque gray for the collected state. White is used in the other branch.
				collect.setTextColor(0xff838281);
				collect.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shape_corner4));

			} else {
				// This resets collected, so the next click on the collection button tries to add.
				collected = false;
				Drawable drawable1 = getResources().getDrawable(R.drawable.focuson);
				drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
						drawable1.getMinimumHeight());
				collect.setCompoundDrawables(drawable1, null, null, null);
				collect.setText(getResources().getString(R.string.focus_on));
				collect.setTextColor(Color.WHITE);
				collect.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ellipse_red_background_bg2));

			}
		}
	}

	/**
	 * When collect is true, sends "FAVDEL" with type "2" and handles the reply with
	 * FavDelCallback. Otherwise, with a non-empty session token, it sends "AFAV" and then reloads
	 * store info. Without a token, it opens LoginActivity instead.
	 */
	public void toggleFavorite(boolean collect) {
		if (collect) {
			HashMap<String, Object> pm = new HashMap<String, Object>();
			pm.put("mid", AppConfig.mid);
			pm.put("oid", AppConfig.uid);
			pm.put("type", "2");
			pm.put("token", UserSession.userInfo.get("token"));

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("request", "FAVDEL");
			map.put("param", pm);
			String requestJson = RequestBuilder.build(map);

			FavDelTask task = new FavDelTask("", activity, null,
					requestJson);
			TaskCallback callback = new FavDelCallback(this);

			task.execute(callback);
		} else {
			// Adding needs a logged-in user, so an empty or missing token sends the user to log in
			// and makes no request.
			if (UserSession.userInfo != null
					&& UserSession.userInfo.get("token") != null
					&& UserSession.userInfo.get("token").length() != 0) {
				HashMap<String, Object> pm = new HashMap<String, Object>();
				pm.put("mid", AppConfig.mid);
				pm.put("oid", AppConfig.uid);
				pm.put("type", "2");
				pm.put("token", UserSession.userInfo.get("token"));

				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("request", "AFAV");
				map.put("param", pm);
				String requestJson = RequestBuilder.build(map);

				FavAddTask task = new FavAddTask("", activity,
						null, requestJson);
				// After a successful add, StoreInfoReloadCallback reloads the store info as a
				// refresh.
				TaskCallback callback = new StoreInfoReloadCallback(this);

				task.execute(callback);
			} else {
				// The "from" extra tells LoginActivity which screen started the login.
				Intent intent = new Intent(activity, LoginActivity.class);
				intent.putExtra("from", "HomeStoreActivity");
				startActivity(intent);
			}

		}

	}

	/**
	 * Sends a "BUSINESS" request for the given user id. BusinessCallback receives this fragment
	 * and the task, and homePageView is passed as the layout for the task.
	 */
	private void loadBusiness(String id) {
		HashMap<String, Object> pm = new HashMap<String, Object>();
		pm.put("uid", id);

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "BUSINESS");
		map.put("param", pm);
		String requestJson = RequestBuilder.build(map);
		Log.i("resultString", "map 店铺首页.打烊== " + map);
		AsyncRequest task = new AsyncRequest("", activity,
				(ViewGroup) homePageView, requestJson);
		TaskCallback callback = new BusinessCallback(this,task);

		task.execute(callback);
	}

}
