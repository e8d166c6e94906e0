/*
 * Selection handler for the form's select spinner that copies the chosen entry from selectIds into
 * selectedValue and shows it in selectValueView.
 */
package com.fennero.alacards;

import android.view.View;
import android.widget.AdapterView;

final class MemberSpinnerSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {

	private FormAddNewMember member;

	MemberSpinnerSelectionListener(FormAddNewMember formaddnewmember) {
		member = formaddnewmember;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
		// Position i indexes selectIds, so that list must hold the spinner's items in the same
		// order.
		member.selectedValue = member.selectIds.get(i);
		member.selectValueView.setText(member.selectedValue);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterview) {
	}
}
