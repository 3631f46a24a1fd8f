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
 * Rows over a list of server items, shared by the app's list adapters; a null list shows no rows.
 */
public abstract class ItemListAdapter extends BaseAdapter {

	protected final Context context;
	protected final ArrayList<DataMap<String, Object>> list;

	protected ItemListAdapter(Context context, ArrayList<DataMap<String, Object>> list) {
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

	/** The reused row, or a new one of the layout. */
	protected View row(View convertView, int layout, ViewGroup parent) {
		return convertView != null ? convertView
				: LayoutInflater.from(context).inflate(layout, parent, false);
	}

	/** A picture_name_item row showing the item's picture and name under the given keys. */
	protected View pictureNameRow(int position, View convertView, ViewGroup parent, String pictureKey,
			String nameKey) {
		View row = row(convertView, R.layout.picture_name_item, parent);
		// An empty address clears the picture of a reused row.
		ImageLoader.display(text(list.get(position), pictureKey), (ImageView) row.findViewById(R.id.item_pic), null);
		((TextView) row.findViewById(R.id.item_name)).setText(text(list.get(position), nameKey));
		return row;
	}

	/** The item's value as text; "" when it has none. */
	static String text(DataMap<String, Object> item, String key) {
		return item.get(key) == null ? "" : item.get(key).toString();
	}
}
