/*
 * Builds a full-width popup with one inflated row per attribute, added in list order, so a row's
 * child index matches the attribute's index. The row whose "pid" equals the given product id is
 * marked selected, and a click posts that attribute's map to the handler and dismisses the popup.
 */
package popup;

import java.util.ArrayList;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mx.store51442.R;

import data.DataMap;

/**
 * Lists the goods' attributes (name and price), the current one marked; choosing one sends it to
 * the handler as message 0 and closes the popup.
 */
public class AttributePopup extends PopupWindow {

	public AttributePopup(Activity activity, final Handler handler,
			ArrayList<DataMap<String, String>> attributeList, String productId) {
		super(activity);
		LayoutInflater inflater = LayoutInflater.from(activity);
		LinearLayout listView = (LinearLayout) inflater.inflate(R.layout.attribute_popup, null);
		for (final DataMap<String, String> attribute : attributeList) {
			// Inflated against listView without attaching, so the row gets its parent's layout
			// params but joins the list only through the addView call below.
			TextView row = (TextView) inflater.inflate(R.layout.attribute_item, listView, false);
			row.setText(attribute.get("name") + "  "
					+ activity.getString(R.string.currency_symbol) + attribute.get("price"));
			row.setSelected(attribute.get("pid").equals(productId));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handler.sendMessage(handler.obtainMessage(0, attribute));
					dismiss();
				}
			});
			listView.addView(row);
		}
		setContentView(listView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
