/*
 * Dialog button handler that starts an ACTION_CALL intent to MerchantTabSupport's merchantPhoneNo,
 * for example "021" becomes "tel:021". If starting the call throws, it prints the trace and shows
 * a toast with call_fail followed by the card name.
 */
package com.fennero.alacards;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

final class CallClickListener implements DialogInterface.OnClickListener {
	
	CallClickListener(MerchantTabSupport activity) {
		this.activity = activity;
	}
	
	private MerchantTabSupport activity;
				
	public final void onClick(DialogInterface dialog, int which) {
		try {
			 Intent i = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + activity.merchantPhoneNo));
				activity.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity,
					activity.getString(R.string.call_fail) + " " + 
					activity.cardName.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
