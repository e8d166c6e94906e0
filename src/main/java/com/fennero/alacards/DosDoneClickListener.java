/*
 * Formats the DateOfSinceActivity picker's value as yyyy-MM-dd, returns it as the dos extra with
 * RESULT_OK, and closes the activity.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;

final class DosDoneClickListener implements View.OnClickListener {
	private DateOfSinceActivity activity;
	DosDoneClickListener(DateOfSinceActivity activity) {
		super();
		this.activity		= activity;
	}
	public final void onClick(View v) {
		String day;
		String month;
		String year;
		String dos;
		
		((DatePicker) activity.findViewById(R.id.dosPicker)).clearFocus();
		// Month index 11 becomes "12" and needs no padding, while day 4 becomes "04", so a pick of
		// 2001, 11, 4 yields 2001-12-04.
		month = String.valueOf(((DatePicker) activity.findViewById(R.id.dosPicker)).getMonth() + 1);
		if (month.length() == 1) month = "0" + month;
		day = String.valueOf(((DatePicker) activity.findViewById(R.id.dosPicker)).getDayOfMonth());
		if (day.length() == 1) day = "0" + day;
		year = String.valueOf(((DatePicker) activity.findViewById(R.id.dosPicker)).getYear());
		dos = year + "-" + month + "-" + day;
		
		activity.intent.putExtra("dos", dos);
		activity.setResult(Activity.RESULT_OK, activity.intent);
		activity.finish();
	}
}
