/*
 * Shop rows reuse the shared picture-and-name row, with the logo under "pic" and the name under
 * "app_name"; a tap passes the row's position and the whole list to ItemNavigator.openStore.
 */
package adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.ItemNavigator;

import data.DataMap;

/**
 * Rows of shops (logo and name); a row opens the shop.
 */
public class ShopListAdapter extends ItemListAdapter {

	public ShopListAdapter(Context context, ArrayList<DataMap<String, Object>> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = pictureNameRow(position, convertView, parent, "pic", "app_name");
		// A reused row gets a fresh listener, so a tap always opens the shop at the row's current
		// position.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ItemNavigator.openStore(position, context, HomeStoreActivity.class, "HOMESHOP", list, null);
			}
		});
		return row;
	}
}
