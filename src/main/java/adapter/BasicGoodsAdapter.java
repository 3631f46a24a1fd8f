package adapter;

import java.util.ArrayList;

import android.content.Context;

import data.DataMap;

/**
 * Plain goods rows of the goods list screen; a row opens the goods' details.
 */
public class BasicGoodsAdapter extends ProductListAdapter {

	public BasicGoodsAdapter(Context context, ArrayList<DataMap<String, Object>> list) {
		super(context, list, "CommonGoodsListActivity");
	}
}
