/*
 * Shows the dob_picker layout with its DatePicker opened at 31 December six years before the
 * current year. Date changes go to a DobDateChangedListener and the Done button to a
 * DobDoneClickListener, both given this activity.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;

public class DateOfBirthActivity extends Activity {

	Intent intent;
	private DatePicker datePicker;
	private Calendar calendar = Calendar.getInstance();

	/**
	 * DatePicker months are zero-based as in Calendar, so 11 is December. The year is computed
	 * once, when the activity object is constructed.
	 */
	int defaultYear = calendar.get(Calendar.YEAR) - 6;
	int defaultMonth = 11;
	int defaultDay = 31;
	int minYear = 1920;
	int minMonth = 0;
	int minDay = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.dob_picker);
		intent = getIntent();
		datePicker = (DatePicker) findViewById(R.id.dobPicker);

		datePicker.init(defaultYear, defaultMonth, defaultDay,
				new DobDateChangedListener(this));

		Button btn = (Button) findViewById(R.id.btnDone);
		btn.setOnClickListener(new DobDoneClickListener(this));

	}

}
