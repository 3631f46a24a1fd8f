/*
 * Shows a brand page as a ListView whose header holds one featured brand image and six
 * recommended-shop slots, and whose footer is a loading view. onCreateView builds fresh views with
 * initViews and reads the cached brand reply through fetchBrandData. It then either sends one
 * shop-list request through loadShopList or, when UserSession.shopList is already filled,
 * reattaches the adapter and rebinds the six slots with bindRecommendedItem. The static
 * UserSession.shopList is shared with the click handlers, the refresh listener and the shop-list
 * task callback. onAttach must set context before loadShopList or any click runs, since both pass
 * it on.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.RequestBuilder;
import com.mx.talbetia.lord.ui.view.ItemNavigator;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.store51442.R;

import java.util.ArrayList;
import java.util.HashMap;

import adapter.ShopListAdapter;
import config.AppConfig;
import config.UserSession;
import data.DataMap;
import storage.CookieStore;
import task.ShopListTask;

public class BrandFragment extends Fragment {

	ListView listView;
	Context context;
	NewPullToRefreshView refreshView;
	/**
	 * Set true by the first load and by pull-to-refresh; while it is true and the shop list is
	 * still null, a view made again sends no second request and leaves the slots unbound.
	 */
	boolean requested = false;
	/**
	 * Kept across view recreation: when the shop list already exists, onCreateView sets this same
	 * adapter on the newly inflated ListView.
	 */
	ShopListAdapter adapter;

	// 商家品牌页面
	private View pageView, headView, loadingView;
	TextView noGoodsText;
	private RelativeLayout leftReturnButton;
	private TextView titleText, titleName;
	private ImageView recommendedImage;
	private RelativeLayout recommendedLayout1, recommendedLayout2,
			recommendedLayout3, recommendedLayout4, recommendedLayout5,
			recommendedLayout6;
	ImageView recommendedImage1, recommendedImage2, recommendedImage3,
			recommendedImage4, recommendedImage5, recommendedImage6;
	TextView recommendedName1, recommendedName2, recommendedName3,
			recommendedName4, recommendedName5, recommendedName6;
	// 品牌数据
	private DataMap<String, Object> brandData = null;
	// 加载中视图
	LinearLayout loadingLayout;
	// 是否存在品牌数据
	private boolean hasBrandData = false;

	boolean autoRefresh = true;

	/**
	 * Inflates fresh page, header and loading views on every call and overwrites every view field,
	 * so views from an earlier call must not be kept. It must run before fetchBrandData, which
	 * draws into recommendedImage.
	 */
	private void initViews() {

		LayoutInflater inflater = getActivity().getLayoutInflater();

		pageView = inflater.inflate(R.layout.mall_brand_page, null);
		headView = inflater.inflate(R.layout.view_brand_head_lan, null);
		loadingView = inflater.inflate(R.layout.loading_lay, null);
		loadingLayout = (LinearLayout) loadingView
				.findViewById(R.id.loading_lay);
		noGoodsText = (TextView) loadingView.findViewById(R.id.noGoods);

		leftReturnButton = (RelativeLayout) pageView
				.findViewById(R.id.left_return_btn);
		titleText = (TextView) pageView.findViewById(R.id.the_title);
		titleName = (TextView) pageView.findViewById(R.id.title_name);
		// The back button and plain title are hidden, and title_name shows the brand string
		// instead.
		leftReturnButton.setVisibility(View.GONE);
		titleText.setVisibility(View.GONE);
		titleName.setVisibility(View.VISIBLE);
		titleName.setText(getResources().getString(R.string.brand));

		recommendedImage = (ImageView) headView
				.findViewById(R.id.mall_brand_recommended_imag);
		recommendedLayout1 = (RelativeLayout) headView
				.findViewById(R.id.brand_recommended_lay1);
		recommendedLayout2 = (RelativeLayout) headView
				.findViewById(R.id.brand_recommended_lay2);
		recommendedLayout3 = (RelativeLayout) headView
				.findViewById(R.id.brand_recommended_lay3);
		recommendedLayout4 = (RelativeLayout) headView
				.findViewById(R.id.brand_recommended_lay4);
		recommendedLayout5 = (RelativeLayout) headView
				.findViewById(R.id.brand_recommended_lay5);
		recommendedLayout6 = (RelativeLayout) headView
				.findViewById(R.id.brand_recommended_lay6);
		recommendedImage1 = (ImageView) headView
				.findViewById(R.id.brand_recommended_imag1);
		recommendedImage2 = (ImageView) headView
				.findViewById(R.id.brand_recommended_imag2);
		recommendedImage3 = (ImageView) headView
				.findViewById(R.id.brand_recommended_imag3);
		recommendedImage4 = (ImageView) headView
				.findViewById(R.id.brand_recommended_imag4);
		recommendedImage5 = (ImageView) headView
				.findViewById(R.id.brand_recommended_imag5);
		recommendedImage6 = (ImageView) headView
				.findViewById(R.id.brand_recommended_imag6);
		recommendedName1 = (TextView) headView
				.findViewById(R.id.brand_recommended_name1);
		recommendedName2 = (TextView) headView
				.findViewById(R.id.brand_recommended_name2);
		recommendedName3 = (TextView) headView
				.findViewById(R.id.brand_recommended_name3);
		recommendedName4 = (TextView) headView
				.findViewById(R.id.brand_recommended_name4);
		recommendedName5 = (TextView) headView
				.findViewById(R.id.brand_recommended_name5);
		recommendedName6 = (TextView) headView
				.findViewById(R.id.brand_recommended_name6);

		// BrandClickListener reads these ids: 3 opens the featured brand, and 4 to 9 open
		// shop-list positions 0 to 5, so id 6 opens position 2.
		recommendedImage.setOnClickListener(new BrandClickListener(3));
		recommendedLayout1.setOnClickListener(new BrandClickListener(4));
		recommendedLayout2.setOnClickListener(new BrandClickListener(5));
		recommendedLayout3.setOnClickListener(new BrandClickListener(6));
		recommendedLayout4.setOnClickListener(new BrandClickListener(7));
		recommendedLayout5.setOnClickListener(new BrandClickListener(8));
		recommendedLayout6.setOnClickListener(new BrandClickListener(9));

		listView = (ListView) pageView.findViewById(R.id.mall_brand_list_shops);
		// Header and footer are added here, before onCreateView calls setAdapter; on older
		// platform levels, adding a header after setAdapter throws.
		listView.addHeaderView(headView);
		refreshView = (NewPullToRefreshView) pageView
				.findViewById(R.id.mallbrand_PullToRefreshView);

		listView.addFooterView(loadingView);
		listView.setOnScrollListener(new BottomScrollListener(this));

	}

	/**
	 * Stores the index under the "index" key in the arguments bundle, which the platform keeps
	 * when it recreates the fragment.
	 */
	public static BrandFragment newInstance(int index) {
		BrandFragment fragment = new BrandFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		initViews();
		if (!hasBrandData) {
			// fetchBrandData also loads the header picture as a side effect, so it runs on every
			// view creation; with a null or empty result the flag stays false, and the next
			// creation tries again.
			if (fetchBrandData() == null || fetchBrandData().size() <= 0
					|| brandData == null) {
				hasBrandData = false;
			}
		} else {
			// A view made again shows the brand found before.
			fetchBrandData();
		}
		// Only the first creation with no shop list sends a request, with type "0", an empty uid
		// and action, and the page as the task's root view.
		if (UserSession.shopList == null && !requested) {
			requested = true;
			loadShopList("0", "", "", (ViewGroup) pageView, false);
		} else if (UserSession.shopList != null) {
			// A view made again shows the shops already loaded.
			listView.setAdapter(adapter);
			ImageView[] images = { recommendedImage1, recommendedImage2, recommendedImage3,
					recommendedImage4, recommendedImage5, recommendedImage6 };
			TextView[] names = { recommendedName1, recommendedName2, recommendedName3,
					recommendedName4, recommendedName5, recommendedName6 };
			// The loop is bounded by both the six slots and the list size: with four shops, slots
			// 0 to 3 are bound and slots 4 and 5 keep their layout defaults.
			for (int i = 0; i < images.length && i < UserSession.shopList.size(); i++) {
				bindRecommendedItem(i, images[i], names[i], UserSession.shopList);
			}
		}
		// Set on each new refreshView, since initViews replaced the previous one.
		refreshView.setOnHeaderRefreshListener(new BrandRefreshListener(this));
		return pageView;

	}

	/**
	 * Returns the "result" map of the cached brand reply; when that map is non-empty, it also
	 * shows its "pic" in the header image and sets hasBrandData. When the cache is empty or the
	 * code is not 1000, brandData and the flag keep their previous values, so a view made again
	 * still shows the brand found earlier.
	 */
	public DataMap<String, Object> fetchBrandData() {
		String brandStoreContent = CookieStore.getBrandContent();
		// 解析品牌数据
		if (null != brandStoreContent && !brandStoreContent.equals("")) {
			HashMap<String, Object> maps2 = RequestBuilder.parse(
					brandStoreContent, new HashMapType(this));

			// The code is compared through Double, so a code parsed as 1000.0 and the string
			// "1000" both match; a non-numeric code throws NumberFormatException.
			if (null != maps2 && !maps2.equals("") && null != maps2.get("code")
					&& !maps2.get("code").equals("")
					&& Double.valueOf(maps2.get("code").toString())
							.intValue() == 1000) {
				brandData = (DataMap<String, Object>) maps2.get("result");

				if (null != brandData && brandData.size() != 0) {
					if (null != brandData.get("pic")
							&& brandData.get("pic").toString().length() != 0) {
						ImageLoader.display(brandData.get("pic")
								.toString(), recommendedImage, null);
					}
					hasBrandData = true;
				} else {
					hasBrandData = false;
				}
			}
		}
		return brandData;
	}

	/**
	 * Fills one slot from recommendedList at index; the caller must keep index below the list
	 * size, or get(index) throws. The image comes from the first "threegood" entry's "picture",
	 * else from the shop's "pic", else from the no_picture drawable. The name is set only when
	 * "app_name" is non-empty; otherwise the text stays as it was.
	 */
	public void bindRecommendedItem(final int index,
			final ImageView recommendedImage,
			final TextView recommendedName, ArrayList<DataMap<String, Object>> recommendedList) {
		if (recommendedList != null
				&& !recommendedList.equals("")
				&& recommendedList.get(index) != null) {

			if (null != recommendedList.get(index).get("threegood")
					&& !recommendedList.get(index).get("threegood")
							.equals("")) {
				// Unchecked cast: a "threegood" value that is not an ArrayList throws
				// ClassCastException here.
				ArrayList<DataMap<String, Object>> list = (ArrayList<DataMap<String, Object>>) recommendedList
						.get(index).get("threegood");

				if (null != list && list.size() != 0
						&& null != list.get(0).get("picture")
						&& !list.get(0).get("picture").equals("")) {

					ImageLoader.display(list.get(0)
							.get("picture").toString(), recommendedImage, null);
				} else {
					if (null != recommendedList.get(index).get("pic")
							&& !recommendedList.get(index).get("pic")
									.equals("")) {
						ImageLoader.display(recommendedList.get(index)
								.get("pic").toString(), recommendedImage, null);
					} else {
						recommendedImage
								.setImageDrawable(getResources()
										.getDrawable(R.drawable.no_picture));
					}
				}
			} else {
				if (null != recommendedList.get(index).get("pic")
						&& !recommendedList.get(index).get("pic").equals("")) {
					ImageLoader.display(recommendedList.get(index)
							.get("pic").toString(), recommendedImage, null);
				} else {
					recommendedImage.setImageDrawable(getResources()
							.getDrawable(R.drawable.no_picture));
				}
			}

			if (null != recommendedList.get(index).get("app_name")
					&& !recommendedList.get(index).get("app_name")
							.equals("")) {
				recommendedName.setText(recommendedList.get(index)
						.get("app_name").toString());
			}

		}

	}

	/**
	 * context is captured here because loadShopList and BrandClickListener pass it on, and both
	 * run only after attach.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = getActivity();
	}

	// 设置Item选中监听器
	private BrandSelectListener selectListener;

	public void setSelectListener(BrandSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	public interface BrandSelectListener {
		public void onSelected(int position);
	}

	/**
	 * Opens HomeStoreActivity for the slot that its clickId names, after a press animation; ids
	 * other than 3 to 9 do nothing. The featured image passes brandData with a null list, while
	 * the six slots pass UserSession.shopList with position clickId minus 4 and no brand map.
	 */
	private class BrandClickListener implements OnClickListener {

		private int clickId = 100;

		public BrandClickListener(int clickId) {
			this.clickId = clickId;
		}

		@Override
		public void onClick(View v) {

			switch (clickId) {
			case 3:
				ImageLoader.animateClick(recommendedImage, 0.98f);
				ItemNavigator.openStore(0, context,
						HomeStoreActivity.class, "HOMESHOP", null, brandData);
				break;
			case 4:

				ImageLoader.animateClick(recommendedLayout1, 0.95f);
				ItemNavigator.openStore(0, context,
						HomeStoreActivity.class, "HOMESHOP", UserSession.shopList, null);
				break;
			case 5:

				ImageLoader.animateClick(recommendedLayout2, 0.95f);
				ItemNavigator.openStore(1, context,
						HomeStoreActivity.class, "HOMESHOP", UserSession.shopList, null);
				break;
			case 6:

				ImageLoader.animateClick(recommendedLayout3, 0.95f);
				ItemNavigator.openStore(2, context,
						HomeStoreActivity.class, "HOMESHOP", UserSession.shopList, null);
				break;
			case 7:

				ImageLoader.animateClick(recommendedLayout4, 0.95f);
				ItemNavigator.openStore(3, context,
						HomeStoreActivity.class, "HOMESHOP", UserSession.shopList, null);
				break;
			case 8:

				ImageLoader.animateClick(recommendedLayout5, 0.95f);
				ItemNavigator.openStore(4, context,
						HomeStoreActivity.class, "HOMESHOP", UserSession.shopList, null);
				break;
			case 9:

				ImageLoader.animateClick(recommendedLayout6, 0.95f);
				ItemNavigator.openStore(5, context,
						HomeStoreActivity.class, "HOMESHOP", UserSession.shopList, null);
				break;
			}

		}

	}

	/**
	 * Builds {"request":"SHOPLIST","param":{mid,type,uid,action}}, serializes it with
	 * RequestBuilder.build, and runs a new ShopListTask whose result goes to a
	 * BrandShopListCallback holding this fragment and the task. Every call starts a new task, and
	 * callers set requested before calling; rootView is null when the call comes from
	 * pull-to-refresh.
	 */
	public void loadShopList(final String type, final String uid,
			final String action, final ViewGroup rootView,boolean isRefresh) {

		HashMap<String, Object> pMap = new HashMap<String, Object>();
		pMap.put("mid", AppConfig.mid);
		pMap.put("type", type);
		pMap.put("uid", uid);
		pMap.put("action", action);

		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("request", "SHOPLIST");
		maps.put("param", pMap);

		String requestJson = RequestBuilder.build(maps);

		ShopListTask task = new ShopListTask("",
				context, rootView, requestJson, type,isRefresh);
		task.execute(new BrandShopListCallback(this, task));

	}

}
