package adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.store51442.R;
import com.mx.talbetia.lord.ui.view.ImageLoader;

import data.DataMap;

/**
 * Rows of a category's sub-categories (picture and name).
 */
public class SubCategoryAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<DataMap<String, Object>> list;

	public SubCategoryAdapter(Context context, ArrayList<DataMap<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.picture_name_item, parent, false);
		}
		DataMap<String, Object> item = list.get(position);
		// An empty address clears the picture of a reused row.
		ImageLoader.display(ProductListAdapter.text(item, "img"),
				(ImageView) convertView.findViewById(R.id.item_pic), null);
		((TextView) convertView.findViewById(R.id.item_name)).setText(ProductListAdapter.text(item, "name"));
		return convertView;
	}
}
