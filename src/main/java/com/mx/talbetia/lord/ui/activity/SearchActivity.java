package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mx.store51442.R;

/**
 * Searches the mall's goods by a keyword; the results open in CommonGoodsListActivity.
 */
public class SearchActivity extends BaseActivity {

	private EditText keywordEdit;
	/** The entry it was opened from: "A" the search box, "B" the voice search. */
	String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		from = getIntent().getStringExtra("from");
		keywordEdit = (EditText) findViewById(R.id.search_keyword);
		findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = keywordEdit.getText().toString().trim();
				if (keyword.length() == 0) {
					Toast.makeText(SearchActivity.this, R.string.search_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(SearchActivity.this, CommonGoodsListActivity.class);
				intent.putExtra("listType", 1);
				intent.putExtra("queryParam", keyword);
				startActivity(intent);
			}
		});
	}
}
