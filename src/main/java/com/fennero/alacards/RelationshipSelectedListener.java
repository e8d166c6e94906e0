/*
 * A selection callback for the relationship spinner. It writes the item into the title from the
 * second callback on, and shows the kids container for every item except the first.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

final class RelationshipSelectedListener implements AdapterView.OnItemSelectedListener {
	private EditUserInfoActivity activity;
	private final String[] items;
	RelationshipSelectedListener(EditUserInfoActivity activity, String[] items) {
		super();
		this.activity		= activity;
		this.items		= items;
	}
	public final void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
		// The first selection callback only increments relationshipMatchCount and leaves the title
		// as is. Later ones copy the item.
		if (activity.relationshipMatchCount > 0) {
			((EditText) activity.findViewById(R.id.txtRelationshipTitle)).setText(items[pos]);
		} else {
			activity.relationshipMatchCount++;
		}
		// Item 0 hides the kids container, and any other item shows it.
		if(pos==0){
			// Visibility is set on every callback, including the first, so the kids container
			// matches the initial selection even while the title is left unchanged.
			activity.kidsContainer.setVisibility(View.GONE);
		}
		else activity.kidsContainer.setVisibility(View.VISIBLE);
		
	}
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
