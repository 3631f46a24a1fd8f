package adapter;

import java.util.ArrayList;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.store51442.R;
import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ImageLoader;

import data.DataMap;

/**
 * Rows of goods (picture, name, price); a row opens the goods' details.
 */
public class ProductListAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<DataMap<String, Object>> list;
	/** The screen the list is on, handed to the details as "from". */
	private final String from;

	public ProductListAdapter(Context context, ArrayList<DataMap<String, Object>> list, String from) {
		this.context = context;
		this.list = list;
		this.from = from;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_list_item, parent, false);
		}
		final DataMap<String, Object> goods = list.get(position);
		if (goods.get("picture") != null) {
			ImageLoader.display(goods.get("picture").toString(),
					(ImageView) convertView.findViewById(R.id.goods_item_pic), null);
		}
		((TextView) convertView.findViewById(R.id.goods_item_name)).setText(text(goods, "name"));
		((TextView) convertView.findViewById(R.id.goods_item_price)).setText(price(context, goods));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GoodsDetailsActivity.class);
				intent.putExtra("gid", text(goods, "id"));
				intent.putExtra("from", from);
				intent.putExtra("pid", "");
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	static String text(DataMap<String, Object> item, String key) {
		return item.get(key) == null ? "" : item.get(key).toString();
	}

	/** The discount price when it isn't zero, else the price, after the currency symbol. */
	static String price(Context context, DataMap<String, Object> goods) {
		String price = text(goods, "dprice");
		if (price.length() == 0 || Float.parseFloat(price) == 0) {
			price = text(goods, "price");
		}
		return context.getString(R.string.currency_symbol) + price;
	}
}
