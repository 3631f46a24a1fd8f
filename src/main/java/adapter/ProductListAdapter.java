package adapter;

import java.util.ArrayList;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.store51442.R;
import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ImageLoader;

import data.DataMap;

/**
 * Rows of goods (picture, name, price); a row opens the goods' details.
 */
public class ProductListAdapter extends ItemListAdapter {

	/** The screen the list is on, handed to the details as "from". */
	private final String from;

	public ProductListAdapter(Context context, ArrayList<DataMap<String, Object>> list, String from) {
		super(context, list);
		this.from = from;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = row(convertView, R.layout.goods_list_item, parent);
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

	/** The discount price when it isn't zero, else the price, after the currency symbol. */
	static String price(Context context, DataMap<String, Object> goods) {
		String price = text(goods, "dprice");
		if (price.length() == 0 || Float.parseFloat(price) == 0) {
			price = text(goods, "price");
		}
		return context.getString(R.string.currency_symbol) + price;
	}
}
