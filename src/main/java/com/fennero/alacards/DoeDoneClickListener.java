/*
 * Formats the expiry-date picker's value as yyyy-MM-dd and hands it back as the doe extra on the
 * activity's intent with RESULT_OK before finishing.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;

final class DoeDoneClickListener implements View.OnClickListener {
	private DateOfExpireActivity activity;
	DoeDoneClickListener(DateOfExpireActivity activity) {
		super();
		this.activity		= activity;
	}
	public final void onClick(View v) {
		String day;
		String month;
		String year;
		String doe;
		
		((DatePicker) activity.findViewById(R.id.doePicker)).clearFocus();
		// The picker's month is zero-based, hence the +1, and single-digit parts get a leading
		// zero; year 2030, month index 0 and day 5 give 2030-01-05.
		month = String.valueOf(((DatePicker) activity.findViewById(R.id.doePicker)).getMonth() + 1);
		if (month.length() == 1) month = "0" + month;
		day = String.valueOf(((DatePicker) activity.findViewById(R.id.doePicker)).getDayOfMonth());
		if (day.length() == 1) day = "0" + day;
		year = String.valueOf(((DatePicker) activity.findViewById(R.id.doePicker)).getYear());
		doe = year + "-" + month + "-" + day;
		
		activity.intent.putExtra("doe", doe);
		activity.setResult(Activity.RESULT_OK, activity.intent);
		activity.finish();
	}
}
