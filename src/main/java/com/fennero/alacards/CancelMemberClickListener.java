/*
 * Click handler for the new-member form's cancel button that reports a cancelled result and closes
 * the form.
 */
package com.fennero.alacards;

import android.app.Activity;
import android.view.View;

final class CancelMemberClickListener implements android.view.View.OnClickListener {

	private FormAddNewMember member;

	CancelMemberClickListener(FormAddNewMember formaddnewmember) {
		member = formaddnewmember;
	}

	@Override
	public final void onClick(View view) {
		// Cancelled, with no data for the caller.
		member.setResult(Activity.RESULT_CANCELED, null);
		// The result must be set before finish so that the caller receives it.
		member.finish();
	}
}
