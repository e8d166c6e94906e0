/*
 * Opens DateOfBirthActivity with request code 0; the picked value returns through the activity's
 * onActivityResult, not through this listener.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class DateOfBirthListener  implements OnClickListener{

	private UserInfoConfirmActivity activity;
	
	DateOfBirthListener(UserInfoConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intDate = new Intent(activity, DateOfBirthActivity.class);
		activity.startActivityForResult(intDate, 0);
	}
	
}
