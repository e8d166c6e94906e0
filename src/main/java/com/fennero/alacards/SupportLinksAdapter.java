package com.fennero.alacards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class SupportLinksAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * arrayListImage receives the titles shown as row text; arrayListDesc receives the matching
	 * URLs.
	 */
	private ArrayList<String> arrayListImage = new ArrayList<String>();
	private ArrayList<String> arrayListDesc = new ArrayList<String>();
	
	public SupportLinksAdapter(SupportLinksDialog mainActivity, Context context) {
		this.context = context;
	}

	/**
	 * Intended for one call on empty lists. add(d, …) inserts, so a second call places the new
	 * items ahead of the old ones. ai must be at least as long as ar.
	 */
	public final void setItems(ArrayList<String> ar, ArrayList<String> ai){
		for(int d=0;d<ar.size();d++){
			this.arrayListImage.add(d,ar.get(d));
			this.arrayListDesc.add(d,ai.get(d));
		}
	}
	

	@Override
	public final int getCount() {
		// The row count comes from the titles only.
		return arrayListImage.size();
	}

	@Override
	public final Object getItem(int position) {
		// Always null; getItemId always returns 0. Callers must work by position.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SupportViewHolder holder = null;
		
		if(convertView==null) {
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.merchant_tab_info_item, parent, false);
			holder = new SupportViewHolder(this);
			holder.icon = (ImageView)convertView.findViewById(R.id.ivIconInfo);
			holder.text = (TextView)convertView.findViewById(R.id.tvTextInfo);

			// The second setTag replaces the first. The reuse branch casts the tag to
			// SupportViewHolder, so the holder must be the last tag set.
			convertView.setTag(position);
			convertView.setTag(holder);
		}
		else{
			holder = (SupportViewHolder) convertView.getTag();
		}
		
		holder.text.setText(arrayListImage.get(position));
		// The first case-sensitive substring match wins. If nothing matches, a recycled row keeps
		// its previous icon.
		if(arrayListImage.get(position).contains("Facebook")){
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.butt_facebook_s));
		}else if(arrayListImage.get(position).contains("Twitter")){
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.butt_twitter));
		}else if(arrayListImage.get(position).contains("Web")){
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.butt_goto_web));
		}
		
		return convertView;
	}

}
