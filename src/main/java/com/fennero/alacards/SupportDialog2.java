/*
 * Shows a title-less dialog listing support links. The titles and URLs given to the constructor
 * fill a SupportAdapter2 when the dialog is created. Tapping a row closes the dialog and opens the
 * URL at the same index with an ACTION_VIEW intent.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.util.ArrayList;

public class SupportDialog2 extends Dialog implements OnItemClickListener {

	private Context context;
	private ListView listView;
	private SupportAdapter2 adapter;
	ArrayList<String> titles;
	ArrayList<String> urls;

	public SupportDialog2(WardupActivity activity,
			Context context, ArrayList titles, ArrayList urls) {
		super(context);
		this.context=context;
		this.titles=titles;
		this.urls=urls;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This must come before the content view is set, or the dialog throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		super.setContentView(R.layout.merchant_tab_support);

		listView=(ListView)findViewById(R.id.lvSupport);
		adapter=new SupportAdapter2(this,context);
		if(titles.size()>0){
			adapter.setItems(titles,urls);
		}
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		cancel();
		// The index is looked up in this dialog's own urls list; it lines up with the rows because
		// setItems fills the adapter in list order on its first call.
		Uri uri = Uri.parse(urls.get(position));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// context must be able to start an activity without an extra task flag.
		context.startActivity(intent);
		
	}

}
