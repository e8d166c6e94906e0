/*
 * Supplies the support dialog's list rows. Each row shows a title and an icon picked from the
 * words in that title, while the URL list is held alongside in the same order. getCount follows
 * the number of titles, and getView reuses rows through a holder stored as the view's tag.
 */
package com.fennero.alacards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class SupportAdapter2 extends BaseAdapter {
	
	private Context context;
	/**
	 * The titles shown as row text and the matching URLs.
	 */
	private ArrayList<String> titles = new ArrayList<String>();
	private ArrayList<String> urls = new ArrayList<String>();
	
	public SupportAdapter2(SupportDialog2 dialog, Context context) {
		this.context = context;
	}

	/**
	 * Intended for one call on empty lists. add(i, …) inserts, so a second call places the new
	 * items ahead of the old ones. newUrls must be at least as long as newTitles.
	 */
	public final void setItems(ArrayList<String> newTitles, ArrayList<String> newUrls){
		for(int i=0;i<newTitles.size();i++){
			this.titles.add(i,newTitles.get(i));
			this.urls.add(i,newUrls.get(i));
		}
	}
	

	@Override
	public final int getCount() {
		return titles.size();
	}

	@Override
	public final Object getItem(int position) {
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
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.merchant_tab_info_item, parent, false);
			holder = new SupportViewHolder(this);
			holder.icon = (ImageView)convertView.findViewById(R.id.ivIconInfo);
			holder.text = (TextView)convertView.findViewById(R.id.tvTextInfo);

			// The second setTag replaces the first, so the tag read back for a recycled row is the
			// holder.
			convertView.setTag(position);
			convertView.setTag(holder);
		}
		else{
			holder = (SupportViewHolder) convertView.getTag();
		}
		
		holder.text.setText(titles.get(position));
		// The titles are checked in this order, so a title with both Facebook and Twitter gets the
		// Facebook icon. The match is case-sensitive, and a title with none of the three words
		// leaves the icon as it was.
		if(titles.get(position).contains("Facebook")){
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.butt_facebook_s));
		}else if(titles.get(position).contains("Twitter")){
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.butt_twitter));
		}else if(titles.get(position).contains("Web")){
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.butt_goto_web));
		}
		
		return convertView;
	}

}
