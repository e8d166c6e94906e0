/*
 * Lets the user enter a card of their own: title, member code, member name, and expiry and start
 * dates. Tapping a date row opens a picker through ExpireDateClickListener or
 * SinceDateClickListener. The picked value comes back in onActivityResult (request 0 with "doe",
 * request 1 with "dos") and is stored and shown. Confirm goes to AddOwnCardSubmitListener, and
 * dialog id 1 is the progress dialog. The member name field is prefilled from AppPrefs. onDestroy
 * sends "Back Disable" and removes the AddOwnCardCallback listener.
 */
package com.fennero.alacards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;

import org.json.JSONObject;

public class AddOwnCardDialogActivity extends WardupActivity {
	private Bundle intentExtras;
	String token;
	String lastError;
	String pendingCode;
	/**
	 * The typed card title, member code and member name; they are sent as the card's cardtitle,
	 * cardid and memberfullname.
	 */
	String cardTitle;
	String memberCode;
	String memberName;
	JSONObject cardJson;
	
	// Empty until a date is picked, so the submit check finds them missing.
	String expiryDate = "";
	String startDate = "";
	
	/**
	 * When set to true, the next onResume closes this screen.
	 */
	Boolean finishOnResume = false;
	
	private EventCallback eventListener = new AddOwnCardCallback(this);

	Timer timer = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_own_card_dialog);
		
		
		intentExtras = getIntent().getExtras();
		
		token = intentExtras.getString("token");
		String merchantId = intentExtras.getString("merchant_id");
		
		// Registered here and removed in onDestroy with the same object.
		EventBus.getInstance().addListener("Added card success", eventListener);
		// Now process the quit button
		ImageButton btnClose = (ImageButton) findViewById(R.id.btnBack);
		btnClose.setOnClickListener(new CloseOwnCardListener(this));
		
		ImageButton btnConfirm = (ImageButton) findViewById(R.id.btnOwnCardConfirm);
		btnConfirm.setOnClickListener(confirmClickListener);
		
		RelativeLayout doeContainer = (RelativeLayout) findViewById(R.id.containerTxtDoe);
		// The whole container is clickable, not just its text, so a tap anywhere on the row opens
		// the date picker.
		doeContainer.setOnClickListener(doeClickListener);	
		RelativeLayout dosContainer = (RelativeLayout) findViewById(R.id.containerTxtDos);
		dosContainer.setOnClickListener(dosClickListener);
		
		// Any exception while prefilling is printed and ignored, so a failure here leaves the name
		// field blank without stopping onCreate.
		try{
			EditText fullName = (EditText) findViewById(R.id.edtMemberName);
			fullName.setText(AppPrefs.getMemberFullname(AddOwnCardDialogActivity.this));	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 0 is the expiry date and request 1 is the start date. Each is stored for submit
        // and copied to its text view. Results other than RESULT_OK leave the earlier values
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == 0) {
        	expiryDate = data.getStringExtra("doe");
        	TextView txtDoe = (TextView) findViewById(R.id.txtDoe);
        	txtDoe.setText(expiryDate);
        	
        }
        else if (resultCode == RESULT_OK && requestCode == 1) {
        	startDate = data.getStringExtra("dos");
        	TextView txtDos = (TextView) findViewById(R.id.txtDos);
        	txtDos.setText(startDate);
        	
        }
    }	
	
	private View.OnClickListener confirmClickListener = new AddOwnCardSubmitListener(this);
	/**
	 * Expiry and start dates each have their own listener, which pairs with the request codes 0
	 * and 1 handled above.
	 */
	private View.OnClickListener doeClickListener = new ExpireDateClickListener(this);
	private View.OnClickListener dosClickListener = new SinceDateClickListener(this);
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 1:
			SpannableString msgSpan = new SpannableString(getString(R.string.adding_card));
			float scaleValue = 1f;
			TypedValue outValue = new TypedValue();
			// The progress message scale comes from the p_dialog float dimen.
			getResources().getValue(R.dimen.p_dialog, outValue, true);
			scaleValue = outValue.getFloat();	
			msgSpan.setSpan(new RelativeSizeSpan(scaleValue), 0, msgSpan.length(), 0);
			ProgressDialog pDialog = new ProgressDialog(this);
			pDialog.setMessage(msgSpan);
			dialog = pDialog;

			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sent before the listener is removed, telling listeners on the bus that back handling is
		// off while this screen goes away.
		EventBus.getInstance().dispatch("Back Disable", 1);
		EventBus.getInstance().removeListener("Added card success", eventListener);
		android.support.v4.app.a.a(this.findViewById(R.id.add_own_card_dialog));
		System.gc();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// When finishOnResume is true, the screen finishes as it returns to the front.
		if (finishOnResume)
			this.finish();
	}
}
