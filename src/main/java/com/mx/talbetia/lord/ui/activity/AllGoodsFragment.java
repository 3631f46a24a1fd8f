/*
 * Shows the store's goods in a pull-to-refresh list whose rows come from the shared list
 * UserSession.goodsList, which GoodsLoadCallback binds to the ListView when each GoodsListTask
 * finishes. onCreateView builds the views, then either sends the first GLIST request or
 * re-attaches the existing adapter. The loading and hasMore fields are shared with
 * GoodsScrollListener and GoodsLoadCallback, and together they allow one paging request at a time.
 * Pull-down is handled by GoodsRefreshListener and reaching the list end by GoodsScrollListener,
 * and both call loadGoods. onAttach must run before onCreateView so that context is set for the
 * first request.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.store51442.R;
import com.mx.talbetia.lord.common.util.RequestBuilder;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import config.AppConfig;
import config.UserSession;
import adapter.ProductListAdapter;
import callback.TaskCallback;
import task.GoodsListTask;

import java.util.HashMap;
import java.util.Map;

public class AllGoodsFragment extends Fragment {

	
	
	
	/**
	 * Inflated again on every initViews call, so each onCreateView produces a new view tree and
	 * new widget references.
	 */
	private View rootView = null;
	
	/**
	 * Package-visible like most fields here, because GoodsLoadCallback and the listener classes
	 * read and write them directly.
	 */
	RelativeLayout returnButton = null;
    private TextView titleText = null;
    
    /** 商品列表 */
	ListView goodsListView = null;
	/** 商品列表适配器 */
	ProductListAdapter adapter = null;
	/**请求中的状态提示*/
	LinearLayout loadingLayout;
	/**
	 * Lives in the footer and is shown when a GLIST response leaves no more goods to page.
	 */
	TextView noGoodsText;
	NewPullToRefreshView pullRefreshView = null;
	
	/**
	 * Holds both loadingLayout and noGoodsText, so these indicators appear as the last row of the
	 * list and scroll with it.
	 */
	private View footerView = null;
	
    /** 是否正在加载商品*/
	boolean loading = false;
	/**
	 * Starts true. GoodsLoadCallback sets it false on an empty result or result code 1001, and
	 * GoodsScrollListener only pages while it is true.
	 */
	boolean hasMore = true;
	
	 /** 上下文 */
	Context context;
	
	
	/**
	 * Uses getActivity(), so it must run while the fragment is attached. Inflating with a null
	 * parent means no container layout params are applied to the root.
	 */
	private void initViews() {
		LayoutInflater inflater = getActivity().getLayoutInflater();

		rootView = inflater.inflate(R.layout.store_all_goods, null);
		
		returnButton = (RelativeLayout) this.rootView
				.findViewById(R.id.left_return_btn);
		returnButton.setVisibility(View.VISIBLE);

		titleText = (TextView) rootView.findViewById(R.id.title_name);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(this.getResources().getString(R.string.all_goods));
		returnButton.setOnClickListener(new GoodsReturnClickListener(this));
		
		
		
		footerView = inflater.inflate(R.layout.loading_lay,null);
		//获取底部刷新区域
		loadingLayout = (LinearLayout) footerView.findViewById(R.id.loading_lay);
	    noGoodsText = (TextView) footerView.findViewById(R.id.noGoods);
	    pullRefreshView = (NewPullToRefreshView) rootView.findViewById(R.id.allgoods_PullToRefreshView);
		//获取ListView对象
		goodsListView=(ListView)rootView.findViewById(R.id.store_allgoods_listview);
		// Added before any setAdapter call, which onCreateView and GoodsLoadCallback make later;
		// on older Android releases adding a footer after setAdapter throws.
		goodsListView.addFooterView(footerView);
		goodsListView.setOnScrollListener(new GoodsScrollListener(this));
	}
	
	/**
	 * Stores the tab index in the arguments Bundle under the key "index".
	 */
	public static AllGoodsFragment newInstance(int index) {
		AllGoodsFragment fragment = new AllGoodsFragment();
		Bundle args = new Bundle();
		args.putInt("index", index);
		fragment.setArguments(args);

		return fragment;
	}
	
	/**
	 * Hides both footer indicators on every view creation; the scroll listener and the load
	 * callback turn them on again as needed.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.initViews();
		
		loadingLayout.setVisibility(View.GONE);
		noGoodsText.setVisibility(View.GONE);
		// Example: on first entry the list is null and loading is false, so a request starts. When
		// the view is recreated later with the list already filled, the old adapter is attached
		// again and no request is sent.
		if (UserSession.goodsList==null&&!loading) {
			loading = true;
			//预加载商品
			loadGoods(context, "", "", "GLIST", (ViewGroup)rootView, false);
		} else {
			goodsListView.setAdapter(adapter);
		}
		
		//下拉刷新事件监听
		pullRefreshView.setOnHeaderRefreshListener(new GoodsRefreshListener(this));
		
		return rootView;
	}
	
	/**
	 * The context cached here is what onCreateView and the listeners pass to loadGoods.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = getActivity();
	}
	
	/**
	 * Sends {request: requestString, param: {uid, mid, id, action}}. isRefresh is also handed
	 * to GoodsLoadCallback as its refresh flag. Pull-down passes true and the other callers pass
	 * false.
	 */
	public void loadGoods(Context context, String id, String action, String requestString,
			ViewGroup layout, boolean isRefresh){
		//设置请求中商品的请求参数
		@SuppressWarnings("rawtypes")
		Map map = new HashMap();
		// Example: the first page is sent with id "" and action "", and the next page after an
		// item with id "57" is sent with id "57" and action "DOWN".
		map.put("uid", AppConfig.uid);
		map.put("mid", AppConfig.mid);
		map.put("id", id);
		map.put("action", action);
		
		@SuppressWarnings("rawtypes")
		Map request = new HashMap();
		request.put("request", requestString);
		request.put("param", map);
		// The nested map is turned into the body string by RequestBuilder.build, and GoodsListTask
		// sends that string.
		String requestBody = RequestBuilder.build(request);
		//执行请求任务
		GoodsListTask task = new GoodsListTask("", context, layout,
				requestString, requestBody, isRefresh);
		// The callback keeps a reference to the task so it can read task.resultCode once the
		// request finishes.
		task.execute(new TaskCallback[] { new GoodsLoadCallback(this, requestString, context,
				task, isRefresh) });
	}
	
	/**
	 * Held for the hosting screen and set only through setGoodsIndexListener.
	 */
	GoodsIndexListener listener = null;
	
	public void setGoodsIndexListener(GoodsIndexListener listener){
		this.listener = listener;
	}
    
    /**
     * 回调接口
     */
    public interface GoodsIndexListener{
    	void onIndexSelected(int tabIndex);
    }
	 
	/**
	 * Only delegates to the superclass; no data is reloaded on resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
	};

	
}
