/*
 * Asks whether to call a merchant, through a confirmation dialog whose message includes the
 * CardName extra and which has call and cancel buttons. No content view is set, so the dialog is
 * the only thing shown. The two button handlers are separate listener classes that receive this
 * activity. Text sizes come from three float dimens, applied through RelativeSizeSpan.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

		/* Merchant support- contact */

public class MerchantTabSupport extends Activity{
					private Bundle extras;
					String cardName;
					String merchantPhoneNo;
					
	@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			extras = getIntent().getExtras();
			// cardName.toString() in the message below throws NullPointerException when the
			// CardName extra is missing.
			cardName =  extras.getString("CardName"); 
			merchantPhoneNo =  extras.getString("MerchantPhoneNo");
			
				//CUSTOM DIALOG
			SpannableString title = new SpannableString("Voucher Expired");
			TypedValue outValue = new TypedValue();
		    // One TypedValue is reused for every lookup, and each getValue overwrites it. That is
		    // why each float is read immediately after its own call.
		    getResources().getValue(R.dimen.p_dialog, outValue, true);
		    float textSize = outValue.getFloat();
		    title.setSpan(new RelativeSizeSpan(textSize), 0, title.length(), 0);
		    
	
		    	 // The message is the call_merchant string, a space, the card name and a question
		    	 // mark, all scaled by p_dialog2.
		    	 SpannableString message = new SpannableString(getString(R.string.call_merchant)+" "+cardName.toString()+ "?");		        
			    
			    getResources().getValue(R.dimen.p_dialog2, outValue, true);
			    float textSize2 = outValue.getFloat();
			    message.setSpan(new RelativeSizeSpan(textSize2), 0, message.length(), 0);
		        
			    SpannableString callButton = new SpannableString(getString(R.string.call));	
		    // Both buttons are scaled by the same p_dialog3 value, read once per button.
		    getResources().getValue(R.dimen.p_dialog3, outValue, true);
		    float textSize3 = outValue.getFloat();
		    callButton.setSpan(new RelativeSizeSpan(textSize3), 0, callButton.length(), 0);
		    
		    SpannableString cancelButton = new SpannableString(getString(R.string.cancel));
		    getResources().getValue(R.dimen.p_dialog3, outValue, true);
		    textSize3 = outValue.getFloat();
		    cancelButton.setSpan(new RelativeSizeSpan(textSize3), 0, cancelButton.length(), 0);
		     	
		      AlertDialog.Builder builder = new AlertDialog.Builder(this);
		      builder
		                  .setMessage(message)
		                  .setPositiveButton(callButton, new CallClickListener(this))
		                  .setNegativeButton(cancelButton, new DismissClickListener2(this));
		      builder.create();
		      builder.show();
		}
		
}
