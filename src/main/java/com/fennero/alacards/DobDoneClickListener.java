/*
 * Builds a yyyy-MM-dd string from the birth-date picker and returns it to the caller as the dob
 * extra with RESULT_OK, then closes.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;

final class DobDoneClickListener implements View.OnClickListener {
	private DateOfBirthActivity activity;
	DobDoneClickListener(DateOfBirthActivity activity) {
		super();
		this.activity		= activity;
	}
	public final void onClick(View v) {
		String day;
		String month;
		String year;
		String dob;
		
		((DatePicker) activity.findViewById(R.id.dobPicker)).clearFocus();
		// getMonth is zero-based, so month index 2 becomes 3 and is padded to "03"; with year 1990
		// and day 7 this gives 1990-03-07.
		month = String.valueOf(((DatePicker) activity.findViewById(R.id.dobPicker)).getMonth() + 1);
		if (month.length() == 1) month = "0" + month;
		day = String.valueOf(((DatePicker) activity.findViewById(R.id.dobPicker)).getDayOfMonth());
		if (day.length() == 1) day = "0" + day;
		year = String.valueOf(((DatePicker) activity.findViewById(R.id.dobPicker)).getYear());
		dob = year + "-" + month + "-" + day;
		
		activity.intent.putExtra("dob", dob);
		activity.setResult(Activity.RESULT_OK, activity.intent);
		activity.finish();
	}
}
