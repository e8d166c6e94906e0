/*
 * Keeps the birth-date picker within a range held on DateOfBirthActivity. The earliest date is
 * minYear, January, minDay and the latest is defaultYear, defaultMonth, defaultDay, and any date
 * outside that range is snapped back to the nearer bound.
 */
package com.fennero.alacards;

import android.widget.DatePicker;

final class DobDateChangedListener implements DatePicker.OnDateChangedListener {
	private DateOfBirthActivity activity;
	DobDateChangedListener(DateOfBirthActivity activity) {
		super();
		this.activity		= activity;
	}
	public final void onDateChanged(DatePicker picker, int year, int month, int day) {
        if (year < activity.minYear) {
            picker.updateDate(activity.minYear, 0, activity.minDay);
        }
        
		if (month < 0 && year == activity.minYear) {
			picker.updateDate(activity.minYear, 0, activity.minDay);
		}
        
		if (day < activity.minDay && year == activity.minYear && month == 0) {
			picker.updateDate(activity.minYear, 0, activity.minDay);
		}
		
		// Months are zero-based here; for instance, with defaultMonth 5, picking month 7 in
		// defaultYear resets the picker to the default date.
		if (year > activity.defaultYear) {
			picker.updateDate(activity.defaultYear, activity.defaultMonth, activity.defaultDay);
		}
		
		if (month > activity.defaultMonth && year == activity.defaultYear) {
			picker.updateDate(activity.defaultYear, activity.defaultMonth, activity.defaultDay);
		}
		
		if (day > activity.defaultDay && year == activity.defaultYear && month == activity.defaultMonth) {
			picker.updateDate(activity.defaultYear, activity.defaultMonth, activity.defaultDay);
		}
	}
}
