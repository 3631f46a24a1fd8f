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
import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.ImageLoader;
import com.mx.talbetia.lord.ui.view.ItemNavigator;

import data.DataMap;

/**
 * Rows of shops (logo and name); a row opens the shop.
 */
public class ShopListAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<DataMap<String, Object>> list;

	public ShopListAdapter(Context context, ArrayList<DataMap<String, Object>> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.picture_name_item, parent, false);
		}
		DataMap<String, Object> shop = list.get(position);
		// An empty address clears the picture of a reused row.
		ImageLoader.display(ProductListAdapter.text(shop, "pic"),
				(ImageView) convertView.findViewById(R.id.item_pic), null);
		((TextView) convertView.findViewById(R.id.item_name)).setText(ProductListAdapter.text(shop, "app_name"));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ItemNavigator.openStore(position, context, HomeStoreActivity.class, "HOMESHOP", list, null);
			}
		});
		return convertView;
	}
}
