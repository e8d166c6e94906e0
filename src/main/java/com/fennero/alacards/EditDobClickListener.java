/*
 * Opens DateOfBirthActivity for a result with request code 0; that screen returns its date as the
 * dob extra.
 */
package com.fennero.alacards;

import android.content.Intent;
import android.view.View;

final class EditDobClickListener implements View.OnClickListener {
	private EditUserInfoActivity activity;
	EditDobClickListener(EditUserInfoActivity activity) {
		super();
		this.activity		= activity;
	}
	public final void onClick(View v) {
		Intent dobRoot = new Intent(activity,DateOfBirthActivity.class);
		activity.startActivityForResult(dobRoot, 0);
	}
}
