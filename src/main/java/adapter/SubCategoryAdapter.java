/*
 * Sub-category rows reuse the shared picture-and-name row, with the picture under "img" and the
 * name under "name"; these rows set no tap action.
 */
package adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import data.DataMap;

/**
 * Rows of a category's sub-categories (picture and name).
 */
public class SubCategoryAdapter extends ItemListAdapter {

	public SubCategoryAdapter(Context context, ArrayList<DataMap<String, Object>> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return pictureNameRow(position, convertView, parent, "img", "name");
	}
}
