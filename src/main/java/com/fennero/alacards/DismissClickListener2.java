/*
 * Dialog button handler whose click does nothing; the activity argument is not stored.
 */
package com.fennero.alacards;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {
	
	DismissClickListener2(MerchantTabSupport activity) {
	}
				
	public final void onClick(DialogInterface dialog, int which) {
		
	}
}
