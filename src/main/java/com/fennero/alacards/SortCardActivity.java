/*
 * Shows the user's cards in two lists so they can be reordered: a drag-sortable list and a fixed
 * list, each with its own SortCardAdapter. onCreate attaches the drop and scroll-speed listeners,
 * which are built as fields when the object is constructed, then starts LoadCardsTask3 to fill the
 * lists. Dialog id 1 is a "refreshing cards" progress dialog. On destroy, a "Refresh Disable"
 * event is sent on the EventBus.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.elmevel.intouch.alacards.data.CardDetails;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;

public class SortCardActivity  extends WardupActivity 
{
	private DragSortListView sortList;
	ListView cardFixedList;
	ArrayList<CardDetails> cards;
	SortCardAdapter cardAdapter;
	SortCardAdapter fixedCardAdapter;
	/**
	 * Id that onCreateDialog checks to build the refreshing progress dialog.
	 */
	int refreshDialogId = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sort_list_layout);
		cardFixedList = (ListView)findViewById(R.id.cardFixed);
		sortList = (DragSortListView)findViewById(R.id.sortList);
		
		sortList.setDropListener(dropListener);
		sortList.setDragScrollProfile(dragScrollProfile);
		
		((TextView)findViewById(R.id.txtTitle)).setText(R.string.sort_card);
		((ImageButton)findViewById(R.id.btnBack)).setOnClickListener(new SortCancelClickListener(this));
		((ImageButton)findViewById(R.id.btnSendSort)).setOnClickListener(new SortStartClickListener(this));
		// Both adapters get this activity twice, once as context and once as the owner they report
		// back to.
		cardAdapter = new SortCardAdapter(this, this);
		sortList.setAdapter(cardAdapter);
		fixedCardAdapter = new SortCardAdapter(this, this);
		cardFixedList.setAdapter(fixedCardAdapter);
		
	    LoadCardsTask3 loadCardsTask = new LoadCardsTask3(this, (byte) 0);
	    loadCardsTask.execute("");
	}

	/**
	 * These listeners are created during construction, so they are ready when onCreate attaches
	 * them to sortList.
	 */
	private DragSortListView.DragScrollProfile dragScrollProfile = new SortDragSpeedAdjuster(this);	

	private DragSortListView.DropListener dropListener = new SortDropListener(this);
	
	protected Dialog onCreateDialog(int id) {
		if (id == refreshDialogId){
			SpannableString spannableString = new SpannableString(getString(R.string.refreshing_cards));
            TypedValue resID = new TypedValue();
            // The text scale comes from the p_dialog float resource, the same way as the sign-up
            // progress dialog.
            getResources().getValue(R.dimen.p_dialog, resID, true);
            spannableString.setSpan(new RelativeSizeSpan(resID.getFloat()), 0, spannableString.length(), 0);
            ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(spannableString);
			return progressDialog;
		}
		else
			return super.onCreateDialog(id);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		android.support.v4.app.a.a(findViewById(R.id.sort_list_layout));
		// The event is sent with an empty payload once this screen is destroyed.
		EventBus.getInstance().dispatch("Refresh Disable", "");
	
		System.gc();
	}
}
