package adapter;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mx.store51442.R;

import data.DataMap;

/**
 * Names of the top-level categories; the selected one stands out.
 */
public class CategoryAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<DataMap<String, Object>> list;
	/** The category whose detail is shown: the first until another is chosen. */
	private int selectedPosition = 0;

	public CategoryAdapter(Context context, ArrayList<DataMap<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.category_list_item, parent, false);
		}
		TextView name = (TextView) convertView;
		name.setText(ProductListAdapter.text(list.get(position), "name"));
		boolean selected = position == selectedPosition;
		name.setBackgroundColor(selected ? Color.WHITE : 0xFFEEEEEE);
		name.setTextColor(selected ? 0xFFE53935 : 0xFF333333);
		return convertView;
	}
}
