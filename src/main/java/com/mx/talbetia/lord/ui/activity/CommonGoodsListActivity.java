package com.mx.talbetia.lord.ui.activity;

import java.util.ArrayList;
import java.util.HashMap;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.store51442.R;
import com.mx.talbetia.lord.common.util.RequestBuilder;

import adapter.BasicGoodsAdapter;
import adapter.ProductListAdapter;
import config.AppConfig;
import config.UserSession;
import data.DataMap;
import entity.ResponseStatus;

/**
 * The goods list: a keyword's goods ("listType" 1, paged as the list is scrolled to its end) or a
 * type's goods (any other listType), "queryParam" being the keyword or the type's id.
 */
public class CommonGoodsListActivity extends BaseActivity {

	int listType;
	String queryParam;
	boolean hasMore = true;
	boolean isLoading = false;
	LinearLayout loadingView;
	ListView listView;
	TextView emptyView, noMoreView;
	ProductListAdapter productAdapter;
	BasicGoodsAdapter basicAdapter;
	/** The shared list before this screen took it over (a store's goods); given back on close. */
	private ArrayList<DataMap<String, Object>> listBefore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_goods_list);
		listType = getIntent().getIntExtra("listType", 0);
		queryParam = getIntent().getStringExtra("queryParam");
		listView = (ListView) findViewById(R.id.goods_list);
		emptyView = (TextView) findViewById(R.id.goods_list_empty);
		View footerView = getLayoutInflater().inflate(R.layout.loading_lay, null);
		loadingView = (LinearLayout) footerView.findViewById(R.id.loading_lay);
		noMoreView = (TextView) footerView.findViewById(R.id.noGoods);
		noMoreView.setText(R.string.no_more_data);
		loadingView.setVisibility(View.GONE);
		noMoreView.setVisibility(View.GONE);
		// Footers go in before the load listeners set an adapter.
		listView.addFooterView(footerView);
		listView.setOnScrollListener(new CommonGoodsScrollListener(this));
		listBefore = UserSession.goodsList;
		UserSession.goodsList = null;
		isLoading = true;
		loadGoods("", queryParam, "", (ViewGroup) findViewById(R.id.goods_list_lay), "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserSession.goodsList = listBefore;
	}

	/**
	 * Requests a page of the list: the first one, or with action "DOWN" the one after the goods
	 * whose id is given. The layout, when given, is covered while it loads.
	 */
	@SuppressWarnings("unchecked")
	void loadGoods(String id, String queryParam, String action, ViewGroup layout, String message) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("mid", AppConfig.mid);
		param.put(listType == 1 ? "keyword" : "type", queryParam);
		param.put("id", id);
		param.put("action", action);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("request", "GOODSLIST");
		map.put("param", param);
		ResponseStatus task = new ResponseStatus(message, this, layout, RequestBuilder.build(map));
		if (listType == 1) {
			task.execute(new GoodsListAdapterLoadListener(this, task));
		} else {
			task.execute(new GoodsListBasicLoadListener(this, task));
		}
	}
}
