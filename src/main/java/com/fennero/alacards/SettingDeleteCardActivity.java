/*
 * Settings screen that lists the user's cards through DeleteCardListAdapter. The cards are loaded
 * by DeleteCardLoadTask at creation and again whenever request 54 returns RESULT_OK. The "Token"
 * extra is kept in a package-visible field. Progress dialogs 53 and 54 are built in
 * onCreateDialog, and on destroy a "Refresh Disable" event is sent through EventBus.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.elmevel.intouch.alacards.data.CardDetails;

import java.util.ArrayList;

public class SettingDeleteCardActivity extends WardupActivity{
	private ListView cardList;
	DeleteCardListAdapter cardAdapter;
	ArrayList<CardDetails> cards = null;
	Context context;
	private View.OnClickListener backListener = new SettingDeleteCardCloseListener(this);
	String token;
	
	private void refreshCards(){		
		// Each refresh starts a new task; the byte argument and the empty string parameter are
		// passed as they stand.
		DeleteCardLoadTask refresher = new DeleteCardLoadTask(this, (byte) 0);
		refresher.execute("");
	}
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 54) {
        	if(resultCode == RESULT_OK){
        		refreshCards();
        	}
        } 
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_delete_card);
		context = this;
		Intent intent = getIntent();
		// getStringExtra gives null when the extra is absent.
		token = intent.getStringExtra("Token");
		
		cardList = (ListView)findViewById(R.id.cardList); 
	    cardAdapter = new DeleteCardListAdapter(this);
	    cardList.setAdapter(cardAdapter);
	    ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
	    btnBack.setOnClickListener(backListener);
	    refreshCards();
	    
	}
	@Override
	protected Dialog onCreateDialog(int id){
		Dialog dialog=null;
		if(id==53){
			SpannableString span1 = new SpannableString(getString(R.string.refreshing_cards));
			TypedValue outValue = new TypedValue();
			// p_dialog must be a float-typed resource, since getFloat reads the raw value; it
			// scales the message relative to the default size, so 1.2 gives text 20% larger.
			getResources().getValue(R.dimen.p_dialog, outValue, true);
			float textScale = outValue.getFloat();
			span1.setSpan(new RelativeSizeSpan(textScale), 0, span1.length(), 0);
			
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setMessage(span1);
			
		}else if(id==54){
			// Same styling as dialog 53, but with a fixed message instead of a string resource.
			SpannableString span1 = new SpannableString("Deleting Card");
			TypedValue outValue = new TypedValue();
			getResources().getValue(R.dimen.p_dialog, outValue, true);
			float textScale = outValue.getFloat();
			span1.setSpan(new RelativeSizeSpan(textScale), 0, span1.length(), 0);
			
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setMessage(span1);
			
		}else{
			// Other ids go to Activity, whose default returns null.
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		 android.support.v4.app.a.a(findViewById(R.id.setting_delete_card));
		// Sent with an empty payload on every destroy, after the superclass cleanup.
		EventBus.getInstance().dispatch("Refresh Disable", "");
		System.gc();
	}
}
