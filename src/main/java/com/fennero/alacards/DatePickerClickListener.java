/*
 * Click handler that opens the form's date picker, a dialog fragment built around the new-member
 * form, under the tag "datepicker".
 */
package com.fennero.alacards;

import android.view.View;

final class DatePickerClickListener implements android.view.View.OnClickListener {

	private FormAddNewMember member;

	DatePickerClickListener(FormAddNewMember formaddnewmember) {
		member = formaddnewmember;
	}

	@Override
	public final void onClick(View view) {
		(new FormAddNewMember.DateTimePickerCustomInternal(member)).show(member.getSupportFragmentManager(), "datepicker");
	}

}
