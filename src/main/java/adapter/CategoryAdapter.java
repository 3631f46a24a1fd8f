package adapter;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mx.store51442.R;

import data.DataMap;

/**
 * Names of the top-level categories; the selected one stands out.
 */
public class CategoryAdapter extends ItemListAdapter {

	/** The category whose detail is shown: the first until another is chosen. */
	private int selectedPosition = 0;

	public CategoryAdapter(Context context, ArrayList<DataMap<String, Object>> list) {
		super(context, list);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name = (TextView) row(convertView, R.layout.category_list_item, parent);
		name.setText(text(list.get(position), "name"));
		boolean selected = position == selectedPosition;
		name.setBackgroundColor(selected ? Color.WHITE : 0xFFEEEEEE);
		name.setTextColor(selected ? 0xFFE53935 : 0xFF333333);
		return name;
	}
}
