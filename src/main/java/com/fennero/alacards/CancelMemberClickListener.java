package com.fennero.alacards;

import android.view.View;

final class CancelMemberClickListener implements android.view.View.OnClickListener {

	private FormAddNewMember member;

	CancelMemberClickListener(FormAddNewMember formaddnewmember) {
		member = formaddnewmember;
	}

	@Override
	public final void onClick(View view) {
		// Result 0 is RESULT_CANCELED, with no data for the caller.
		member.setResult(0, null);
		member.finish();
	}
}
